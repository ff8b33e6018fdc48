/*
 * One announcement in a paged announcement list: its id, text, date, cover image list, detail URL
 * and title, all kept as received.
 */
package com.dalbenix.securitycommunity.bean;

import java.util.List;

/**
 * 分页公告
 */
public class PagingAnnouncement {
    /**
     * The id is a string here, unlike the int autoId in the repair and complaint beans.
     */
    private String autoId; //自增长ID
    /**
     * The text is stored unsplit. A caller that needs the parts must split it on ",".
     */
    private String content;//公告的内容 内容str由半角状态下的逗号,隔开
    /**
     * The date is kept as text and is not parsed.
     */
    private String createDate;//发布公告的日期
    private List<String> imageList;//封面
    private String noticeDetailUrl;//查看详的地址信息
    private String title;//公告的标题

    public String getAutoId() {
        return autoId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getNoticeDetailUrl() {
        return noticeDetailUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setAutoId(String autoId) {
        this.autoId = autoId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setNoticeDetailUrl(String noticeDetailUrl) {
        this.noticeDetailUrl = noticeDetailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
