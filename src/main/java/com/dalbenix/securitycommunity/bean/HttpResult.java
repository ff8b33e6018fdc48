/*
 * Wraps every server response with a status string, an error code and message, a payload of type E
 * and an indoor marker. It also has a local flag for cache mode. isSuccess and isHasIndoor both
 * compare with the exact literal "SUCCESS".
 */
package com.dalbenix.securitycommunity.bean;

public class HttpResult<E> {

    /**
     * Defaults to false and changes only through setGetCache.
     */
    private boolean isGetCache = false;//主要是在缓存模式下判断是否拿到了缓存，正常模式下不会操作

    private String err_code;
    private String errInfo;

    private String status;
    private E data;
    private String indoor;

    public HttpResult() {
    }

    public E getData() {
        return data;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public String getErr_code() {
        return err_code;
    }

    public String getIndoor() {
        return indoor;
    }

    public String getStatus() {
        return status;
    }

    public boolean isGetCache() {
        return isGetCache;
    }

    public boolean isHasIndoor() {
        // Putting the literal first means a null indoor gives false instead of throwing. The match
        // is case-sensitive, so "success" is also false.
        return "SUCCESS".equals(indoor);
    }

    public boolean isSuccess() {
        // The same exact match on status: a null, empty or differently cased status counts as
        // failure.
        return "SUCCESS".equals(status);
    }

    public void setData(E data) {
        this.data = data;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public void setErr_code(String err_code) {
        this.err_code = err_code;
    }

    public void setGetCache(boolean getCache) {
        isGetCache = getCache;
    }

    public void setIndoor(String indoor) {
        this.indoor = indoor;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
