/*
 * Sends a password change for a user through the API service and reports the result to a
 * ChangePwdView. The call goes through SchedulerTransformer, and then an ApiSubscriber routes the
 * result. A success goes to onChangeSuccess, a failure message from the server goes to onError,
 * and a thrown error goes to the inherited handleError.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.content.Context;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;

public class ChangePwdPresenter extends BasePresenter<ChangePwdContract.ChangePwdView>{

    public ChangePwdPresenter(Context context, ChangePwdContract.ChangePwdView view) {
        super(context, view);
    }

    public void changePwd(String userId, String oldPassword, String newPassword) {
        ApiClient.getApiService().changePassword(userId,oldPassword,newPassword)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The response body is ignored, so only the fact of success reaches the
                        // view, and only when the view field is not null.
                        if (view != null) {
                            view.onChangeSuccess();
                        }
                    }

                    @Override
                    public void onFailure(String msg, String ret) {
                        if (view != null) {
                            view.onError(msg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        handleError(e);
                    }
                });
    }
}
