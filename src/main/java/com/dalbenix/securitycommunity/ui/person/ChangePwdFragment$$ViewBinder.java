/*
 * Connects the password-change screen: bind finds the title bar and the three password inputs in
 * the inflated source and stores them in ChangePwdFragment. It then routes submit clicks to the
 * fragment's no-argument onClick. unbind clears those four fields but leaves the listener in
 * place.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class ChangePwdFragment$$ViewBinder<T extends ChangePwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_change_pwd_old_pwd, "field 'oldPwd'");
    target.oldPwd = finder.castView(view, R.id.et_change_pwd_old_pwd, "field 'oldPwd'");
    view = finder.findRequiredView(source, R.id.et_change_pwd_new_pwd, "field 'newPwd'");
    target.newPwd = finder.castView(view, R.id.et_change_pwd_new_pwd, "field 'newPwd'");
    view = finder.findRequiredView(source, R.id.et_change_pwd_new_again, "field 'newPwdAgain'");
    target.newPwdAgain = finder.castView(view, R.id.et_change_pwd_new_again, "field 'newPwdAgain'");
    // findRequiredView fails when the layout lacks bt_submit, and the description string names
    // what needed the view. The debouncing listener ignores a click that comes in before clicks
    // are re-enabled after the previous one.
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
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
    target.oldPwd = null;
    target.newPwd = null;
    target.newPwdAgain = null;
  }
}
