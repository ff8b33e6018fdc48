/*
 * Holds the data for recommending a download: a share code and a URL.
 */
package com.dalbenix.securitycommunity.bean;

/**
 * 推荐下载
 */
public class RecommendedDownload {

    private String shareCode;
    private String url;

    public String getShareCode() {
        return shareCode;
    }

    public String getUrl() {
        return url;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
