/*
 * Runs the registration requests: checking whether a phone number already has a user, sending an
 * SMS verification code, and registering. Every request is wrapped by
 * SchedulerTransformer.applySchedulers and subscribed with an ApiSubscriber whose callbacks call
 * the RegisterView held by BasePresenter. The subscriber is then tracked through addSubscription.
 * Results are delivered only through those callbacks, and thrown errors always go to the shared
 * handleError.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.LogUtil;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;

public class RegisterPresenter extends BasePresenter<RegisterContract.RegisterView> {


    public RegisterPresenter(Context context, RegisterContract.RegisterView view) {
        super(context, view);
    }

    /**
     * The lookup's outcome reaches the view as onUserFound with the user or onUserNotFound with a
     * message.
     */
    public void findUser(String mobile) {
        ApiSubscriber<EaseUser> subscription = ApiClient.getApiService().findUser(mobile)
                .compose(SchedulerTransformer.<EaseUser>applySchedulers())
                .subscribeWith(new ApiSubscriber<EaseUser>() {
                    @Override
                    public void onSuccess(EaseUser easeUser) {

                        // A null user from a successful response is turned into a failure with a
                        // fixed message and code "-1", so the view sees onUserNotFound rather than
                        // onUserFound(null).
                        if (easeUser == null) {
                            onFailure("不存在此用户!", "-1");
                        } else {
                            view.onUserFound(easeUser);
                        }
                    }

                    @Override
                    public void onFailure(String message, String code) {

                        view.onUserNotFound(message);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        handleError(throwable);
                    }
                });

        addSubscription(subscription);
    }

    /**
     * verifyCodeType is passed to the API unchanged; a returned code goes to onCodeSent, and a
     * failure message goes to showSmsError.
     */
    public void sendVerifyCode(String phone, String verifyCodeType) {
        ApiSubscriber<String> subscription = ApiClient.getApiService().sendVerifyCode(phone, verifyCodeType)
                .compose(SchedulerTransformer.<String>applySchedulers())
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {

                        view.onCodeSent(data);
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.showSmsError(message);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                        handleError(throwable);
                    }
                });

        addSubscription(subscription);
    }


    /**
     * The four arguments go to the register endpoint in the order mobile, password,
     * recommendPhone, smsCode. The response body is ignored, so the view only hears
     * onRegisterSuccess or showRegisterError with the server's message.
     */
    public void register(String mobile, String password, String recommendPhone, String smsCode) {

        ApiSubscriber<Object> subscription = ApiClient.getApiService().register(mobile, password, recommendPhone, smsCode)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {

                        view.onRegisterSuccess();
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.showRegisterError(message);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Logs the throwable's message with a registration prefix before handing
                        // the throwable to the shared handleError.
                        LogUtil.e("注册报错信息>>>" + throwable.getMessage());
                        handleError(throwable);
                    }
                });

        addSubscription(subscription);
    }


}
