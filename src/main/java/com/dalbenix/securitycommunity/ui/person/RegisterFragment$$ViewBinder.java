/*
 * Binds the views of the phone-entry registration screen into a RegisterFragment and sends clicks
 * on the code button, next button and agreement text to its onClick. bind looks up each view by
 * id, casts it into the matching field and attaches a debouncing listener, which drops rapid
 * repeat taps. unbind nulls the five view fields after the fragment's view is gone.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted description
    // names the field in the error.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_user_phone, "field 'etUserPhone'");
    target.etUserPhone = finder.castView(view, R.id.et_user_phone, "field 'etUserPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // This view is both stored in btCode and given a click listener, so the description mentions
    // the field and the method.
    view = finder.findRequiredView(source, R.id.bt_code, "field 'btCode' and method 'onClick'");
    target.btCode = finder.castView(view, R.id.bt_code, "field 'btCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.et_invite_phone, "field 'etInvitePhone'");
    target.etInvitePhone = finder.castView(view, R.id.et_invite_phone, "field 'etInvitePhone'");
    // The next button and agreement text only get listeners and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.bt_next, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_app_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; listeners stay on the views, which are discarded with the
   * fragment's view.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.etUserPhone = null;
    target.etCode = null;
    target.btCode = null;
    target.etInvitePhone = null;
  }
}
