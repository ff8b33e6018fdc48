/*
 * Drives the complaint screens of the app under Robolectric, from login through the more menu,
 * against a StandInServer backend. The first test gives the app its own fresh server so the list
 * starts empty. It posts complaints straight through ApiClient and checks the error and empty
 * states, refresh, paging, the end of the list and the detail link. The second test works on the
 * shared server and checks the complaint form's draft, its checks, its photos and the fields the
 * server stored. tearDown closes the screens and points the app back at the shared server,
 * stopping any fresh one.
 */
package com.dalbenix.securitycommunity.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.MyComplaintAdapter;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.ui.property.ComplaintIssuedFragment;
import com.dalbenix.securitycommunity.ui.property.ComplaintListFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.logex.fragmentation.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ComplaintTest {
    /**
     * One host per test; its screens are destroyed in tearDown, so the next test starts with none
     * open.
     */
    private final AppHost host = new AppHost();
    /**
     * Set only by the list test and null in the other, which restore accepts: it then only
     * re-points the app.
     */
    private StandInServer fresh;

    @After
    public void tearDown() {
        host.destroyAll();
        PropertyFlows.restore(fresh);
    }

    private List<String> texts() {
        return AppHost.visibleTexts(host.topView());
    }

    /**
     * Posts a complaint to whichever backend the app points at now, skipping the UI, and fails the
     * test unless the answer reports success; typeId and isAnonymous are fixed at 0 here.
     */
    private static void sendComplaint(String content) throws Exception {
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("tUserId", "u1002").addFormDataPart("communityId", "c1")
                .addFormDataPart("typeId", "0").addFormDataPart("isAnonymous", "0")
                .addFormDataPart("content", content).build();
        assertTrue(ApiClient.getApiService().uploadComplaint(form.parts()).execute().body().isSuccess());
    }

    @Test
    public void complaintListShowsItsStatesPagesToTheEndAndOpensTheDetailPage() throws Exception {
        // Holds only the seed state, so the list below is empty until the posts.
        fresh = PropertyFlows.freshServer();
        host.loginAsTestAccount();
        host.run(1000);
        host.clickText(host.topView(), "更多");
        PropertyFlows.pointAt("http://127.0.0.1:1/"); // the backend cannot be reached
        // The list opens while the backend is unreachable, so it shows the retry text that is
        // clicked once the server is back.
        host.clickText(host.topView(), "投诉");
        host.run(1000);
        PropertyFlows.pointAt(fresh.baseUrl());
        host.clickText(host.topView(), "网络不可用，点击重试");
        host.run(1000);
        assertTrue(texts().toString(), texts().contains("暂无记录哦!"));

        // Eleven complaints, one more than the ten rows of the first page, leave exactly one row
        // for the second page.
        for (int i = 1; i <= 11; i++) {
            sendComplaint("投诉" + i);
        }
        View pull = host.topView().findViewById(R.id.pr_layout);
        RecyclerView list = host.topView().findViewById(R.id.rv_complaint_list);
        // A downward drag of 400 px refreshes; with 11 stored, the first page shows 10, newest
        // first, so the last one posted appears with the pending status.
        PropertyFlows.drag(pull, 400);
        host.run(1500);
        assertEquals(10, list.getAdapter().getItemCount());
        assertTrue(AppHost.visibleTexts(list).toString(), AppHost.visibleTexts(list).containsAll(List.of("投诉11", "待处理")));
        // The list is scrolled to its last row before each upward drag, so load-more starts at the
        // end of the list.
        list.scrollToPosition(9);
        host.run(300);
        PropertyFlows.drag(pull, -400);
        host.run(1500);
        // 10 + 1 = 11: the second page carries the single remaining complaint.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        host.run(300);
        PropertyFlows.drag(pull, -400);
        host.run(1500);
        // A further load-more past the last page adds no row and only toasts.
        assertEquals("没有更多数据了!", AppHost.toastText());
        assertEquals(11, list.getAdapter().getItemCount());

        // Row 10 is the oldest, the first complaint posted, which is index 0 of the server's
        // stored list; its id ends the detail URL.
        list.findViewHolderForAdapterPosition(10).itemView.performClick();
        host.run(1000);
        assertTrue(((BaseActivity) host.top()).getTopFragment() instanceof WebViewFragment);
        assertEquals(fresh.baseUrl() + "EstateService/static/html/complaintDetail.html?id=" + fresh.complaints().get(0).get("id"),
                ((WebViewFragment) ((BaseActivity) host.top()).getTopFragment()).getArguments().getString("url"));

        host.top().onBackPressed();
        host.run(300);
        PropertyFlows.recreateView(host); // the new list shows the first page again
        list = host.topView().findViewById(R.id.rv_complaint_list);
        assertEquals(10, list.getAdapter().getItemCount());
        // Paging is not kept: the rebuilt list again has complaint 11 at row 0.
        assertEquals("投诉11", ((MyComplaintAdapter) list.getAdapter()).getItem(0).getContent());
    }

    @Test
    public void publishComplaintNeedsContentAndTypeSendsTheAnonymousFlagAndPhotosAndKeepsTheDraft() throws Exception {
        // Uses the shared server, which keeps earlier state; one complaint is posted before login
        // so the list is not empty.
        AppHost.server();
        sendComplaint("楼道灯坏了");
        host.loginAsTestAccount();
        host.run(1000);
        host.clickText(host.topView(), "更多");
        host.clickText(host.topView(), "投诉");
        host.run(1000);
        // The same label, clicked on the list screen, opens the form.
        host.clickText(host.topView(), "投诉");
        EditText content = host.topView().findViewById(R.id.et_complaint_content);
        content.setText("夜里装修噪音太大");
        BaseActivity activity = (BaseActivity) host.top();
        RecyclerView photos = host.topView().findViewById(R.id.rv_select_photo);
        // Position 0 is the add slot while no photo is chosen; it opens a dialog with the photo
        // sources.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取图片").performClick();
        // Answers the album request with two gray JPEGs under select_result.
        ArrayList<String> picked = PropertyFlows.pickFromAlbum(activity, "noise", 2, Color.GRAY);
        host.run(1000);
        host.top().onBackPressed(); // not sent: kept as a draft, its photos too
        host.run(300);
        host.clickText(host.topView(), "投诉");
        content = host.topView().findViewById(R.id.et_complaint_content);
        assertEquals("夜里装修噪音太大", content.getText().toString());
        photos = host.topView().findViewById(R.id.rv_select_photo);
        // Two photos plus the add slot give 3 items.
        assertEquals(3, photos.getAdapter().getItemCount());

        // Checks run in order, content first and then type, and each one stops the submit with its
        // own toast.
        content.setText("");
        host.clickText(host.topView(), "提交");
        assertEquals("请填写投诉内容!", AppHost.toastText());
        content.setText("夜里装修噪音太大");
        host.clickText(host.topView(), "提交");
        assertEquals("请选择投诉类型!", AppHost.toastText());
        host.clickText(host.topView(), "环境管理");
        host.clickText(host.topView(), "匿名投诉");

        // The first submit fails with the network toast and keeps the form; the second, back
        // online, succeeds.
        PropertyFlows.submitOfflineThenOnline(host, ComplaintIssuedFragment.class);
        assertTrue(activity.getTopFragment() instanceof ComplaintListFragment);
        RecyclerView list = host.topView().findViewById(R.id.rv_complaint_list);
        // shown at once with its photos (newest first), then reloaded from the server
        assertEquals(List.of(picked.get(1), picked.get(0)), ((MyComplaintAdapter) list.getAdapter()).getItem(0).getImglist());
        // Waits for the reload; afterwards the first image is a URL on the server rather than a
        // local path.
        host.run(2500);
        assertEquals("夜里装修噪音太大", ((MyComplaintAdapter) list.getAdapter()).getItem(0).getContent());
        assertTrue(((MyComplaintAdapter) list.getAdapter()).getItem(0).getImglist().get(0).startsWith(AppHost.server().baseUrl()));
        List<Map<String, String>> stored = AppHost.server().complaints();
        Map<String, String> sent = stored.get(stored.size() - 1);
        // The form sent typeId 1 and isAnonymous 1 after the type and anonymous choices, with
        // community c1 and user u1002.
        assertEquals("夜里装修噪音太大|1|1|c1|u1002", sent.get("content") + "|" + sent.get("typeId") + "|"
                + sent.get("isAnonymous") + "|" + sent.get("communityId") + "|" + sent.get("tUserId"));
        // The two photos are stored as one comma-separated value.
        assertEquals(2, sent.get("photos").split(",").length);

        android.os.Bundle args = new android.os.Bundle();
        args.putString("communityId", "c-none"); // refused by the server: told why, the form stays
        // The form is started with an unknown community id in its arguments.
        activity.startFragment(ComplaintIssuedFragment.newInstance(args), 0);
        host.run(300);
        ((EditText) host.topView().findViewById(R.id.et_complaint_content)).setText("无人小区");
        host.clickText(host.topView(), "其他");
        host.clickText(host.topView(), "提交");
        PropertyFlows.awaitToast(host, "小区不存在");
        assertTrue(activity.getTopFragment() instanceof ComplaintIssuedFragment);
        // Compares the server's complaint count with the list read before this refused submit.
        assertEquals(stored.size(), AppHost.server().complaints().size());
    }
}
