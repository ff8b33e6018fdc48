/*
 * Holds the details of one quick-response message: the ease id, group id, message number, contact
 * phone and contact user id, all as strings with plain getters and setters.
 */
package com.dalbenix.securitycommunity.bean;

/**
 * 快应信息详情
 */
public class ActionDetail {

    //环信Id
    private String easeid;
    //组Id
    private String groupId;
    //消息Id
    private String messageNO;
    //联系人电话
    private String tabphone;
    //联系人Id
    private String userid;

    /**
     * Getters return the stored values unchanged, so a field that was never set reads as null.
     */
    public String getEaseid() {
        return easeid;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getMessageNO() {
        return messageNO;
    }

    public String getTabphone() {
        return tabphone;
    }

    public String getUserid() {
        return userid;
    }

    public void setEaseid(String easeid) {
        this.easeid = easeid;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMessageNO(String messageNO) {
        this.messageNO = messageNO;
    }

    public void setTabphone(String tabphone) {
        this.tabphone = tabphone;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

}
