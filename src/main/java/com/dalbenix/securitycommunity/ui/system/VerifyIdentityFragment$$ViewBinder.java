/*
 * Wires VerifyIdentityFragment to its layout. bind looks up four required views by id in source
 * and casts each into the matching fragment field. It also gives the delete and eye icons click
 * listeners that both call the fragment's single onClick, which then tells them apart by view id.
 * unbind nulls the same four fields, so it belongs after bind, and the fragment must not touch
 * those fields once it has run.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;

public class VerifyIdentityFragment$$ViewBinder<T extends VerifyIdentityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.et_login_name, "field 'etLoginName'");
    target.etLoginName = finder.castView(view, R.id.et_login_name, "field 'etLoginName'");
    view = finder.findRequiredView(source, R.id.iv_input_delete, "field 'ivInputDelete' and method 'onClick'");
    target.ivInputDelete = finder.castView(view, R.id.iv_input_delete, "field 'ivInputDelete'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // debounced, and passes accepted clicks to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_input_eye, "field 'ivInputEye' and method 'onClick'");
    target.ivInputEye = finder.castView(view, R.id.iv_input_eye, "field 'ivInputEye'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleBar = null;
    target.etLoginName = null;
    target.ivInputDelete = null;
    target.ivInputEye = null;
  }
}
