/*
 * Exercises the key and room screens reached from the home and the person centre, checking each
 * change on screen, in the local store through UserDataHelper and on the server through
 * ApiClient's blocking calls. tap and tapRow click, run the host 300 and return the new top
 * fragment, so calls chain from screen to screen as in myInfo. Tests that rename on the server put
 * the old name back in finally blocks, because later tests read the same server data.
 */
package com.dalbenix.securitycommunity.keys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.GateMachineAdapter;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.bean.GateMachineByBuildingIdAndUserId;
import com.dalbenix.securitycommunity.bean.TUserBuilding;
import com.dalbenix.securitycommunity.ui.CropAvatarActivity;
import com.dalbenix.securitycommunity.ui.key.HelpVideoPlayActivity;
import com.dalbenix.securitycommunity.ui.key.UpdateGateNameNextFragment;
import com.dalbenix.securitycommunity.util.UserDataHelper;
import com.logex.fragmentation.BaseActivity;
import com.logex.fragmentation.BaseFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Keys and rooms (ui/key): key list, key names, key photo, room remarks, help video; test account u1002 (room b2). */
@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.destroyAll();
    }

    /**
     * Top fragment of the top activity; throws ClassCastException if that activity is not a
     * BaseActivity.
     */
    private BaseFragment top() {
        return ((BaseActivity) host.top()).getTopFragment();
    }

    private BaseFragment tap(View view) {
        view.performClick();
        host.run(300);
        return top();
    }

    /**
     * Clicks the laid-out child at position, using it as both position and id; a row that is not
     * laid out gives a null child view.
     */
    private BaseFragment tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        host.run(300);
        return top();
    }

    /** Home (the test account) -> person centre -> my info. */
    private BaseFragment myInfo() {
        host.loginAsTestAccount();
        // The 1500 run lets the home finish loading before the avatar tap.
        host.run(1500);
        // The avatar tap gives the person centre, and its info row tap gives the my-info fragment
        // returned here.
        return tap(tap(host.topView().findViewById(R.id.iv_user_avatar)).getView().findViewById(R.id.rl_mine_info));
    }

    /** The server's gates of the test account's room b2, as the app's own call reads them. */
    private static List<GateMachineByBuildingIdAndUserId> serverGates() {
        // blockingFirst waits for the first emission of the call, and getData is the gate list the
        // server holds for room b2.
        return ApiClient.getApiService().getGateMachines("u1002", "b2").blockingFirst().getData();
    }

    /**
     * Reads the TextView with id from each child the RecyclerView has laid out, in child order;
     * rows off screen are not included.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void keyListShowsTheGatesOfTheCommunity() {
        host.loginAsTestAccount();
        host.run(1500);
        RecyclerView menu = host.topView().findViewById(R.id.rv_index_menu);
        host.clickText(menu, "钥匙管理");
        RecyclerView keys = host.topView().findViewById(R.id.rv_key);
        List<String> names = new ArrayList<>();
        // Expected key names come from the server, so the list must match its order.
        for (GateMachineByBuildingIdAndUserId gate : serverGates()) {
            names.add(gate.getGateMachineNickName());
        }
        assertEquals(names, texts(keys, R.id.tv_key_name));
        // Both keys belong to room b2, so each row shows the same building text.
        assertEquals(Collections.nCopies(2, "2栋1单元202"), texts(keys, R.id.tv_key_building));
    }

    @Test
    public void renameKeyShowsTheNewNameInTheListsAndOnTheHome() {
        BaseFragment info = myInfo();
        try {
            BaseFragment names = tap(info.getView().findViewById(R.id.rl_set_user_gate_remark));
            ListView list = names.getView().findViewById(R.id.lv_gate_machine);
            assertEquals(2, list.getCount());
            String oldName = serverGates().get(0).getGateMachineNickName();
            BaseFragment next = tapRow(list, 0);
            EditText name = next.getView().findViewById(R.id.et_gate_name);
            assertEquals(oldName, name.getText().toString());
            // A name of only spaces is refused with a toast, like an empty one.
            name.setText("  ");
            tap(next.getView().findViewById(R.id.bt_submit));
            assertEquals("请输入钥匙名称!", AppHost.toastText());

            name.setText("东门新名");
            next.getView().findViewById(R.id.bt_submit).performClick();
            host.run(2000);
            assertEquals("修改钥匙名称成功!", AppHost.toastText());
            assertEquals("东门新名", serverGates().get(0).getGateMachineNickName());
            assertEquals("东门新名", UserDataHelper.findAllGateMachines().get(0).getGateMachineNickName());
            // After success the names list is the top again, still with two rows.
            assertTrue(top() == names);
            assertEquals(2, list.getCount()); // the result (50, MachineNickName) renamed the row, nothing more
            assertEquals("东门新名", ((TextView) list.getChildAt(0).findViewById(R.id.tv_gate_name)).getText().toString());

            // Three backs leave the names list, my info and the person centre for the home, where
            // the gate name and the first carousel page's tag show the new name.
            host.top().onBackPressed();
            host.run(200);
            host.top().onBackPressed();
            host.run(200);
            host.top().onBackPressed();
            host.run(300);
            View home = host.topView();
            assertEquals("东门新名", ((TextView) home.findViewById(R.id.tv_gate_name)).getText().toString());
            ViewPager carousel = home.findViewById(R.id.vp_my_key);
            assertEquals("东门新名", ((GateMachineByBuildingIdAndUserId) carousel.getChildAt(0).getTag()).getGateMachineNickName());
            host.clickText(home.findViewById(R.id.rv_index_menu), "钥匙管理");
            assertEquals("东门新名", texts(host.topView().findViewById(R.id.rv_key), R.id.tv_key_name).get(0));
        } finally {
            // Restores the server name even when an assertion failed.
            ApiClient.getApiService().updateGateName("u1002", "g1", "东大门").blockingFirst();
        }
    }

    @Test
    public void renameKeyRefusals() {
        host.loginAsTestAccount();
        host.run(1500);
        BaseActivity main = (BaseActivity) host.top();
        // Arguments with only GateName and no GateId are refused with a toast, and the home's
        // MainFragment stays on top.
        Bundle args = new Bundle();
        args.putString("GateName", "东大门");
        main.startFragment(UpdateGateNameNextFragment.newInstance(args), 0);
        host.run(300);
        assertEquals("参数错误，请重试!", AppHost.toastText());
        assertTrue(top() instanceof com.dalbenix.securitycommunity.ui.main.MainFragment);

        args.putString("GateId", "g2"); // a gate of another room: the server refuses with its message
        main.startFragment(UpdateGateNameNextFragment.newInstance(args), 0);
        host.run(300);
        BaseFragment next = top();
        ((EditText) next.getView().findViewById(R.id.et_gate_name)).setText("别人的门");
        next.getView().findViewById(R.id.bt_submit).performClick();
        host.run(2000);
        // The server's own error message is toasted and the form stays open.
        assertEquals("门禁不存在", AppHost.toastText());
        assertTrue(top() == next);

        Bundle unnamed = new Bundle();
        unnamed.putString("GateId", "g1"); // a gate without a nickname: an empty name to fill in
        main.startFragment(UpdateGateNameNextFragment.newInstance(unnamed), 0);
        host.run(300);
        assertTrue(top() instanceof UpdateGateNameNextFragment && top() != next);
        assertEquals("", ((EditText) top().getView().findViewById(R.id.et_gate_name)).getText().toString());
    }

    @Test
    public void keyPhotoIsCroppedUploadedAndShown() throws Exception {
        BaseFragment info = myInfo();
        Activity main = host.top();
        // A gate g9 is saved only locally, so the grid shows three items: the server's two and
        // this one, whose upload is refused later.
        GateMachineByBuildingIdAndUserId unknown = new GateMachineByBuildingIdAndUserId();
        unknown.setGateMachineId("g9");
        unknown.setCommunityId("c1");
        unknown.setGateMachineNickName("未知门");
        UserDataHelper.saveOrUpdateGateMachines(Collections.singletonList(unknown));
        BaseFragment photos = tap(info.getView().findViewById(R.id.rl_set_user_gate_photo));
        RecyclerView grid = photos.getView().findViewById(R.id.rv_gate_avatar);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getAdapter().getItemCount());

        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the first tap only toasts the unavailable message; the earlier
        // NetworkInfo is put back afterwards.
        shadowOf(cm).setActiveNetworkInfo(null);
        grid.getChildAt(0).performClick();
        host.run(200);
        assertEquals(main.getString(R.string.message_network_unavailable), AppHost.toastText());
        shadowOf(cm).setActiveNetworkInfo(network);

        File picture = new File(main.getCacheDir(), "album.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        // A solid-colour 120x80 PNG in the cache directory is the picture picked from the album.
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String cropped = pickAndCrop(grid, 0, picture);
        host.run(2000);
        assertEquals("修改钥匙图片成功！", AppHost.toastText());
        assertEquals(cropped, ((GateMachineAdapter) grid.getAdapter()).getItem(0).getGatePhotoUrl());
        assertEquals(cropped, UserDataHelper.findAllGateMachines().get(0).getGatePhotoUrl());
        // The server keeps its own photo URL; the test only checks that it names the user and
        // gate.
        assertTrue(serverGates().get(0).getGatePhotoUrl().contains("gate-u1002-g1"));

        pickAndCrop(grid, 2, picture); // the unknown gate: the server refuses
        host.run(2000);
        assertEquals("修改钥匙图片失败！", AppHost.toastText());
    }

    /** Taps a gate of the grid, picks the picture from the album and crops it; returns the cropped file's path. */
    private String pickAndCrop(RecyclerView grid, int position, File picture) {
        Activity main = host.top();
        grid.getChildAt(position).performClick();
        host.run(200);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet must list exactly these three texts, in this order.
        assertEquals(List.of("拍一张照片", "从相册选一张", "取消"), AppHost.visibleTexts(sheet.getWindow().getDecorView()));
        host.clickText(sheet.getWindow().getDecorView(), "从相册选一张");
        // The last outgoing intent is the album request; it is read with get, not removed, so
        // host.outside keeps growing across calls.
        Intent album = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, album.getAction());
        // The picked file returns as a file: URI in the result data, after which the crop activity
        // starts.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        CropAvatarActivity crop = host.runUntil(CropAvatarActivity.class, 3000);
        host.run(500);
        crop.findViewById(R.id.tv_crop_ok).performClick();
        host.returnResult(crop, main);
        return ((Uri) crop.getIntent().getParcelableExtra("com.kevin.crop.OutputUri")).getPath();
    }

    @Test
    public void renameRoomShowsItAndReloadsTheHomeKeys() {
        BaseFragment info = myInfo();
        try {
            BaseFragment rooms = tap(info.getView().findViewById(R.id.rl_set_user_room_remark));
            ListView list = rooms.getView().findViewById(R.id.lv_room);
            // The rooms screen shows its title and the test account's single room.
            assertEquals(List.of("房间备注", "2栋1单元202"), AppHost.visibleTexts(rooms.getView()));
            BaseFragment next = tapRow(list, 0);
            EditText remark = next.getView().findViewById(R.id.et_room_remark);
            assertEquals("2栋1单元202", remark.getText().toString());
            // An empty remark is refused with a toast.
            remark.setText("");
            tap(next.getView().findViewById(R.id.bt_submit));
            assertEquals("您还没有输入呢!", AppHost.toastText());

            remark.setText("我的家");
            next.getView().findViewById(R.id.bt_submit).performClick();
            host.run(2500);
            assertEquals("修改房间备注成功!", AppHost.toastText());
            assertTrue(top() == rooms);
            assertEquals(List.of("房间备注", "我的家"), AppHost.visibleTexts(rooms.getView()));
            // The server's room list must hold the new remark.
            List<TUserBuilding> serverRooms = ApiClient.getApiService().getBuildings("u1002").blockingFirst().getData();
            assertEquals("我的家", serverRooms.get(0).getBuildingNickName());
            // the home reloaded its rooms and keys: the key list names the room anew
            assertEquals(Collections.nCopies(2, "我的家"), buildingNames());
        } finally {
            // Restores the server remark in finally because later tests expect the original text.
            ApiClient.getApiService().updateRoomRemark("u1002", "b2", "2栋1单元202").blockingFirst();
        }
    }

    /**
     * Building names of the stored keys of community c1, read from the local store in stored
     * order.
     */
    private static List<String> buildingNames() {
        List<String> names = new ArrayList<>();
        for (GateMachineByBuildingIdAndUserId gate : UserDataHelper.queryGateMachinesByCommunity("c1")) {
            names.add(gate.getBuildingName());
        }
        return names;
    }

    @Test
    public void helpVideoPlaysTheUrlAndBackLeavesFullScreenFirst() {
        // The URL is built on the test server's base URL, and the player activity is started
        // directly with it in the VideoUrl extra.
        String url = AppHost.server().baseUrl() + "EstateService/static/video/open-door.mp4";
        Activity player = host.start(new Intent(RuntimeEnvironment.getApplication(), HelpVideoPlayActivity.class)
                .putExtra("VideoUrl", url));
        host.run(300);
        ViewGroup view = player.findViewById(R.id.vv_video_help);
        // The VideoView is the first child of the help video container.
        assertEquals(url, shadowOf((VideoView) view.getChildAt(0)).getVideoURIString());
        // Full screen asks for landscape; the first back only returns to portrait and keeps the
        // activity, the second finishes it.
        host.clickText(view, "全屏");
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.onBackPressed();
        host.run(100);
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertTrue(!player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
