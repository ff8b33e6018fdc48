/*
 * Loads the help-video list for the view. loadVideoList requests the list from the API service by
 * id, applies the shared scheduler transformer and registers the subscription through
 * addSubscription. Results come back by three routes: onSuccess passes the list to
 * view.onLoadSuccess, onFailure passes only the message to view.onLoadFailed, and onError goes to
 * the base class's handleError.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.content.Context;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.GuideVideoBean;

import java.util.List;

public class VideoHelpPresenter extends BasePresenter<VideoHelpContract.VideoHelpView> {
    public VideoHelpPresenter(Context context, VideoHelpContract.VideoHelpView view) {
        super(context, view);
    }

    public void loadVideoList(String videoId) {
        addSubscription(ApiClient.getApiService().getGuideVideoList(videoId).compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<List<GuideVideoBean>>() {
                    @Override
                    public void onError(Throwable throwable) {
                        VideoHelpPresenter.this.handleError(throwable);
                    }

                    @Override
                    public void onFailure(String message, String errorCode) {
                        // The errorCode is dropped here, so the view receives only the message.
                        VideoHelpPresenter.this.view.onLoadFailed(message);
                    }

                    @Override
                    public void onSuccess(List<GuideVideoBean> guideVideoBeen) {
                        VideoHelpPresenter.this.view.onLoadSuccess(guideVideoBeen);
                    }
                }));
    }
}
