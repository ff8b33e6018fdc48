/*
 * Connects a RepairIssuedFragment to its inflated layout. bind looks up each required view in
 * source through the finder, casts it into the matching fragment field, and sends clicks from six
 * of the views to the single target.onClick, where the view id picks the action. unbind nulls the
 * same twelve fields, so the fragment drops its view references. bind must run before any bound
 * field is read, and unbind clears only fields, not listeners.
 */
package com.dalbenix.securitycommunity.ui.property;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalbenix.securitycommunity.R;

public class RepairIssuedFragment$$ViewBinder<T extends RepairIssuedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, so every
    // field assigned in bind is non-null afterwards. The quoted text names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.sv_issued_repair, "field 'svIssuedRepair'");
    target.svIssuedRepair = finder.castView(view, R.id.sv_issued_repair, "field 'svIssuedRepair'");
    view = finder.findRequiredView(source, R.id.rv_select_photo, "field 'rvSelectPhoto'");
    target.rvSelectPhoto = finder.castView(view, R.id.rv_select_photo, "field 'rvSelectPhoto'");
    view = finder.findRequiredView(source, R.id.tv_repair_type_name, "field 'tvRepairTypeName'");
    target.tvRepairTypeName = finder.castView(view, R.id.tv_repair_type_name, "field 'tvRepairTypeName'");
    view = finder.findRequiredView(source, R.id.tv_repair_appointment, "field 'tvRepairAppointment'");
    target.tvRepairAppointment = finder.castView(view, R.id.tv_repair_appointment, "field 'tvRepairAppointment'");
    view = finder.findRequiredView(source, R.id.et_repair_name, "field 'etRepairName'");
    target.etRepairName = finder.castView(view, R.id.et_repair_name, "field 'etRepairName'");
    view = finder.findRequiredView(source, R.id.et_repair_phone, "field 'etRepairPhone'");
    target.etRepairPhone = finder.castView(view, R.id.et_repair_phone, "field 'etRepairPhone'");
    view = finder.findRequiredView(source, R.id.et_repair_address, "field 'etRepairAddress'");
    target.etRepairAddress = finder.castView(view, R.id.et_repair_address, "field 'etRepairAddress'");
    view = finder.findRequiredView(source, R.id.et_repair_content, "field 'etRepairContent'");
    target.etRepairContent = finder.castView(view, R.id.et_repair_content, "field 'etRepairContent'");
    // The three clear icons are stored in fields, so the fragment can toggle their visibility, and
    // also wired to onClick. That is why the description mentions both the field and the method.
    view = finder.findRequiredView(source, R.id.iv_input_delete1, "field 'ivInputDelete1' and method 'onClick'");
    target.ivInputDelete1 = finder.castView(view, R.id.iv_input_delete1, "field 'ivInputDelete1'");
    // DebouncingOnClickListener drops further clicks until it re-enables itself after a handled
    // one. This keeps a fast double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_input_delete2, "field 'ivInputDelete2' and method 'onClick'");
    target.ivInputDelete2 = finder.castView(view, R.id.iv_input_delete2, "field 'ivInputDelete2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_input_delete3, "field 'ivInputDelete3' and method 'onClick'");
    target.ivInputDelete3 = finder.castView(view, R.id.iv_input_delete3, "field 'ivInputDelete3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three containers only need a click handler, so no field is assigned and nothing keeps
    // a reference to them after bind.
    view = finder.findRequiredView(source, R.id.ll_switch_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_switch_appointment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are reset. The listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.titleBar = null;
    target.svIssuedRepair = null;
    target.rvSelectPhoto = null;
    target.tvRepairTypeName = null;
    target.tvRepairAppointment = null;
    target.etRepairName = null;
    target.etRepairPhone = null;
    target.etRepairAddress = null;
    target.etRepairContent = null;
    target.ivInputDelete1 = null;
    target.ivInputDelete2 = null;
    target.ivInputDelete3 = null;
  }
}
