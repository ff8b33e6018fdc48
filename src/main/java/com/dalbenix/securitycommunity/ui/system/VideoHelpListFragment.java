/*
 * Lists help videos and opens a player for the one tapped. initData shows a loading indicator and
 * asks VideoHelpPresenter to load list "1". The presenter reports back through onLoadSuccess or
 * onLoadFailed, and the network and server failure callbacks also hide the indicator. Every
 * successful result is saved in ModulePreferences, and a non-empty one is shown through a
 * GuideVideoAdapter whose item clicks start HelpVideoPlayActivity with the video's URL.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.utils.ViewInjector;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.GuideVideoAdapter;
import com.dalbenix.securitycommunity.base.BasePresenter;
import com.dalbenix.securitycommunity.base.MVPBaseFragment;
import com.dalbenix.securitycommunity.bean.GuideVideoBean;
import com.dalbenix.securitycommunity.ui.key.HelpVideoPlayActivity;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.ToastUtil;

import java.util.List;

public class VideoHelpListFragment extends MVPBaseFragment implements AdapterView.OnItemClickListener, VideoHelpContract.VideoHelpView {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.lv_help_video)
    ListView lvHelpVideo;
    GuideVideoAdapter adapter;

    /**
     * 展示视频列表
     *
     * @param list 列表视频
     */
    private void showVideoList(List<GuideVideoBean> list) {
        // The first call creates the adapter and registers this fragment as the item click
        // handler, so that happens only once; later calls just notify the existing adapter.
        if (adapter == null) {
            adapter = new GuideVideoAdapter(context, list, R.layout.list_item_key_help_video_view);
            lvHelpVideo.setAdapter(adapter);
            lvHelpVideo.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GuideVideoBean video = adapter.getItem(position);
        // An item with no URL is ignored instead of opening a player with nothing to play.
        if (video != null && video.getVideoUrl() != null) {
            startActivity(new Intent(context, HelpVideoPlayActivity.class)
                    .putExtra("VideoUrl", video.getVideoUrl()));
        }
    }

    @Override
    public void onNetworkFailure() {
        activity.hideLoading();
        ImageLoader.showNetworkError(context);
    }

    @Override
    public void onServerFailure() {
        activity.hideLoading();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible again, not only once when it is created.
        ViewInjector.adaptScreen(activity, true, 750, 1344);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_help_list;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);
    }

    void onBackClick(View v) {
        pop();
    }

    @Override
    public void onLoadFailed(String reason) {
        LogUtil.e("获取帮助视频失败.........." + reason);
        activity.hideLoading();
        ToastUtil.showFailure(context, "获取帮助视频失败!");
    }

    @Override
    public void onLoadSuccess(List<GuideVideoBean> list) {
        // The list is saved under guide_video_list before the emptiness check, so an empty result
        // is stored as well.
        ModulePreferences.getInstance().saveJson("guide_video_list", list);
        activity.hideLoading();
        if (ListUtil.isNotEmpty(list)) {
            showVideoList(list);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The loading indicator shown here is hidden by the success and failure callbacks below
        // once the request ends.
        activity.showLoading("加载视频");
        ((VideoHelpPresenter) presenter).loadVideoList("1");
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Separate factory behind createPresenter; initData casts the presenter it produces to
     * VideoHelpPresenter, so it must return that type.
     */
    protected VideoHelpPresenter newPresenter() {
        return new VideoHelpPresenter(context, this);
    }

}
