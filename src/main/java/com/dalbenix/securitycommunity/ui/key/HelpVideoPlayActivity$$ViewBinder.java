/*
 * Finds the required vv_video_help view in the source and assigns it to the activity's videoHelp
 * field on bind, then sets that field back to null on unbind.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.view.View;

import butterknife.ButterKnife;

import com.dalbenix.securitycommunity.R;

public class HelpVideoPlayActivity$$ViewBinder<T extends HelpVideoPlayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.vv_video_help, "field 'videoHelp'");
        target.videoHelp = finder.castView(view, R.id.vv_video_help, "field 'videoHelp'");
    }

    @Override
    public void unbind(T target) {
        target.videoHelp = null;
    }
}
