package com.dalbenix.securitycommunity.ui.system;

import android.content.Context;

import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.base.ApiSubscriber;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.SchedulerTransformer;
import com.dalbenix.securitycommunity.bean.GuideVideoBean;

import java.util.List;

public class VideoHelpPresenter extends BasePresenter<VideoHelpContract.VideoHelpView> {
    public VideoHelpPresenter(Context context, VideoHelpContract.VideoHelpView mView) {
        super(context, mView);
    }

    public void loadVideoList(String videoId) {
        addDisposable(ApiClient.getApiService().getGuideVideoList(videoId).compose(SchedulerTransformer.applySchedulers())
                .subscribeWith(new ApiSubscriber<List<GuideVideoBean>>() {
                    @Override
                    public void onException(Throwable throwable) {
                        VideoHelpPresenter.this.handleError(throwable);
                    }

                    @Override
                    public void onFailure(String message, String errorCode) {
                        VideoHelpPresenter.this.mView.onLoadFailed(message);
                    }

                    @Override
                    public void onResult(List<GuideVideoBean> guideVideoBeen) {
                        VideoHelpPresenter.this.mView.onLoadSuccess(guideVideoBeen);
                    }
                }));
    }
}
