/*
 * Connects the sex-selection screen: bind stores the title bar and the two check images in
 * ChangeSexFragment. Clicks on the male row, the female row and the submit button all go to the
 * fragment's one onClick(View), which tells them apart by id. The rows and the button only get
 * listeners, so unbind clears just the three stored fields.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class ChangeSexFragment$$ViewBinder<T extends ChangeSexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.iv_sex_male, "field 'ivSexMale'");
    target.ivSexMale = finder.castView(view, R.id.iv_sex_male, "field 'ivSexMale'");
    view = finder.findRequiredView(source, R.id.iv_sex_female, "field 'ivSexFemale'");
    target.ivSexFemale = finder.castView(view, R.id.iv_sex_female, "field 'ivSexFemale'");
    // The listener is on the ll_sex_male container, not on the iv_sex_male image stored above; the
    // female row works the same way.
    view = finder.findRequiredView(source, R.id.ll_sex_male, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex_female, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    target.ivSexMale = null;
    target.ivSexFemale = null;
  }
}
