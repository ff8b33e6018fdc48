/*
 * Holds the extra data that comes with a push notification: an image URL, a push type and a URL.
 */
package com.dalbenix.securitycommunity.bean;

/**
 * Aliyun推送额外信息
 */
public class AliPushEntity {

    private String imgUrl;
    private String pushType;
    private String url;

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Maps a null type to "" so callers can compare it without a null check. The other getters can
     * still return null.
     */
    public String getPushType() {
        return pushType == null ? "" : pushType;
    }

    public String getUrl() {
        return url;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
