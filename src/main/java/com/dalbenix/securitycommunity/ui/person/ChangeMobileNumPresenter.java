/*
 * Requests a verification code for a phone number from the API service and passes the outcome to a
 * ChangeMobileNumView. The request goes through SchedulerTransformer, and then an ApiSubscriber
 * takes the result. A success or a failure reported by the server reaches the view, while a thrown
 * error goes to the inherited handleError.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.content.Context;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;

/**
 * 更换手机号
 */
public class ChangeMobileNumPresenter extends BasePresenter<ChangeMobileNumContract.ChangeMobileNumView> {

    public ChangeMobileNumPresenter(Context context, ChangeMobileNumContract.ChangeMobileNumView view) {
        super(context, view);
    }

    /**
     * The type string goes to the service call unchanged, and no check is made on either argument.
     */
    public void sendVerifyCode(String phone, String type) {
        ApiClient.getApiService().sendVerifyCode(phone, type)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onSuccess(String str) {
                        // Each callback checks the inherited view field for null before calling
                        // it, so a missing view drops the result without throwing.
                        if (view != null) {
                            view.onCodeSent(str);
                        }
                    }

                    @Override
                    public void onFailure(String msg, String ret) {
                        if (view != null) {
                            view.onCodeSendFailure(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }
                });
    }
}
