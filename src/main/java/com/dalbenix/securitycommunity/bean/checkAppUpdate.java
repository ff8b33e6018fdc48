/*
 * Response body of an app update check: a forced-update flag, a name, a prompt, remarks, a
 * download URL and a version, all kept as strings.
 */
package com.dalbenix.securitycommunity.bean;

/**
 * app更新bean
 */
public class checkAppUpdate {

    /**
     * A string, not a boolean. Compare it with "1".equals(getIsFoced()), which also treats null as
     * not forced.
     */
    private String isFoced; //0 不是强制跟新 1 是强制更新
    private String name;
    private String promptMessage;
    private String remarks;
    private String url;
    /**
     * The version is a string. Nothing here compares it with the installed version.
     */
    private String version;

    public String getIsFoced() {
        return isFoced;
    }

    public String getName() {
        return name;
    }

    public String getPromptMessage() {
        return promptMessage;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public void setIsFoced(String isFoced) {
        this.isFoced = isFoced;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromptMessage(String promptMessage) {
        this.promptMessage = promptMessage;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
