/*
 * Robolectric tests for the web page screen opened from the first home menu item. pageLoads()
 * plays the part of the WebView's network load. It fetches the url over HTTP, follows redirects,
 * reads the title (or uses the final url) and calls the WebView and Chrome clients in the order a
 * real load would. The first test checks that the title bar follows the page title and that the
 * close button appears once a second page is in the history. It also checks that in-app links load
 * in place, other sites go to the browser, back steps through the history, and a missing page
 * shows the failure view, which reloads on tap. The second test opens the guide video list from
 * the help page's right image and plays its second video.
 */
package com.dalbenix.securitycommunity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalbenix.securitycommunity.AppHost;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.ui.MainActivity;
import com.dalbenix.securitycommunity.ui.key.HelpVideoPlayActivity;
import com.dalbenix.securitycommunity.ui.main.MainFragment;
import com.dalbenix.securitycommunity.ui.system.VideoHelpListFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.InteractiveObject;
import com.dalbenix.securitycommunity.util.UrlConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.destroyAll();
    }

    /** Home -> 用户指南: the help page in the web page. */
    static WebView openHelp(AppHost host) {
        MainActivity main = (MainActivity) host.loginAsTestAccount();
        // The first child of the home menu is the user guide item.
        RecyclerView menu = main.getTopFragment().getView().findViewById(R.id.rv_index_menu);
        menu.getChildAt(0).performClick();
        host.run(300);
        assertTrue(main.getTopFragment() instanceof WebViewFragment);
        return (WebView) ((ViewGroup) host.topView().findViewById(R.id.rl_web_view)).getChildAt(0);
    }

    /** What the WebView does with a url, which Robolectric's WebView does not: fetches it from the stand-in (following
     * redirects) and calls the clients with the page's title and final url. */
    static void pageLoads(WebView web, String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Responses of 400 and above keep their body in getErrorStream(), where getInputStream()
        // would throw, so a missing page's error html is still read for its title.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        // After redirects, getURL() gives the address that was finally served.
        String finalUrl = connection.getURL().toString();
        // Non-greedy, without DOTALL: captures the first title, and only if it sits on one line.
        Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html);
        // Pushed before the callbacks, so the history is already updated when onPageStarted runs.
        shadowOf(web).pushEntryToHistory(finalUrl);
        shadowOf(web).getWebViewClient().onPageStarted(web, finalUrl, null);
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, title.find() ? title.group(1) : finalUrl);
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        shadowOf(web).getWebViewClient().onPageFinished(web, finalUrl);
    }

    @Test
    public void pageTitleDrivesTheTitleBarAndBackGoesThroughTheHistory() throws IOException {
        WebView web = openHelp(host);
        MainActivity main = (MainActivity) host.top();
        // The fragment loads the help url itself when it opens.
        assertEquals(UrlConstants.helpHtmlUrl, shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("appInstance") instanceof InteractiveObject);
        pageLoads(web, UrlConstants.helpHtmlUrl);
        View titleBar = host.topView().findViewById(R.id.title_bar);
        assertTrue(AppHost.visibleTexts(titleBar).contains("使用帮助"));
        // With one page in the history the title bar has no close button.
        assertTrue(AppHost.findText(titleBar, "关闭") == null);

        // a link on the page: the WebView asks the client, which loads it in place
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, UrlConstants.agreementHtmlUrl));
        assertEquals(UrlConstants.agreementHtmlUrl, shadowOf(web).getLastLoadedUrl());
        pageLoads(web, UrlConstants.agreementHtmlUrl);
        assertTrue(AppHost.visibleTexts(titleBar).contains("卫邻协议"));
        assertTrue(AppHost.findText(titleBar, "关闭") != null);
        // a link to another website: the phone's browser opens it, not this page with the app's bridge
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/news"));
        // The last loaded url is still the agreement page, so the external link was not loaded in
        // place.
        assertEquals(UrlConstants.agreementHtmlUrl, shadowOf(web).getLastLoadedUrl());
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/news", browser.getDataString());
        main.onBackPressed(); // back goes back in the page's history
        host.run(200);
        // A single goBack and the screen is still the web page.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertTrue(main.getTopFragment() instanceof WebViewFragment);

        // a page the server does not have: its error title shows the failure view, a tap reloads
        String missing = UrlConstants.baseUrl + "EstateService/static/html/noticeDetail.html?autoId=999";
        // Loading through the WebView first records the url that the reload below repeats.
        web.loadUrl(missing);
        pageLoads(web, missing);
        View failed = host.topView().findViewById(R.id.ll_loading_failed);
        assertEquals(View.VISIBLE, failed.getVisibility());
        // While failing, the WebView is hidden and the failure view takes its place.
        assertEquals(View.GONE, web.getVisibility());
        failed.performClick();
        // The tap is the first reload of this test.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "网页无法打开"); // the WebView's own offline page
        assertEquals(View.VISIBLE, failed.getVisibility());

        host.clickText(titleBar, "关闭"); // leaves the web page at once
        host.run(300);
        assertTrue(main.getTopFragment() instanceof MainFragment);
    }

    @Test
    public void helpPageRightImageOpensTheGuideVideos() throws IOException {
        WebView web = openHelp(host);
        pageLoads(web, UrlConstants.helpHtmlUrl);
        // The title bar's right image, found by child index as in the settings test.
        View rightImage = ((ViewGroup) ((ViewGroup) host.topView().findViewById(R.id.title_bar)).getChildAt(2)).getChildAt(0);
        assertEquals(View.VISIBLE, rightImage.getVisibility());
        rightImage.performClick();
        host.run(800);
        MainActivity main = (MainActivity) host.top();
        assertTrue(main.getTopFragment() instanceof VideoHelpListFragment);
        ListView videos = host.topView().findViewById(R.id.lv_help_video);
        assertEquals(2, videos.getAdapter().getCount());
        // performItemClick() gets no view here, so the handler must rely only on the position:
        // position 1, the second of the 2 videos, is password-door.mp4.
        videos.performItemClick(null, 1, 1);
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(HelpVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(UrlConstants.baseUrl + "EstateService/static/video/password-door.mp4", play.getStringExtra("VideoUrl"));
    }
}
