package com.dalbenix.securitycommunity.ui;

import com.hyphenate.easeui.domain.EaseUser;
import com.dalbenix.securitycommunity.base.BaseView;
import com.dalbenix.securitycommunity.bean.TestUserBean;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;

/**
 * 登录契约类
 */
public interface LoginContract {
    /**
     * Requests made by the login screen. The view half below has a success and a failure callback
     * for each request. For example, sendLoginCode pairs with onLoginCodeSent and
     * onLoginCodeFailure.
     */
    interface LoginPresenter {
        /**
         * 获取测试账号
         */
        void getTestUser();

        /**
         * 检查应用更新
         *
         * @param phoneType   手机类型
         * @param versionCode 版本号
         * @param appType     应用类型
         */
        void checkAppUpdate(String phoneType, String versionCode, String appType);

        /**
         * 发送登录验证码
         *
         * @param phone   电话号码
         * @param type    验证码类型
         */
        void sendLoginCode(String phone, String type);

        /**
         * 登录
         *
         * @param phone      电话号码
         * @param password   密码
         * @param version    版本号
         * @param phoneToken 设备标识
         * @param type       type
         * @param extra      登录成功时交回 onLoginSuccess
         * @param smsCode    用户输入的短信验证码, 由服务器校验
         */
        void login(String phone, String password, String version, String phoneToken, String type, String extra,
                   String smsCode);
    }

    /**
     * Implementers also carry everything BaseView requires. An update check ends in exactly one of
     * two callbacks: onUpdateChecked with the update bean, or onNoUpdate with the server's text.
     */
    interface LoginView extends BaseView {
        /**
         * 登录成功
         *
         * @param userData user
         * @param extra    login 时给的 extra
         */
        void onLoginSuccess(EaseUser userData, String extra);

        /**
         * 测试账号加载完毕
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
         * 登录验证码发送失败
         *
         * @param error 错误
         */
        void onLoginCodeFailure(String error);

        /**
         * 无需更新
         *
         * @param msg 服务器的说明
         */
        void onNoUpdate(String msg);

        /**
         * 登录验证码已发送
         *
         * @param data data
         */
        void onLoginCodeSent(String data);

        /**
         * 登录失败
         *
         * @param error 错误
         */
        void onLoginFailure(String error);

        /**
         * 获取测试账号失败
         *
         * @param msg 错误
         */
        void onTestUserFailure(String msg);
    }
}
