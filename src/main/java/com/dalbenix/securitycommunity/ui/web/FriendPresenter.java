/*
 * Looks up a friend record through the API service and reports the outcome to a
 * FriendContract.FriendView. The request runs through the shared scheduler transformer, and each
 * ApiSubscriber callback maps to one view method: a found user, a failure message, or a server
 * error versus a network error.
 */
package com.dalbenix.securitycommunity.ui.web;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.LogUtil;
import com.logex.utils.NetworkUtil;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;

public class FriendPresenter implements FriendContract.FriendQuery {
    private FriendContract.FriendView view;
    private Context context;

    public FriendPresenter(FriendContract.FriendView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void queryFriend(String userId, String friendId) {
        LogUtil.i("userId: " + userId + " friendId: " + friendId);
        ApiClient.getApiService().getFriend(userId, friendId)
                .compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<EaseUser>() {
                    @Override
                    public void onSuccess(EaseUser friend) {
                        // A successful response with no body is treated as a failure with code -1,
                        // so the view gets the not-found message through the same path as failures
                        // reported by the server.
                        if (friend == null) {
                            onFailure("找不到这个人!", "-1");
                        } else {
                            view.getFriendByTUserIdAndFriendTUserIdSuccess(friend);
                        }
                    }

                    @Override
                    public void onFailure(String errMsg, String errCode) {
                        view.getFriendByTUserIdAndFriendTUserIdFailure(errMsg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Decides whom to blame for a transport error: with a network available
                        // the server is reported, otherwise the device's connection.
                        if (NetworkUtil.isNetworkAvailable(context)) {
                            view.onServerFailure();
                        } else {
                            view.onNetworkFailure();
                        }
                    }
                });
    }
}
