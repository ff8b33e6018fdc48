/*
 * Binds ComplaintIssuedFragment's views. bind looks up each required view in source by id, casts
 * it to the field's type and stores it on the target, and sends clicks on the anonymous checkbox
 * and the submit button to target.onClick. unbind clears the stored fields, so the fragment keeps
 * no view references after its view is gone.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class ComplaintIssuedFragment$$ViewBinder<T extends ComplaintIssuedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every listed view must exist in it.
    target.titleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.etComplaintContent = finder.castView(finder.findRequiredView(source, R.id.et_complaint_content, "field 'etComplaintContent'"), R.id.et_complaint_content, "field 'etComplaintContent'");
    target.rvSelectPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_select_photo, "field 'rvSelectPhoto'"), R.id.rv_select_photo, "field 'rvSelectPhoto'");
    target.rgComplaintType = finder.castView(finder.findRequiredView(source, R.id.rg_complaint_type, "field 'rgComplaintType'"), R.id.rg_complaint_type, "field 'rgComplaintType'");
    View view;
    // One lookup serves both the checkbox field and its click listener.
    view = finder.findRequiredView(source, R.id.cb_complaint_anonymous, "field 'cbComplaintAnonymous' and method 'onClick'");
    target.cbComplaintAnonymous = finder.castView(view, R.id.cb_complaint_anonymous, "field 'cbComplaintAnonymous'");
    // DebouncingOnClickListener drops a click that comes too soon after another, which limits
    // repeated onClick calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.svIssuedComplaint = finder.castView(finder.findRequiredView(source, R.id.sv_issued_complaint, "field 'svIssuedComplaint'"), R.id.sv_issued_complaint, "field 'svIssuedComplaint'");
    // The submit button is looked up only to attach its listener and is kept in no field, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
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
    target.etComplaintContent = null;
    target.rvSelectPhoto = null;
    target.rgComplaintType = null;
    target.cbComplaintAnonymous = null;
    target.svIssuedComplaint = null;
  }
}
