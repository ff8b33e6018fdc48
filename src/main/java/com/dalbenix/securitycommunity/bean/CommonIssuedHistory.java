/*
 * Holds one past common post: its text and a list of image strings.
 */
package com.dalbenix.securitycommunity.bean;

import java.util.List;

/**
 * 常用发布的历史记录的bean
 */
public class CommonIssuedHistory {

    private String content;

    private List<String> imageList;

    public String getContent() {
        return content;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this object. It is null if the
     * list was never set.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
