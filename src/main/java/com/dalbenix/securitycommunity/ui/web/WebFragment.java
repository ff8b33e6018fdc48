/*
 * Shows a web page inside a fragment: the URL comes from the arguments, and the WebView is created
 * in code and placed in rlWebView. A bridge object is exposed to page script as appInstance and
 * built with the main-thread handler. That handler's messages drive toasts, dialogs, a time
 * picker, friend queries and the failure layout, and store their payload in actionDetail for later
 * button taps. PageViewClient and FileChromeClient update the title bar and progress bar as pages
 * load, and decide which links stay in the view. Upload callbacks wait in mUploadMessage or
 * mUploadMessageForAndroid5 until onActivityResult answers them, and native results go back to the
 * page through javascript: URLs.
 */
package com.dalbenix.securitycommunity.ui.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.fragmentation.BaseFragment;
import com.logex.pickerview.TimePickerView;
import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.widget.ActionSheetDialog;
import com.logex.widget.AlertDialogBuilder;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.ActionDetail;
import com.dalbenix.securitycommunity.ui.system.VideoHelpListFragment;
import com.dalbenix.securitycommunity.util.InteractiveObject;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UrlConstants;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint({"SetJavaScriptEnabled,JavascriptInterface,SetJavaScriptEnabled, AddJavascriptInterface"})
public class WebFragment extends BaseFragment implements FriendContract.FriendView{

    // Argument keys read in initData; a caller sets the start URL under EXTRA_URL.
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @Bind(R.id.title_bar)
    protected AppTitleBar titleBar;
    @Bind(R.id.pb_web)
    ProgressBar pbWeb;
    @Bind(R.id.rl_web_view)
    RelativeLayout rlWebView;
    @Bind(R.id.ll_loading_failed)
    LinearLayout llLoadingFailed;

    // Created in code by initWebView rather than bound from the layout, so it is null until
    // initData has run.
    protected WebView webView;
    public FileChromeClient mOpenFileWebChromeClient;
    protected String url;
    protected String title;
    // Pending upload callbacks: mUploadMessage for the single-Uri chooser path (request code 5)
    // and mUploadMessageForAndroid5 for the Uri-array path. Each is answered once in
    // onActivityResult and then set back to null.
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public InteractiveObject jsObject;
    // Last payload taken from message 4 or 18. The call and SMS buttons read it when tapped, so a
    // newer message changes the number they use.
    private ActionDetail actionDetail;
    private FriendContract.FriendQuery presenter;

    // Flipped on each finished load of the lucky-draw page; see onPageFinished.
    private boolean luckDrawReloaded = false;

