package com.dalbenix.securitycommunity.ui;

import com.hyphenate.easeui.domain.EaseUser;
import com.dalbenix.securitycommunity.base.BaseView;
import com.dalbenix.securitycommunity.bean.TestUserBean;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;

/**
 * 登录契约类
 */
public interface LoginContract {
    interface LoginPresenter {
        /**
         * 自动登陆
         */
        void autoLogin();

        /**
         * 重置密码
         *
         * @param phone    电话号码
         * @param password 新密码
         */
        void resetPassword(String phone, String oldPwd, String newPwd);

        /**
         * 登录
         *
         * @param phone   电话号码
         * @param smsCode 验证码
         * @param pwd     密码
         */
        void login(String phone, String pwd);

        /**
         * 注册
         *
         * @param phone     电话号码
         * @param text      text
         * @param password  password
         * @param password1 password1
         * @param name      name
         * @param passcode  passcode
         * @param smsCode   用户输入的短信验证码, 由服务器校验
         */
        void register(String phone, String text, String password, String password1, String name, String passcode,
                      String smsCode);
    }

    interface LoginView extends BaseView {
        /**
         * 登录成功
         *
         * @param userData user
         * @param userId   userId
         */
        void onLoginSuccess(EaseUser userData, String userId);

        /**
         * 测试值加载完毕
         *
         * @param testUserBean testUserBean
         */
        void onTestUserLoaded(TestUserBean testUserBean);

        /**
         * 更新检查
         *
         * @param update update
         */
        void onUpdateChecked(checkAppUpdate update);

        /**
         * 输出错误
         *
         * @param error 错误
         */
        void showError(String error);

        /**
         * 输出正确信息
         *
         * @param msg 正确信息
         */
        void showMessage(String msg);

        /**
         * 密码修改成功
         *
         * @param phone 电话号码
         */
        void onPasswordReset(String phone);

        /**
         * 验证码发送后
         *
         * @param phone phone
         */
        void onCodeSent(String phone);

        /**
         * 注册成功
         *
         * @param phone 电话号码
         */
        void onRegisterSuccess(String phone);
    }
}
