/*
 * Plain data holder for the newest notice on the home screen: title, creation date as text and a
 * details address, each with a getter and setter. NoticeAdapter displays only the title and date.
 */
package com.dalbenix.securitycommunity.bean;

/**
 * 首页最新公告
 */
public class FindBestNewNotice {
    private String title;//公告的标题
    private String createDate;//发布公告的日期
    private String detailsUrl;//查看详情的地址

    public String getCreateDate() {
        return createDate;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
