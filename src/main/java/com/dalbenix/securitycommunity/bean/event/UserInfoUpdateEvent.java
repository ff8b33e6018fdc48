package com.dalbenix.securitycommunity.bean.event;

/**
 * 用户信息修改事件 type: 0真实姓名 1昵称 2性别 3身份证 4手机
 */
public class UserInfoUpdateEvent {
    /**
     * Codes as in the class comment. 4 (phone) also fills oldCode and code.
     */
    public int type;
    public String name;
    public String nickname;
    public String sex;
    public String identityCard;
    public String phone;
    // 更换手机号: 原手机号和新手机号收到的短信验证码, 由服务器校验
    public String oldCode;
    public String code;
}
