/*
 * Holds a login name and password pair as plain strings, with getters and setters and no further
 * logic.
 */
package com.dalbenix.securitycommunity.bean;

/**
 * 测试账号
 */
public class TestUserBean {
    private String loginName;
    private String password;

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
