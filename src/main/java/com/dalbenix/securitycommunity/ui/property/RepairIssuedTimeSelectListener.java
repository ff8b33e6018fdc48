/*
 * Takes the Date picked in a TimePickerView and hands it straight to
 * RepairIssuedFragment.setAppointmentTime. Nothing is formatted or checked here, so the fragment
 * gets the picker's Date as given.
 */
package com.dalbenix.securitycommunity.ui.property;

import com.logex.pickerview.TimePickerView;

import java.util.Date;

final class RepairIssuedTimeSelectListener implements TimePickerView.OnTimeSelectListener {
    private final RepairIssuedFragment fragment;

    private RepairIssuedTimeSelectListener(RepairIssuedFragment repairIssuedFragment) {
        this.fragment = repairIssuedFragment;
    }

    public static TimePickerView.OnTimeSelectListener create(RepairIssuedFragment repairIssuedFragment) {
        return new RepairIssuedTimeSelectListener(repairIssuedFragment);
    }

    @Override
    public void onTimeSelect(Date date) {
        this.fragment.setAppointmentTime(date);
    }
}
