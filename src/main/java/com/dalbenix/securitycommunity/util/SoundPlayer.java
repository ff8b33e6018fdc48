/*
 * Plays one short audio resource at a time from a shared SoundPool. playSound stops the current
 * stream, starts loading the resource and registers a SoundLoadListener. That listener's callback
 * runs playLoadedSound, which plays the loaded sample at the current music volume and then unloads
 * it. streamId holds the last started stream so that stop can halt it.
 */
package com.dalbenix.securitycommunity.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.dalbenix.securitycommunity.SCApplication;

/**
 * Sound Player
 */
public class SoundPlayer {
    private static SoundPlayer instance;

    /**
     * At most 6 streams can play at once, all on the music stream.
     */
    private SoundPool soundPool = new SoundPool(6/*允许播放的数量*/, AudioManager.STREAM_MUSIC, 0);
    private AudioManager audioManager;
    private int streamId;

    private SoundPlayer(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static SoundPlayer getInstance(Context context) {
        synchronized (SoundPlayer.class) {
            if (instance == null) {
                instance = new SoundPlayer(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * 停止播放
     */
    public void stop() {
        if (soundPool != null) {
            try {
                soundPool.pause(streamId);
                soundPool.stop(streamId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载音频文件
     *
     * @param resId 声音数据的资源id
     * @param loop  循环播放 如果为-1，就是循环播放  0代表不循环 1代表重复一次
     */
    public void playSound(int resId, int loop) {
        if (soundPool != null) {
            try {
                stop();
                // Loads through the application instance rather than the context given to
                // getInstance.
                soundPool.load(SCApplication.getInstance(), resId, 1);
                // Replaces any earlier listener, and the loop count travels with it to the load
                // callback.
                soundPool.setOnLoadCompleteListener(SoundLoadListener.create(SoundPlayer.this, loop));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    void playLoadedSound(int loop, SoundPool soundPool, int sampleId, int status) {
        float audioMaxVolumn = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);//最大音量
        float volumnCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//当前音量
        float volumnRatio = volumnCurrent / audioMaxVolumn;//音量比率

        //参数:1、soundID声音id(即SoundPool.load()方法的返回值) 2、leftVolume左侧音量(0-1) 3、rightVolume右侧音量（0-1） 4、priority优先级 5、loop循环模式（0为执行一次 -1为无限循环 大于0为循环次数） 6、rate播放速度（0.5-2)
        streamId = soundPool.play(sampleId, volumnRatio * 2, volumnRatio * 2, 1, loop, 1);
        // Unloading right after play frees the sample, so every playSound call loads its resource
        // again.
        soundPool.unload(sampleId);
    }
}
