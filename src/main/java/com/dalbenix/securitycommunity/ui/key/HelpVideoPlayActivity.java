/*
 * Plays one help video whose address arrives in the "VideoUrl" intent extra. initData passes that
 * address to the bound player, and onPause calls releaseAllVideos on it. Back presses go to the
 * player first, and the activity closes only when the player does not take them.
 */
package com.dalbenix.securitycommunity.ui.key;

import android.os.Bundle;

import butterknife.Bind;

import com.logex.fragmentation.BaseActivity;
import com.logex.videoplayer.JCVideoPlayerStandard;
import com.dalbenix.securitycommunity.R;

public class HelpVideoPlayActivity extends BaseActivity {

    @Bind(R.id.vv_video_help)
    JCVideoPlayerStandard videoHelp;

    @Override
    protected void onPause() {
        super.onPause();
        videoHelp.releaseAllVideos();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        final String url = getIntent().getStringExtra("VideoUrl");
        videoHelp.setUp(url, 1, "");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_video_play;
    }

    @Override
    public void onBackPressedSupport() {
        // the player consumes the back press while it is in full screen
        if (!videoHelp.backPress()) {
            super.onBackPressedSupport();
        }
    }
}
