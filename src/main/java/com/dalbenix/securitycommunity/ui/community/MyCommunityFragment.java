/*
 * Lists the current user's communities and lets the user pick one as the selected community.
 * initData reads the list from UserDataHelper and builds the adapter only when the list is
 * non-empty. Tapping a row clears each selected flag, marks the tapped bean, and saves the whole
 * user to preferences under "user_json". It then posts the bean on the EventBus and pops back. The
 * communities field is shared by initData and the click handler and is nulled when the view is
 * destroyed.
 */
package com.dalbenix.securitycommunity.ui.community;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.CommunityAdapter;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyCommunityFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.lv_my_community)
    ListView lvMyCommunity;
    private CommunityAdapter adapter;
    /**
     * Set in initData and reused in onItemClick to reset selection flags before the list is saved
     * back onto the user.
     */
    private List<EaseUser.UserCommunityListBean> communities;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_community;
    }

    void onBackClick(View view) {
        pop();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(v -> onBackClick(v));
        communities = UserDataHelper.getUserCommunityList();
        // With an empty or missing list no adapter or click listener is set, so the list stays
        // blank and onItemClick cannot run.
        if (ListUtil.isNotEmpty(communities)){
            showCommunities(communities);
        }
    }

    private void showCommunities(List<EaseUser.UserCommunityListBean> list) {
        adapter = new CommunityAdapter(context, list, R.layout.list_item_my_community_view);
        lvMyCommunity.setAdapter(adapter);
        lvMyCommunity.setOnItemClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        communities = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EaseUser.UserCommunityListBean bean = adapter.getItem(position);
        if (null != bean) {
            // Clears every flagged community before the tapped bean is flagged, so the tapped row
            // is the one left selected in the list.
            Observable.fromIterable(communities)
                    .filter(item -> item.isCommunitySelected())
                    .subscribe(item -> item.setCommunitySelected(false));
            bean.setCommunitySelected(true);
            EaseUser user = UserDataHelper.getCurrentUser();
            // The modified list is put back on the current user and persisted, so later reads of
            // the user see the new selection.
            user.setUserCommunityList(communities);
            ModulePreferences.getInstance().saveJson("user_json", user);
            // Subscribers receive the chosen bean before this screen closes.
            EventBus.getDefault().post(bean);
            pop();
        }
    }
}
