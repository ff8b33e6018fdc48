/*
 * Shows the full grid of home menu entries passed in through the fragment arguments and opens
 * whatever each entry names. initView reads the community id, the admin user phone and the menu
 * list, drops the "更多" entry and builds a four-column grid whose adapter reports clicks back to
 * this fragment. onItemClick picks an action by the entry's name: a call dialog, an EventBus
 * message or a new fragment. IndexMenuPopClick and IndexMenuCallClick route the title bar and
 * dialog clicks to popBack and callPhone.
 */
package com.dalbenix.securitycommunity.ui.index;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.logex.fragmentation.BaseFragment;
import com.logex.utils.LogUtil;
import com.logex.utils.ImageLoader;
import com.logex.widget.AlertDialogBuilder;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.IndexMenuAdapter;
import com.dalbenix.securitycommunity.base.BaseListAdapter;
import com.dalbenix.securitycommunity.bean.EventBusMessage;
import com.dalbenix.securitycommunity.bean.IndexMenuList;
import com.dalbenix.securitycommunity.ui.key.KeyManageFragment;
import com.dalbenix.securitycommunity.ui.property.ComplaintListFragment;
import com.dalbenix.securitycommunity.ui.property.RepairListFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UrlConstants;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class IndexMenuMoreFragment extends BaseFragment implements BaseListAdapter.OnItemClickListener {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.rv_index_menu_more)
    RecyclerView rvIndexMenuMore; //菜单列表显示
    private IndexMenuAdapter adapter;
    /**
     * Both values come from the arguments and may be null. communityId is only checked for null,
     * so an empty string still passes the community checks in onItemClick.
     */
    private String communityId, adminUserPhone;
    private List<IndexMenuList> menuList = new ArrayList<>();

    private void showMenuList(List<IndexMenuList> indexMenuList) {
        // Uses four columns, so for example nine entries lay out as rows of 4, 4 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4);
        rvIndexMenuMore.setLayoutManager(gridLayoutManager);
        adapter = new IndexMenuAdapter(activity, indexMenuList, R.layout.recycler_item_index_menu_list_view);
        rvIndexMenuMore.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    public static IndexMenuMoreFragment newInstance(Bundle bundle) {
        IndexMenuMoreFragment fragment = new IndexMenuMoreFragment();
        // The bundle must not be null, because initView reads every value through getArguments().
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        menuList = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index_menu_more;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(IndexMenuPopClick.create(this));
        communityId = getArguments().getString("communityId");
        adminUserPhone = getArguments().getString("adminUserPhone");
        ArrayList<IndexMenuList> arrayList = getArguments().getParcelableArrayList("IndexMenu");

        // If the list is null or empty, nothing is shown and no adapter is created; onItemClick
        // can only fire once an adapter exists.
        if (ListUtil.isNotEmpty(arrayList)) {
            menuList.addAll(arrayList);
            // Only the first "更多" entry is removed. Breaking right after the remove stops the
            // for-each iterator from advancing over the changed list, which would throw
            // ConcurrentModificationException.
            for (IndexMenuList menu : menuList) {
                if ("更多".equals(menu.getName())) {
                    menuList.remove(menu);
                    break;
                }
            }
            LogUtil.d("总菜单列表大小； " + menuList.size());
            showMenuList(menuList);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        IndexMenuList indexMenuList = adapter.getItem(position);
        // Entries without a name are ignored, and so are names that match no case below.
        if (indexMenuList == null || indexMenuList.getName() == null) {
            return;
        }
        Bundle bundle;
        switch (indexMenuList.getName()) {
            case "联系物业":
                // With no admin phone, the tap does nothing. Otherwise the dialog's positive
                // button calls callPhone and the negative button gets a no-op listener.
                if (!TextUtils.isEmpty(adminUserPhone)) {
                    new AlertDialogBuilder(activity)
                            .builder()
                            .setTitle("温馨提示")
                            .setMessage("您是否拨打电话: " + adminUserPhone + " ?")
                            .setPositiveButton("拨打电话", IndexMenuCallClick.create(this))
                            .setNegativeButton("取消", IndexMenuNoOpClick.getInstance()).show();
                }
                break;
            case "密码开锁":
                // The door is not opened here; that is left to whichever subscriber receives the
                // "PwdOpenDoor" message from the default EventBus.
                EventBusMessage message = new EventBusMessage();
                message.setMessage("PwdOpenDoor");
                EventBus.getDefault().post(message);
                break;
            case "报修":
                // Repair, complaint and key management each need a community; without one, a toast
                // is shown and no fragment is started.
                if (communityId == null) {
                    ToastUtil.showToast(activity, "您还没有入驻小区哦，请联系您小区物业!");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("communityId", communityId);
                start(RepairListFragment.newInstance(bundle));//报修列表
                break;
            case "投诉":
                if (communityId == null) {
                    ToastUtil.showToast(activity, "您还没有入驻小区哦，请联系您小区物业!");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("communityId", communityId);
                start(ComplaintListFragment.newInstance(bundle));//投诉列表
                break;
            case "用户指南":
                // The user guide needs no community and opens the help URL in a WebViewFragment
                // titled "帮助".
                bundle = new Bundle();
                bundle.putString("url", UrlConstants.helpHtmlUrl);
                bundle.putString("title", "帮助");
                start(WebViewFragment.newInstance(bundle));
                break;
            case "钥匙管理":
                if (communityId == null) {
                    ToastUtil.showToast(activity, "您还没有入驻小区哦，请联系您小区物业!");
                    return;
                }
                bundle = new Bundle();
                bundle.putString("communityId", communityId);
                start(KeyManageFragment.newInstance(bundle));
                break;
        }
    }

    void popBack(View v) {
        // Reached from the title bar's left layout through IndexMenuPopClick.
        pop();
    }

    /**
     * Dials the same adminUserPhone that the confirmation dialog showed.
     */
    void callPhone(View v) {
        ImageLoader.callPhone(activity, adminUserPhone);
    }
}
