/*
 * Connects the phone-change screen's views to ChangeMobileNumNextFragment. bind finds the title
 * bar, the two inputs and the code button in the inflated source and stores them in the fragment's
 * fields. It also routes clicks on the code button and on the submit button to the fragment's
 * single onClick(View). unbind clears only the stored fields, so the fragment must not touch them
 * after unbinding.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class ChangeMobileNumNextFragment$$ViewBinder<T extends ChangeMobileNumNextFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_user_phone, "field 'etUserPhone'");
    target.etUserPhone = finder.castView(view, R.id.et_user_phone, "field 'etUserPhone'");
    view = finder.findRequiredView(source, R.id.et_obtain_code, "field 'etObtainCode'");
    target.etObtainCode = finder.castView(view, R.id.et_obtain_code, "field 'etObtainCode'");
    // The code button is both stored and given a listener, so its lookup description names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.ib_obtain_code, "field 'ibObtainCode' and method 'onClick'");
    target.ibObtainCode = finder.castView(view, R.id.ib_obtain_code, "field 'ibObtainCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The submit button only gets a listener; the fragment keeps no field for it.
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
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
    target.etUserPhone = null;
    target.etObtainCode = null;
    target.ibObtainCode = null;
  }
}
