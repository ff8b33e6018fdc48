/*
 * Binds four fields of ChangeMobileNumFragment to layout views and routes clicks on the
 * obtain-code and next buttons to the same onClick, which tells them apart by view id. Each
 * required lookup throws, naming the field or method, when its id is missing, so the layout must
 * contain all five ids.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class ChangeMobileNumFragment$$ViewBinder<T extends ChangeMobileNumFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.titleBar = finder.castView(finder.<View>findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.tvUserPhone = finder.castView(finder.<View>findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'"), R.id.tv_user_phone, "field 'tvUserPhone'");
    target.etObtainCode = finder.castView(finder.<View>findRequiredView(source, R.id.et_obtain_code, "field 'etObtainCode'"), R.id.et_obtain_code, "field 'etObtainCode'");
    View view;
    view = finder.<View>findRequiredView(source, R.id.ib_obtain_code, "field 'ibObtainCode' and method 'onClick'");
    target.ibObtainCode = finder.castView(view, R.id.ib_obtain_code, "field 'ibObtainCode'");
    // The debouncing wrapper delivers the click through doClick, passing the view so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // bt_next gets a listener but no field, so unbind has nothing of it to clear.
    view = finder.<View>findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.tvUserPhone = null;
    target.etObtainCode = null;
    target.ibObtainCode = null;
  }
}
