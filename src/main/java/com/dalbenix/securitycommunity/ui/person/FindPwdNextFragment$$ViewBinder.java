/*
 * Binds the new-password screen. It finds the title bar, password input and submit button, stores
 * all three in the target, and sends debounced submit clicks to onClick(). unbind nulls the three
 * fields, so no views stay referenced after the fragment's view is destroyed.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class FindPwdNextFragment$$ViewBinder<T extends FindPwdNextFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_user_pwd, "field 'pwd'");
    target.pwd = finder.castView(view, R.id.et_user_pwd, "field 'pwd'");
    // findRequiredView fails with the quoted description in its message if the layout lacks this
    // id. The same view then gets the click listener.
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onClick'");
    target.btSubmit = finder.castView(view, R.id.bt_submit, "field 'btSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.pwd = null;
    target.btSubmit = null;
  }
}