    // Bound to the main looper, so handling can touch views. Codes 0, 2, 4, 5, 17 and 18 are
    // handled and any other code is ignored; initData passes this handler to jsObject.
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    ToastUtil.showFailure(context,"支付信息获取失败，请重试!");
                    break;
                case 2:
                    // Same effect as updateLoadState(2): hide the page and show the tappable
                    // failure layout.
                    webView.setVisibility(View.GONE);
                    llLoadingFailed.setVisibility(View.VISIBLE);
                    break;
                case 4: //用户动态、入群、移除标题栏右侧按钮
                    actionDetail = (ActionDetail) msg.obj;
                    switch (actionDetail.getMessageNO()) {
                        case "android_goUserMLQ":
                            // Queries the relation between the logged-in user and the payload's
                            // easeid; the presenter was built with this fragment as its view.
                            String easeid = UserDataHelper.getUserId();
                            presenter.queryFriend(easeid, actionDetail.getEaseid());
                            break;

                        case "android_joinGroup":
                            break;
                        case "Android_removeNavRightItem":
                            // Hides the second right image until a page event shows it again.
                            titleBar.setRightImage2Visibility(false);
                            break;
                    }
                    break;
                case 5:  //时间选择器
                    // Starts at the current date and time with non-looping wheels; the chosen date
                    // goes to onTimePicked, which hands it to the page.
                    TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.ALL);
                    pvTime.setTime(new Date());
                    pvTime.setCyclic(false);
                    pvTime.setCancelable(true);
                    pvTime.show();
                    pvTime.setOnTimeSelectListener(date -> onTimePicked(date));
                    break;
                case 17: //支付失败
                    ToastUtil.showFailure(context, "您还未安装微信客户端,或当前版本不支持支付!");
                    break;
                case 18:  //短信、通话、获取指定用户动态
                    actionDetail = (ActionDetail) msg.obj;
                    if (actionDetail != null) {
                        //电话、短信
                        switch (actionDetail.getMessageNO()) {
                            // Both phone cases only open a confirmation dialog; the call or SMS
                            // starts from the positive button, and a null number shows an error
                            // toast instead.
                            case "Az_phone":
                                if (actionDetail.getTabphone() != null) {
                                    new AlertDialogBuilder(context).builder()
                                            .setTitle("温馨提示")
                                            .setMessage("您是否拨打电话: " + actionDetail.getTabphone() + " ?")
                                            .setPositiveButton("拨打电话", view -> onCallPhoneClick(view))
                                            .setNegativeButton(getString(R.string.cancel), null)
                                            .show();
                                } else {
                                    ToastUtil.showFailure(context, "电话号码无效!");
                                }
                                break;
                            case "Az_sms":
                                if (actionDetail.getTabphone() != null) {
                                    new AlertDialogBuilder(context).builder()
                                            .setTitle("温馨提示")
                                            .setMessage("您是否发送短信给: " + actionDetail.getTabphone() + " ?")
                                            .setPositiveButton("发送短信", view -> onSendSmsClick(view))
                                            .setNegativeButton(getString(R.string.cancel), null)
                                            .show();
                                } else {
                                    ToastUtil.showFailure(context, "电话号码无效!");
                                }
                                break;
                            case "0":
                            case "1":
                                // Codes 0 and 1 build the friend username from the payload's user
                                // id, e.g. userid 42 gives user42, and query it against the
                                // logged-in user's id.
                                String id = UserDataHelper.getUserId();
                                String username = "user"+actionDetail.getUserid();
                                presenter.queryFriend(id,username);
                                break;
                            case "2":
                                start(new VideoHelpListFragment(), 2);
                                break;
                        }
                    } else {
                        ToastUtil.showFailure(context, "获取数据失败!");
                    }
                    break;
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_web;
    }

    // Order matters: the WebView must exist before the bridge object that receives it, and the
    // chrome client is built just before it is installed so setWebChromeClient never gets null.
    // rlWebView and titleBar are used here, so view binding must already have run.
    @Override
    protected void initData(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        // Requires the fragment to have an arguments Bundle.
        url = getArguments().getString(EXTRA_URL);
        title = getArguments().getString(EXTRA_TITLE);
        initWebView();
        initTitleBar();

        presenter = new FriendPresenter(this,context);

        jsObject = new InteractiveObject(context, webView, handler);
        initChromeClient();
        webView.setWebChromeClient(mOpenFileWebChromeClient);
        WebSettings webSettings = webView.getSettings();


        // Images load automatically only from API 19 up; below that the setting is switched off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){ //19
            webSettings.setLoadsImagesAutomatically(true);
        }else{
            webSettings.setLoadsImagesAutomatically(false);
        }

        webSettings.setJavaScriptEnabled(true);
        // Appends a fixed marker directly to the end of the default user-agent string, with no
        // space before it.
        webSettings.setUserAgentString(webSettings.getUserAgentString()+"YUNJUBAO");
        webSettings.setDomStorageEnabled(true);
        // Application cache capped at 1024 * 1024 * 8 = 8,388,608 bytes, kept in the activity's
        // cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        webSettings.setAppCachePath(activity.getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        // Exposes jsObject to page script under the global name appInstance.
        webView.addJavascriptInterface(jsObject, "appInstance");
        webView.setWebViewClient(new PageViewClient());
    }

    // Updates the title bar on page start and finish and decides where clicked links open.
    private class PageViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtil.i("网页链接>>>" + url);
            // With history, the left title shows a close label whose listener pops the fragment
            // (see initTitleBar); without history it is blanked.
            if (webView.canGoBack()){
                titleBar.setLeftTitle("关闭");
            }else {
                titleBar.setLeftTitle("");
            }

            // The help page shows the video-help image button, whose click goes to
            // onActionButtonClick.
            if (url.contains("EstateService/help/yjbHelp/help")){
                //视频教程
                titleBar.setRightImage2Visibility(true);
                titleBar.setRightImage2Resource(R.drawable.ic_help_video);
            }else if (url.contains("a/luckdraw/h5/luckdraw/luckdraw.html")){
                // Reloads on every second finished load of the lucky-draw page: the first finish
                // sets the flag, the second clears it and reloads, the reload's finish sets it
                // again, and so on.
                if (luckDrawReloaded){
                    luckDrawReloaded = false;
                    webView.reload();
                }else {
                    luckDrawReloaded = true;
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Group-activity detail pages clear the right text and show the more icon as soon as
            // loading starts.
            if (url.contains("EstateService/a/groupactivity/h5/groupActivity/gctivtyDetail.html")){
                //我的群活动>>>>>活动详情
                titleBar.setRightTitle("");
                titleBar.setRightImage2Visibility(true);
                titleBar.setRightImage2Resource(R.drawable.ic_title_more);
            }
        }

        /**
         * Adds nothing to the default handling; error pages are detected by their title in
         * onReceivedTitle.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean result ;
            try {
                if (url.startsWith("http:") || url.startsWith("https:") ) {
                    // Hosts are compared with UrlConstants.baseUrl, ignoring case. A different
                    // host leaves the app through ACTION_VIEW, while the same host is loaded in
                    // this view.
                    if (!Uri.parse(UrlConstants.baseUrl).getHost().equalsIgnoreCase(Uri.parse(url).getHost())) {
                        //外部网站交给浏览器打开,不带js接口
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    }
                    view.loadUrl(url);
                    return true;
                } else if (url.contains("alipays://")) {
                    // Any URL containing this scheme marker is handed to the system as a view
                    // intent instead of being loaded here.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }
                // Other schemes fall back to the default WebViewClient decision.
                result = super.shouldOverrideUrlLoading(view, url);
            } catch (Exception e) {
                e.printStackTrace();
                // On any exception the URL is reported as handled, so nothing is loaded.
                result = true;
            }
            return result;
        }
    }

    // Connects page file inputs to native pickers and keeps the progress bar and title bar in step
    // with loading.
    private class FileChromeClient extends WebChromeClient{
        Activity mContext;
        public FileChromeClient(Activity mContext) {
            this.mContext = mContext;
        }
        //For Android  >= 5.0
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the callback will be answered later, by
            // onNoFileSelected or onActivityResult.
            showImageChooser(filePathCallback);
            return true;
        }

        // 旧版WebView的文件选择回调
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            chooseFile(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
            chooseFile(valueCallback);
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            chooseFile(valueCallback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar is hidden; any lower value shows a hidden bar again and sets its
            // progress, so each new load brings it back.
            if (newProgress == 100) {
                pbWeb.setVisibility(View.GONE);
            }
            else {
                if (View.GONE == pbWeb.getVisibility()) {
                    pbWeb.setVisibility(View.VISIBLE);
                }
                pbWeb.setProgress(newProgress);

            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            LogUtil.i("网页标题>>>" + title);
            // Each new title hides the second right image; onPageStarted and onPageFinished are
            // where it is shown again.
            titleBar.setRightImage2Visibility(false);

            // Titles are matched after trimming. Known error titles switch to the failure layout,
            // and detail titles also offer sharing on the right title.
            switch (title.trim()) {
                case "网页无法打开":
                case "找不到网页":
                case "404 - 页面不存在":
                    updateLoadState(2);
                    break;
                case "帖子详情":
                case "广告详情":
                    updateLoadState(5);
                    titleBar.setTitle(title.trim());
                    titleBar.setRightTitle("分享");
                    break;
                case "详情":
                    updateLoadState(5);
                    titleBar.setTitle(title.trim());
                    titleBar.setRightTitle("分享");
                    break;
                default:

                    // For other titles, server error reports also fail, and login or service-name
                    // titles keep a loading caption without changing the load state. Anything else
                    // counts as success and clears the right text.
                    if (title.contains("- Error report")) {
                        updateLoadState(2);
                    } else if(title.contains("正在登录")
                            || title.contains("EstateService")
                            || title.contains("estateService")){
                        LogUtil.d("网页正在登录..........");
                        titleBar.setTitle("正在加载");
                    } else {
                        updateLoadState(5);
                        titleBar.setTitle(title.trim());
                        titleBar.setRightTitle("");
                    }
                    break;
            }
        }
    }

    // Legacy single-file path: stores the callback and opens an image-only system chooser with
    // request code 5, which onActivityResult case 5 answers.
    private void chooseFile(ValueCallback<Uri> uploadMsg){
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i,"文件选择"), 5);
    }

    // Stores the array callback, then offers camera or album. The sheet is set not cancelable and
    // not dismissable by an outside tap, and its cancel listener answers with an empty array.
    private void showImageChooser(ValueCallback<Uri[]> uploadMsg) {
        mUploadMessageForAndroid5 = uploadMsg;

        new ActionSheetDialog(context)
                .builder()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍一张照片", ActionSheetDialog.SheetItemColor.Blue,
                        (which) -> openCamera(which))
                .addSheetItem("从相册选一张", ActionSheetDialog.SheetItemColor.Blue,
                        (which) -> pickAlbum(which))
                .setOnCancelListener(() -> onNoFileSelected())
                .show();

    }

    private void initChromeClient() {
        mOpenFileWebChromeClient = new FileChromeClient(activity);
    }

    // Adds a match-parent WebView at child index 0 of rlWebView, so it is drawn beneath any
    // siblings already in that layout.
    private void initWebView(){
        webView = new WebView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        rlWebView.addView(webView,0);
    }

    // The left layout goes back through history or closes, and the left title always closes; the
    // right image 2 and right title dispatch according to the page.
    private void initTitleBar() {
        titleBar.setLeftLayoutClickListener(view -> onLeftLayoutClick(view));

        titleBar.setLeftTitleClickListener(view -> onCloseClick(view));

        titleBar.setRightImage2ClickListener(view -> onActionButtonClick(view));

        titleBar.setRightTitleClickListener(view -> onRightTitleClick(view));
    }

    // Picks the action from the right title's current text, which onReceivedTitle and
    // onPageStarted set; the 创建 and 我的礼包 labels do nothing.
    void onRightTitleClick(View view) {
            switch (titleBar.getRightTitle().getText().toString()) {
                case "分享":
                    onShareClick();
                    break;
                case "创建":
                    break;
                case "发布":
                    LogUtil.i("发布群活动>>>>>>>>调用js方法");
                    // Runs the page's global submit() function.
                    webView.loadUrl("javascript:submit()");
                    break;
                case "我的礼包":
                    break;
            }
    }

    void onTimePicked(Date date) {
        LogUtil.i("选择的时间：　" + date.getTime());
        LogUtil.i("安卓调用js getTime方法......");
        // Passes the time as epoch milliseconds in a quoted string, e.g. getTime('123456').
        webView.loadUrl("javascript:getTime('" + date.getTime() + "')");
    }

    void onCallPhoneClick(View view) {
        ImageLoader.callPhone(context, actionDetail.getTabphone());
    }

    void onSendSmsClick(View view) {
        ImageLoader.sendSms(context, actionDetail.getTabphone(), "");
    }

    // Empty hook that subclasses can override to share the page.
    protected void onShareClick() {}

    @Override
    public boolean onBackPressedSupport() {
        //返回键,上一页
        if (webView.canGoBack()){
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked because webView only exists once initData has run.
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
            // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
            // one; onResume resumes them.
            webView.pauseTimers();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed before it is detached from rlWebView. Unbinding then nulls the
        // bound fields, and queued handler messages are removed so none of them touches the
        // destroyed view or a null field.
        if (webView != null) {
            webView.destroy();
            rlWebView.removeAllViews();
        }
        ButterKnife.unbind(this);
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        jsObject = null;
    }

    @OnClick(R.id.ll_loading_failed)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_loading_failed:
                // Reloads the current page; the page reappears once onReceivedTitle sees a normal
                // title and calls updateLoadState(5).
                webView.reload();
                break;
        }
    }

    // The sheet index is ignored, as it is in openCamera.
    void pickAlbum(int what) {
        startAlbum(1, true);
    }

    /**
     * 关闭当前的WebView
     */
    void onCloseClick(View view) {
        pop();
    }

    void openCamera(int what) {
        startCamera();
    }

    void onActionButtonClick(View view) {
        // Compares with the URL passed in the arguments, not the page now shown; any other URL
        // asks the page to run its global BtnAction().
        if (url.equals(UrlConstants.helpHtmlUrl)){
            start(new VideoHelpListFragment());
        }else{
            webView.loadUrl("javascript:BtnAction()");
        }
    }

    void onLeftLayoutClick(View view) {
        // Steps back through history first and pops the fragment only when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            pop();
        }
    }

    @Override
    public void onNetworkFailure() {

    }

    @Override
    public void onServerFailure() {

    }

    @Override
    public void getFriendByTUserIdAndFriendTUserIdSuccess(EaseUser user) {

    }

    @Override
    public void getFriendByTUserIdAndFriendTUserIdFailure(String errorMsg) {
        // Uses a default message when no error text is given.
        ToastUtil.showFailure(context, errorMsg == null ? "获取该用户信息失败!" : errorMsg);
    }

    void onNoFileSelected() {
        //给webView传入空
        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
    }

    /**
     * 相机|相册回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code picks the source: 2 camera file, 3 album list, 4 map address, 5 legacy
        // chooser. Each upload branch answers its callback once, with an empty array or null when
        // nothing usable came back, and then clears it.
        switch (requestCode) {
            case 2: //拍照
                LogUtil.i("拍一张...............");
                if (mUploadMessageForAndroid5 != null) {
                    // Success is judged by whether the camera file exists, not by resultCode.
                    if (cameraFile != null && cameraFile.exists()){
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(cameraFile)});
                    }else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    mUploadMessageForAndroid5 = null;
                }
                break;
            case 3: //图片选择器
                LogUtil.i("从相册选...............");
                if (mUploadMessageForAndroid5 != null) {
                    if (data != null){
                        ArrayList<String> selectImagePaths = data.getStringArrayListExtra("select_result");
                        String selectImagePath = null;
                        // Keeps only the last path in the list: paths [a, b] upload b, and an
                        // empty list leaves null and sends an empty array.
                        for (String s : selectImagePaths) {
                            selectImagePath = s;
                            LogUtil.i("选择的图片路径: " + selectImagePath);
                        }
                        if (selectImagePath != null){
                            File localImageFile = new File(selectImagePath);
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{Uri.fromFile(localImageFile)});
                        }else {
                            mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                        }
                    }else {
                        mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                    }
                    mUploadMessageForAndroid5 = null;
                }
                break;
            case 4: //找地址
                if (data != null) {
                    // Missing coordinates default to 0.
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude",0);
                    String address = data.getStringExtra("address");

                    LogUtil.i("经度: "+ longitude +" 纬度: "+ latitude +" 地址: "+ address);

                    // Posted to the main handler, so the javascript call runs on the main thread
                    // after this callback returns.
                    handler.post(() -> callJsAddress(address,  longitude,  latitude));
                } else {
                    ToastUtil.showFailure(context, "地图数据不存在，请重新选择!");
                }
                break;
            case 5:
                if (mUploadMessage != null){
                    Uri uri = null;
                    // A cancelled or empty result delivers null, which tells the WebView nothing
                    // was chosen.
                    if (data != null && resultCode == Activity.RESULT_OK){
                        uri = data.getData();
                    }
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }
                break;
        }
    }

    void callJsAddress(String address, double longitude, double latitude){
        LogUtil.i("安卓调用js Address方法......");
        // The address is escaped for a single-quoted JS string, and the coordinates are also sent
        // as strings, e.g. Address('a\'b','120.1','30.2').
        webView.loadUrl("javascript:Address('"+ escapeJs(address) +"','"+ longitude +"','"+ latitude +"')");
    }

    // 转义js单引号字符串中的特殊字符
    private static String escapeJs(String value) {
        // A null address returns null, which the concatenation in callJsAddress turns into the
        // text null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; doing that later would also double the backslashes just
        // added before quotes. Example: a'b becomes a\'b, and a\b becomes a\\b.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     *
     * @param state  2 ：界面加载失败   5:网页加载成功
     */
    protected void updateLoadState(int state) {
        // Only 2 and 5 change anything; any other state is ignored.
        switch (state) {
            case 2:
                webView.setVisibility(View.GONE);
                llLoadingFailed.setVisibility(View.VISIBLE);
                break;
            case 5:

                webView.setVisibility(View.VISIBLE);
                llLoadingFailed.setVisibility(View.GONE);
                break;
        }

    }

}
