/*
 * Issues two network requests for the home screen and routes each result to the matching HomeView
 * callback. Each method builds an API observable, applies the shared scheduler transformer,
 * subscribes with an ApiSubscriber and passes the subscription to addSubscription. Success goes to
 * a show method, failure to an error method, and thrown errors go to the base class's handleError.
 */
package com.dalbenix.securitycommunity.ui.home;

import android.content.Context;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.RecommendedDownload;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;

public class HomePresenter extends BasePresenter<HomeContract.HomeView> {

    public HomePresenter(Context context, HomeContract.HomeView view) {
        super(context, view);
    }

    /**
     * 获取推荐下载
     */
    public void loadRecommendedDownload(String userid) {
        addSubscription(ApiClient.getApiService()
                .getRecommendedDownload(userid)
                .compose(SchedulerTransformer.<RecommendedDownload>applySchedulers())
                .subscribeWith(new ApiSubscriber<RecommendedDownload>() {
                    @Override
                    public void onSuccess(RecommendedDownload recommendedDownload) {
                        // A null body is sent through onFailure with message "data is empty!" and
                        // code "-1", so the view gets the same showDownloadError as for a server
                        // failure.
                        if (recommendedDownload == null) {
                            onFailure("data is empty!", "-1");
                        } else {
                            view.showRecommendedDownload(recommendedDownload);
                        }
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        // The message and code are dropped; the view only learns that loading
                        // failed.
                        view.showDownloadError();
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleError(error);
                    }
                }));
    }

    /**
     * 检查版本更新
     */
    public void checkUpdate(String phoneType, String versionCode, String appType) {
        // The three strings are passed unchanged to the checkAppUpdate endpoint.
        addSubscription(ApiClient.getApiService()
                .checkAppUpdate(phoneType, versionCode, appType)
                .compose(SchedulerTransformer.<checkAppUpdate>applySchedulers())
                .subscribeWith(new ApiSubscriber<checkAppUpdate>() {
                    @Override
                    public void onSuccess(checkAppUpdate checkAppUpdate) {
                        view.showUpdateInfo(checkAppUpdate);
                    }

                    @Override
                    public void onFailure(String msg, String code) {
                        // Only the message reaches the view; the code is ignored.
                        view.showUpdateError(msg);
                    }

                    @Override
                    public void onError(Throwable error) {
                        handleError(error);
                    }
                }));
    }
}
