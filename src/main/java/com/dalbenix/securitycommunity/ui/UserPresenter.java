/*
 * Sends the login screen's server requests and routes each outcome to the LoginContract.LoginView
 * given at construction. Each method gets an observable from ApiClient's service and applies
 * SchedulerTransformer.applySchedulers. It then subscribes an ApiSubscriber, which splits the
 * outcome into onSuccess with data, onFailure with a message and status, and onError with a
 * Throwable. Each outcome maps to its own view callback. In three of the four requests, an error
 * is classified by asking NetworkUtil, with the stored Context, whether a network is available.
 * The presenter keeps no per-request state, so calls can be made in any order and may overlap.
 */
package com.dalbenix.securitycommunity.ui;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.NetworkUtil;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.TestUserBean;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;

public class UserPresenter implements LoginContract.LoginPresenter {

    /**
     * Target of every callback; it is set once in the constructor and never cleared here.
     */
    private LoginContract.LoginView view;
    /**
     * Used only to test network availability when a request errors.
     */
    private Context context;

    public UserPresenter(LoginContract.LoginView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void sendLoginCode(String phone, String type) {
        // Requests a verification code for the phone; the type string is passed through unchanged,
        // and the server's String reply goes directly to onLoginCodeSent.
        ApiClient.getApiService()
                .sendVerifyCode(phone, type)
                .compose(SchedulerTransformer.<String>applySchedulers())
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String data) {
                        view.onLoginCodeSent(data);
                    }

                    @Override
                    public void onFailure(String msg, String status) {
                        // The status code is dropped; only the server's message reaches the view.
                        view.onLoginCodeFailure(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error while a network is available is reported as a server problem;
                        // with no network it is reported as a connectivity problem.
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            view.onServerFailure();
                        } else {
                            view.onNetworkFailure();
                        }
                    }
                });

    }

    @Override
    public void checkAppUpdate(String phoneType, String versionCode, String appType) {
        // Sends the phone type, current version code and app type; a failure response is reported
        // to the view as "no update" with the server's message.
        ApiClient.getApiService()
                .checkAppUpdate(phoneType, versionCode, appType)
                .compose(SchedulerTransformer.<checkAppUpdate>applySchedulers())
                .subscribeWith(new ApiSubscriber<checkAppUpdate>() {
                    @Override
                    public void onSuccess(checkAppUpdate data) {
                        view.onUpdateChecked(data);
                    }

                    @Override
                    public void onFailure(String msg, String status) {
                        view.onNoUpdate(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @Override
    public void getTestUser() {
        // Takes no parameters; success, failure and errors are split the same way as in
        // sendLoginCode.
        ApiClient.getApiService()
                .getTestUser()
                .compose(SchedulerTransformer.<TestUserBean>applySchedulers())
                .subscribeWith(new ApiSubscriber<TestUserBean>() {
                    @Override
                    public void onSuccess(TestUserBean data) {
                        view.onTestUserLoaded(data);
                    }

                    @Override
                    public void onFailure(String msg, String status) {
                        view.onTestUserFailure(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            view.onServerFailure();
                        } else {
                            view.onNetworkFailure();
                        }
                    }
                });

    }

    /**
     * extra is never sent to the server; it is final so the anonymous subscriber can hand it back
     * with the user on success.
     */
    @Override
    public void login(String phone, String password, String version, String phoneToken, String type,
                      final String extra, String smsCode) {
        // Only phone, password, version, phoneToken, type and smsCode are sent, in that order.
        ApiClient.getApiService()
                .login(phone, password, version, phoneToken, type, smsCode)
                .compose(SchedulerTransformer.<EaseUser>applySchedulers())
                .subscribeWith(new ApiSubscriber<EaseUser>() {
                    @Override
                    public void onSuccess(EaseUser easeUser) {
                        // A successful response with no user body is rerouted to this subscriber's
                        // own onFailure with status "-1", so the view sees a login failure instead
                        // of a null user.
                        if (easeUser == null) {
                            onFailure("用户数据为空!", "-1");
                        } else {
                            view.onLoginSuccess(easeUser, extra);
                        }
                    }

                    @Override
                    public void onFailure(String msg, String status) {
                        view.onLoginFailure(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            view.onServerFailure();
                        } else {
                            view.onNetworkFailure();
                        }
                    }
                });
    }
}
