/*
 * Holds one guide video: its description text, cover photo and video URL. Unset fields read as
 * null.
 */
package com.dalbenix.securitycommunity.bean;

/**
 * 引导视频的bean
 */
public class GuideVideoBean {

    private String videoDescribe;
    private String videoPhoto;
    private String videoUrl;

    public String getVideoDescribe() {
        return videoDescribe;
    }

    public String getVideoPhoto() {
        return videoPhoto;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoDescribe(String videoDescribe) {
        this.videoDescribe = videoDescribe;
    }

    public void setVideoPhoto(String videoPhoto) {
        this.videoPhoto = videoPhoto;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
