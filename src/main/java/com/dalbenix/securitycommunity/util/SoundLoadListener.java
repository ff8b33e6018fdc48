/*
 * Forwards a SoundPool load-complete callback to SoundPlayer.playLoadedSound, along with the loop
 * count fixed when create built the listener.
 */
package com.dalbenix.securitycommunity.util;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

    private final SoundPlayer soundPlayer;
    /**
     * Loop count for SoundPool.play: -1 repeats forever, 0 plays once, and a positive value
     * repeats that many extra times.
     */
    private final int loop;

    private SoundLoadListener(SoundPlayer soundPlayer, int loop) {
        this.soundPlayer = soundPlayer;
        this.loop = loop;
    }

    public static SoundPool.OnLoadCompleteListener create(SoundPlayer soundPlayer, int loop) {
        return new SoundLoadListener(soundPlayer, loop);
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        soundPlayer.playLoadedSound(loop, soundPool, sampleId, status);
    }

}
