/*
 * Binds the nickname screen's views into its fragment. It finds the title bar and the nickname
 * input by id, stores them in the target's fields, and sends submit-button clicks to onClick.
 * unbind clears both stored fields, so the fragment keeps no views after its view is destroyed.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.widget.ChangeUserInfoEdit;

public class ChangeUserNickNameFragment$$ViewBinder<T extends ChangeUserNickNameFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if this id is absent from the layout, so
    // renaming an id breaks binding at runtime.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.cv_edit_input_nickname, "field 'userNickName'");
    target.userNickName = finder.castView(view, R.id.cv_edit_input_nickname, "field 'userNickName'");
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
    target.userNickName = null;
  }
}
