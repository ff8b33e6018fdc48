/*
 * Runs the password-recovery requests: looking up a user by phone, sending a verification code,
 * and resetting the password. Each request is wrapped by SchedulerTransformer.applySchedulers and
 * subscribed with an ApiSubscriber. That subscriber reports through the FindPwdView held by
 * BasePresenter and is registered with addSubscription. The methods return nothing, so the view
 * learns every outcome only through those callbacks, and any thrown error goes to the shared
 * handleError.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;

public class FindPwdPresenter extends BasePresenter<FindPwdContract.FindPwdView> {

    public FindPwdPresenter(Context context, FindPwdContract.FindPwdView view) {
        super(context, view);
    }

    public void findUser(String phone) {

        ApiSubscriber<EaseUser> subscription = ApiClient.getApiService().findUser(phone)
                .compose(SchedulerTransformer.<EaseUser>applySchedulers())
                .subscribeWith(new ApiSubscriber<EaseUser>() {
                    @Override
                    public void onSuccess(EaseUser easeUser) {

                        // A successful response with a null user is routed into onFailure with a
                        // fixed message and code "-1", so the view gets onUserNotFound instead of
                        // a null user.
                        if (easeUser == null) {
                            onFailure("不存在此用户!", "-1");
                        } else {
                            view.onUserLoaded(easeUser);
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
     * phone and type are passed to the API unchanged, and the code string the server returns is
     * handed to the view as is.
     */
    public void sendVerifyCode(String phone, String type) {

        ApiSubscriber<String> subscription = ApiClient.getApiService().sendVerifyCode(phone, type)
                .compose(SchedulerTransformer.<String>applySchedulers())
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String verifyCode) {
                        view.onCodeSent(verifyCode);
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        view.onCodeSendFailure(message);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleError(throwable);
                    }

                });

        addSubscription(subscription);
    }

    /**
     * Only success or the failure message reaches the view, and the response body is ignored;
     * unlike the two methods above, each callback here checks that the view is non-null first.
     */
    public void resetPassword(String phone, String verifyCode, String newPassword) {

        ApiSubscriber<Object> subscription = ApiClient.getApiService().resetPassword(phone, verifyCode, newPassword)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        if (view != null) {
                            view.onPasswordReset();
                        }
                    }

                    @Override
                    public void onFailure(String message, String code) {
                        if (view != null) {
                            view.onPasswordResetFailure(message);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        handleError(throwable);
                    }
                });

        addSubscription(subscription);
    }

}
