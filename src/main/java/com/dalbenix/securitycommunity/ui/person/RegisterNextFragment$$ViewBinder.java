/*
 * Binds the password screen's views into a RegisterNextFragment and routes clicks on the eye icon
 * and the submit button to its onClick. bind finds each view by id, stores the fields and attaches
 * debouncing listeners; unbind nulls the three fields once the view is gone.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class RegisterNextFragment$$ViewBinder<T extends RegisterNextFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_user_pwd, "field 'etUserPwd'");
    target.etUserPwd = finder.castView(view, R.id.et_user_pwd, "field 'etUserPwd'");
    // The eye icon is both kept in ivRegisterEye and clickable, because onClick reads and changes
    // its selected state.
    view = finder.findRequiredView(source, R.id.iv_register_eye, "field 'ivRegisterEye' and method 'onClick'");
    target.ivRegisterEye = finder.castView(view, R.id.iv_register_eye, "field 'ivRegisterEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    // The submit button has a listener but no field.
    view = finder.findRequiredView(source, R.id.bt_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * The submit button has no field, so only three references are cleared.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.etUserPwd = null;
    target.ivRegisterEye = null;
  }
}
