/*
 * Drives the repair screens of the app under Robolectric, from login through the more menu,
 * against a StandInServer backend. The list test gives the app a fresh server and posts eleven
 * repairs straight through ApiClient. It then checks the error and empty states, refresh, pull-up
 * paging, the end-of-list footer and the detail link. The type test walks the two-level type
 * picker and its two back paths. The form test keeps a draft with camera and album photos, steps
 * through the form checks in order, and reads the fields the server stored. tearDown closes the
 * screens and re-points the app at the shared server.
 */
package com.dalbenix.securitycommunity.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.RepairListAdapter;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.ui.property.RepairIssuedFragment;
import com.dalbenix.securitycommunity.ui.property.RepairListFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.logex.fragmentation.BaseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    /**
     * One host per test; tearDown destroys its screens so each test starts with none open.
     */
    private final AppHost host = new AppHost();
    /**
     * Set only by the list test and null in the others, which restore accepts: it then only
     * re-points the app.
     */
    private StandInServer fresh;

    @After
    public void tearDown() {
        host.destroyAll();
        PropertyFlows.restore(fresh);
    }

    /**
     * Logs in and opens the repair list from the more menu; the type and form tests start their
     * flows from there.
     */
    private void openRepairList() {
        host.loginAsTestAccount();
        host.run(1000);
        host.clickText(host.topView(), "更多");
        host.clickText(host.topView(), "报修");
        host.run(1000);
    }

    /**
     * Posts a repair to the current backend, skipping the UI, with type rt1 and the given item,
     * and fails the test unless the answer reports success; item ri2 gives the row label asserted
     * first in the list test.
     */
    private static void sendRepair(String item) throws Exception {
        MultipartBody form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("userId", "u1002").addFormDataPart("communityid", "c1")
                .addFormDataPart("repairTypeid", "rt1").addFormDataPart("repairItemid", item)
                .addFormDataPart("content", "报修").build();
        assertTrue(ApiClient.getApiService().issueRepair(form.parts()).execute().body().isSuccess());
    }

    private List<String> texts() {
        return AppHost.visibleTexts(host.topView());
    }

    @Test
    public void repairListShowsItsStatesPagesByLastAutoIdAndOpensTheDetailPage() throws Exception {
        // Holds only the seed state, so the list starts empty.
        fresh = PropertyFlows.freshServer();
        host.loginAsTestAccount();
        host.run(1000);
        host.clickText(host.topView(), "更多");
        PropertyFlows.pointAt("http://127.0.0.1:1/"); // the backend cannot be reached
        // Opened while the backend is unreachable, so the list shows its retry text.
        host.clickText(host.topView(), "报修");
        host.run(1000);
        assertTrue(texts().toString(), texts().contains("网络不可用，点击重试"));

        PropertyFlows.pointAt(fresh.baseUrl());
        host.clickText(host.topView(), "网络不可用，点击重试");
        host.run(1000);
        assertTrue(texts().toString(), texts().contains("暂无记录哦!"));

        // Ten with item ri1 and the last with ri2, so the newest row can be told apart by its
        // label.
        for (int i = 1; i <= 11; i++) {
            sendRepair(i == 11 ? "ri2" : "ri1");
        }
        View pull = host.topView().findViewById(R.id.pr_layout);
        RecyclerView list = host.topView().findViewById(R.id.rv_repair_list);
        PropertyFlows.drag(pull, 400);
        host.run(1500);
        // The first page holds 10 of the 11, newest first, so row 0 is the ri2 repair.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("水电维修-电路故障", AppHost.visibleTexts(list).get(0)); // newest first

        // The list is scrolled to its last row before each upward drag, so load-more starts at the
        // list's end.
        list.scrollToPosition(9);
        host.run(300);
        PropertyFlows.drag(pull, -400);
        host.run(1500);
        // The second page adds the one remaining repair.
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        host.run(300);
        PropertyFlows.drag(pull, -400);
        host.run(1500);
        assertEquals(11, list.getAdapter().getItemCount());
        // Once no rows are left, another pull shows the end text inside the pull layout.
        PropertyFlows.drag(pull, -400);
        host.run(300);
        assertTrue(AppHost.visibleTexts(pull).contains("没有更多了"));

        list.scrollToPosition(0);
        host.run(300);
        // Row 0 is the newest, the eleventh posted, which is index 10 of the server's stored list;
        // its id ends the detail URL.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        host.run(1000);
        assertTrue(((BaseActivity) host.top()).getTopFragment() instanceof WebViewFragment);
        assertEquals(fresh.baseUrl() + "EstateService/static/html/repairDetail.html?id=" + fresh.repairs().get(10).get("id"),
                ((WebViewFragment) ((BaseActivity) host.top()).getTopFragment()).getArguments().getString("url"));

        host.top().onBackPressed();
        host.run(300);
        PropertyFlows.recreateView(host); // the new list shows the first page again
        list = host.topView().findViewById(R.id.rv_repair_list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("水电维修-电路故障", AppHost.visibleTexts(list).get(0));
    }

    @Test
    public void repairTypesGoFromBigToSmallAndTheChoiceComesBackToTheForm() {
        openRepairList();
        // The list screen's button with the same label opens the form.
        host.clickText(host.topView(), "报修");
        host.clickText(host.topView(), "报修类型");
        host.run(1000);
        assertTrue(texts().toString(), texts().containsAll(List.of("水电维修", "门窗维修", "其他")));
        // A big type that has small types opens their list.
        host.clickText(host.topView(), "门窗维修");
        host.run(1000);
        assertTrue(texts().toString(), texts().containsAll(List.of("门锁损坏", "窗户漏风")));
        host.top().onBackPressed(); // back from the small list returns to the big list
        host.run(300);
        assertTrue(texts().toString(), texts().contains("水电维修") && !texts().contains("门锁损坏"));
        host.clickText(host.topView(), "水电维修");
        host.run(1000);
        assertTrue(texts().toString(), texts().contains("水管漏水"));
        ((ViewGroup) host.topView().findViewById(R.id.title_bar)).getChildAt(0).performClick(); // the title bar's back
        host.run(300);
        // The title bar's back also returns to the big list.
        assertTrue(texts().toString(), texts().contains("门窗维修") && !texts().contains("水管漏水"));
        host.clickText(host.topView(), "其他"); // a big type without small types
        host.run(1000);
        // With no small types, the choice goes straight back to the form, which shows the chosen
        // type and its submit button.
        assertTrue(texts().toString(), texts().contains("其他"));
        assertTrue(texts().toString(), texts().contains("提交"));
    }

    @Test
    public void publishRepairKeepsTheDraftChecksTheFormAndSendsFieldsAndPhotos() throws Exception {
        // Shared server with a repair already posted, so the list is not empty.
        AppHost.server();
        sendRepair("ri2");
        openRepairList();
        host.clickText(host.topView(), "报修");
        // The form starts with name, phone and address filled in.
        assertTrue(texts().toString(), texts().containsAll(List.of("体验用户", "13900000000", "2栋1单元202")));
        EditText content = host.topView().findViewById(R.id.et_repair_content);
        content.setText("厨房水管一直漏水");
        BaseActivity activity = (BaseActivity) host.top();
        AppHost.mediaStore();
        RecyclerView photos = host.topView().findViewById(R.id.rv_select_photo);
        // Position 0 is the add slot while no photo is chosen; its dialog offers camera and album.
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍一张照片").performClick();
        // The camera request carries an output URI. A red JPEG is written at its path and
        // RESULT_OK is sent with no data, so the form can only get the picture from that file.
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        PropertyFlows.picture(new File(output.getPath()), Color.RED);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        host.run(800);
        // After one photo, the add slot moves to position 1.
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选取图片").performClick();
        // Eight more from the album make nine photos.
        ArrayList<String> picked = PropertyFlows.pickFromAlbum(activity, "pick", 8, Color.BLUE);
        host.run(1500);
        host.top().onBackPressed(); // not sent: kept as a draft, its photos too
        host.run(300);
        host.clickText(host.topView(), "报修");
        content = host.topView().findViewById(R.id.et_repair_content);
        assertEquals("厨房水管一直漏水", content.getText().toString());
        photos = host.topView().findViewById(R.id.rv_select_photo);
        // Nine photos plus the add slot give 10 items; the add slot, at position 9, now only
        // toasts the nine-photo limit.
        assertEquals(10, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(9).itemView.performClick();
        assertEquals("最多能上传9张图片哦!", AppHost.toastText());

        // Each submit stops at the first failing check, in this order: content, phone present,
        // phone format, address, type, time.
        content.setText("");
        submitExpecting("请填写报修内容!");
        content.setText("厨房水管一直漏水");
        EditText phone = host.topView().findViewById(R.id.et_repair_phone);
        phone.setText("");
        submitExpecting("请填写联系电话!");
        // A five-digit phone passes the presence check but fails the format check.
        phone.setText("12345");
        submitExpecting("请输入正确的手机号!");
        phone.setText("13900000000");
        EditText address = host.topView().findViewById(R.id.et_repair_address);
        address.setText("");
        submitExpecting("请填写联系地址!");
        address.setText("2栋1单元202");
        submitExpecting("请选择报修类型!");
        host.clickText(host.topView(), "报修类型");
        host.run(1000);
        host.clickText(host.topView(), "水电维修");
        host.run(1000);
        // Choosing a small type closes the picker and returns to the form.
        host.clickText(host.topView(), "水管漏水");
        host.run(500);
        submitExpecting("请选择预约时间!");
        host.clickText(host.topView(), "预约时间");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        host.clickText(picker, "确定"); // this hour has begun already
        assertEquals("请选择大于当前的时间!", AppHost.toastText());
        host.clickText(host.topView(), "预约时间");
        picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The first NumberPicker in the dialog is taken as the year; raising it by one moves the
        // time into the future.
        NumberPicker year = firstNumberPicker(picker);
        year.setValue(year.getValue() + 1);
        host.clickText(picker, "确定");
        // The form shows the chosen time, which starts with that year.
        assertTrue(texts().toString(), texts().stream().anyMatch(t -> t.startsWith(String.valueOf(year.getValue()))));

        // The offline submit keeps the form and shows the network toast; the online submit
        // succeeds and returns to the list.
        PropertyFlows.submitOfflineThenOnline(host, RepairIssuedFragment.class);
        assertTrue(activity.getTopFragment() instanceof RepairListFragment);
        RecyclerView list = host.topView().findViewById(R.id.rv_repair_list);
        assertEquals(List.of("厨房水管一直漏水", "刚刚"), AppHost.visibleTexts(list).subList(0, 2)); // shown at once
        // The row's image is the last photo picked, index 7 of the album batch.
        assertEquals(picked.get(7), ((RepairListAdapter) list.getAdapter()).getItem(0).getImageURL()); // newest photo
        host.run(2500);
        assertEquals("水电维修-水管漏水", AppHost.visibleTexts(list).get(0)); // then reloaded from the server
        // The last stored repair is the one just sent.
        Map<String, String> sent = AppHost.server().repairs().get(AppHost.server().repairs().size() - 1);
        assertEquals("厨房水管一直漏水", sent.get("content"));
        assertEquals("体验用户|13900000000|2栋1单元202|c1", sent.get("repairUserName") + "|" + sent.get("repairUserPhone")
                + "|" + sent.get("address") + "|" + sent.get("communityId"));
        assertTrue(sent.get("appointTime"), sent.get("appointTime").startsWith(String.valueOf(year.getValue())));
        // All nine photos, the camera one and the eight from the album, are stored
        // comma-separated.
        assertEquals(9, sent.get("photos").split(",").length);

        host.clickText(host.topView(), "报修"); // the draft went with the sent repair
        assertEquals("", ((EditText) host.topView().findViewById(R.id.et_repair_content)).getText().toString());
    }

    /**
     * Clicks submit and asserts the toast at once, without host.run, so only checks that toast
     * during the click itself can pass.
     */
    private void submitExpecting(String toast) {
        host.clickText(host.topView(), "提交");
        assertEquals(toast, AppHost.toastText());
    }

    /**
     * Searches depth-first in child order, checking the view itself before its children, and
     * returns the first NumberPicker found, or null when the tree has none.
     */
    private static NumberPicker firstNumberPicker(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = firstNumberPicker(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
