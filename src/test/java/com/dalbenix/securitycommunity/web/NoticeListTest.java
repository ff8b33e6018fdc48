/*
 * Robolectric tests for the notice list, opened from the home screen's notices "more" link. rows()
 * lays out the ListView tall enough to create a child for every loaded row and reads each row's
 * title. The first test walks through paging: 5 rows, then 7 after loading more, then a none-more
 * message, then 5 again after a refresh and after the view is rebuilt. It then opens a row in the
 * web page and goes back. The second test opens the list for a community with no notices and
 * expects the empty text.
 */
package com.dalbenix.securitycommunity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.ui.MainActivity;
import com.dalbenix.securitycommunity.ui.life.NoticeListFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.logex.refresh.PullRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.destroyAll();
    }

    private List<String> rows() {
        // Lets pending loads finish before the list is read.
        host.run(300);
        ListView list = host.topView().findViewById(R.id.lv_notice_list);
        // A ListView creates row views only during layout; 720 by 20000 pixels is enough for
        // getChildCount() to cover every loaded row.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 20000);
        List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Assumes each row view contains tv_notice_title.
            texts.add(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.tv_notice_title)).getText().toString());
        }
        return texts;
    }

    @Test
    public void moreOpensPagedNoticesAndARowOpensItsPage() {
        MainActivity main = (MainActivity) host.loginAsTestAccount();
        main.getTopFragment().getView().findViewById(R.id.tv_notice_more).performClick();
        host.run(300);
        assertTrue(main.getTopFragment() instanceof NoticeListFragment);
        assertEquals(Arrays.asList("清明节安全提示", "门禁系统升级", "消防演练", "物业费缴纳提醒", "电梯年检"), rows());

        PullRefreshLayout pull = host.topView().findViewById(R.id.pr_layout);
        // The load finishes inside rows(), which runs the host first; 5 rows plus a page of 2
        // gives 7, so index 6 is the last new row.
        pull.startLoadMore();
        assertEquals(7, rows().size());
        assertEquals("小区绿化修剪通知", rows().get(6));
        pull.startLoadMore(); // the server has no more
        host.run(300);
        pull.startLoadMore();
        // Checked after a third request, once the empty second page has been answered.
        assertTrue(AppHost.visibleTexts(pull).contains(main.getString(R.string.notice_list_none_more)));
        // A refresh reloads only the first page, so the count returns to 5.
        pull.autoRefresh();
        assertEquals(5, rows().size());
        Fragment notices = main.getTopFragment(); // its view destroyed and made anew: the new list loads again
        // commitNow() applies the detach and attach at once, so rows() reads the recreated view.
        main.getSupportFragmentManager().beginTransaction().detach(notices).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(notices).commitNow();
        assertEquals(Arrays.asList("清明节安全提示", "门禁系统升级", "消防演练", "物业费缴纳提醒", "电梯年检"), rows());

        ListView list = host.topView().findViewById(R.id.lv_notice_list);
        // Position 1 is the second row; its detail url ends in autoId=6.
        list.performItemClick(list.getChildAt(1), 1, 1);
        host.run(300);
        assertTrue(main.getTopFragment() instanceof WebViewFragment);
        // The WebView has no id: it is the first child of rl_web_view.
        WebView web = (WebView) ((ViewGroup) host.topView().findViewById(R.id.rl_web_view)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("EstateService/static/html/noticeDetail.html?autoId=6"));
        main.onBackPressed(); // no page history: back leaves the page
        host.run(300);
        assertTrue(main.getTopFragment() instanceof NoticeListFragment);
    }

    @Test
    public void communityWithoutNoticesShowsTheEmptyTitle() {
        MainActivity main = (MainActivity) host.loginAsTestAccount();
        Bundle args = new Bundle();
        // c-none names a community for which the list comes back empty.
        args.putString("communityId", "c-none");
        main.getTopFragment().start(NoticeListFragment.newInstance(args));
        host.run(500);
        assertTrue(AppHost.visibleTexts(host.topView()).contains("暂无公告哦!"));
    }
}
