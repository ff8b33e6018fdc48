/*
 * Carries an event through the app's message bus. It holds text fields for the body, sender,
 * messages and error info, an array of notification-click parameters and two int codes. Every
 * field is set and read directly, with no checks.
 */
package com.dalbenix.securitycommunity.bean;

/**
 * 消息事件类
 */
public class EventBusMessage {

    private String body; //返回消息的内容
    private String[] content; //点击通知消息的参数信息
    private String errInfo; //后台返回来的错误消息
    private String form; //消息发出
    private String message; //APP后台返回消息
    /**
     * An int field defaults to 0 when unset, so a receiver cannot tell an unset resultCode from a
     * code of 0. The same holds for updateUserInfoType.
     */
    private int resultCode; //消息码
    private int updateUserInfoType; //用户资料的更新请求码

    public String getBody() {
        return body;
    }

    /**
     * Returns the array itself, not a copy.
     */
    public String[] getContent() {
        return content;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String getForm() {
        return form;
    }

    public String getMessage() {
        return message;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getUpdateUserInfoType() {
        return updateUserInfoType;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setContent(String[] content) {
        this.content = content;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setUpdateUserInfoType(int updateUserInfoType) {
        this.updateUserInfoType = updateUserInfoType;
    }
}
