/*
 * Shows a splash image, then either moves on after one second or, when a stored advert list
 * exists, loads the first advert's image with Glide and shows it with a three-image countdown
 * before moving on. Each step runs through messageHandler: 2 reveals the advert, 0 ticks the
 * countdown, 1 opens the next screen and finishes, and 4 finishes after an advert tap. A failed
 * image load and the skip view both send 1.
 */
package com.dalbenix.securitycommunity.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hyphenate.chatui.prefs.ChatManager;
import com.logex.utils.LogUtil;
import com.logex.utils.StringUtil;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.AdvertiseByPosition;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.UserDataHelper;

import java.util.List;

/**
 * 描    述：闪屏页
 */
public class SplashActivity extends Activity {
    @Bind(R.id.iv_splash)
    ImageView ivSplash;// 闪屏
    @Bind(R.id.iv_advertise_img)
    ImageView ivAdvertiseImg;// 广告图片
    @Bind(R.id.iv_advertise_time)
    ImageView ivAdvertiseTime;// 时间倒数图
    @Bind(R.id.ll_advertise_root)
    LinearLayout llAdvertiseRoot;// 广告图的根布局
    private Context context;
    /**
     * Index of the next countdown image, running from 0 to 3; reaching 3 ends the countdown.
     */
    private int countdownIndex = 0;// 倒计时角标
    /**
     * Shown in array order, one per second.
     */
    private int[] countdownImages = {R.drawable.ic_advertise_time_c, R.drawable.ic_advertise_time_b, R.drawable.ic_advertise_time_a};
    private List<AdvertiseByPosition.Y1Bean> advertiseList;
    /**
     * Runs every step of the page on the main thread, keyed by message.what.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:// 广告倒数
                    LogUtil.d("广告时间>>>>>" + countdownIndex);
                    // Trace: ticks with index 0, 1 and 2 each show the next image and schedule
                    // another tick 1000 ms later; the fourth tick sees 3 and sends 1, about three
                    // seconds after the advert appears.
                    if (countdownIndex < 3) {
                        ivAdvertiseTime.setImageResource(countdownImages[countdownIndex++]);
                        sendEmptyMessageDelayed(0, 1000);
                    } else {
                        sendEmptyMessage(1);
                    }
                    break;
                case 4:// 广告播完,让页面的finish()
                    // Clearing the queue keeps a pending countdown tick from later sending 1 and
                    // opening a second screen.
                    removeCallbacksAndMessages(null);
                    finish();
                    break;
                case 2:// 显示广告图的布局
                    ivSplash.setVisibility(View.GONE);
                    llAdvertiseRoot.setVisibility(View.VISIBLE);
                    Animation alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.spalsh_advert_enter_anim);
                    llAdvertiseRoot.startAnimation(alphaAnimation);
                    // Tapping and the countdown are enabled only when the fade-in ends, so the
                    // timer starts once the advert is fully shown.
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ivAdvertiseImg.setOnClickListener(this::onAdvertiseClick);
                            sendEmptyMessage(0);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        void onAdvertiseClick(View v) {
                            // sendEmptyMessage only queues 4, so the startActivity below runs
                            // before the page finishes; without a url the page finishes and no
                            // screen is started.
                            sendEmptyMessage(4);
                            AdvertiseByPosition.Y1Bean y1Bean = advertiseList.get(0);
                            if (StringUtil.isNotEmpty(y1Bean.getUrl())) {
                                startActivity(new Intent(context, MainActivity.class).putExtra("who", 4).putExtra("title", "广告详情")
                                        .putExtra("url", y1Bean.getUrl()));
                            }
                        }
                    });
                    break;
                case 1:// 跳转下一页面
                    // Clearing first drops any other queued 1, e.g. a skip tap while the timer's 1
                    // is pending, so the next screen starts only once.
                    removeCallbacksAndMessages(null);
                    navigateToNextPage();
                    break;
            }
        }
    };

    /**
     * 跳转下一页
     */
    private void navigateToNextPage() {
        boolean isChatLogged = ChatManager.getInstance().isAutoLogin();
        String userId = UserDataHelper.getUserId();
        Intent intent;
        // MainActivity needs both the chat auto-login flag and a stored user id; if either is
        // missing, the user goes to LoginActivity.
        if (isChatLogged && userId != null) {
            intent = new Intent(context, MainActivity.class);// 跳到主界面
        } else {
            intent = new Intent(context, LoginActivity.class);// 登录页面
        }
        startActivity(intent);
        finish();
    }

    /**
     * Back presses are consumed and ignored on this page.
     */
    @Override
    public void onBackPressed() {
    }

    /************
     * 点击事件的处理
     ************/
    @OnClick(R.id.ll_advertise_skip)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_advertise_skip:// 跳过广告
                messageHandler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        this.context = this;
        // 取广告位的来源列表
        advertiseList = ModulePreferences.getInstance().getAdvertiseY1List();
        if (ListUtil.isEmpty(advertiseList)) {
            // Without adverts, the splash shows for 1000 ms before moving on.
            messageHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            // Only the first advert is used: its getBody gives the image url here, and its url is
            // used on tap.
            String url = advertiseList.get(0).getBody();
            LogUtil.d("开屏广告链接>>>>>>>>>>>" + url);
            // 加载图片
            Glide.with(context).load(url).asBitmap().listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // 加载失败
                    messageHandler.sendEmptyMessage(1);
                    // Returning false in both callbacks keeps Glide's default handling, so on
                    // success Glide also sets the bitmap on the target view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // 广告图加载成功
                    ivAdvertiseImg.setImageBitmap(resource);
                    // 300 ms later, message 2 swaps the splash image for the advert layout.
                    messageHandler.sendEmptyMessageDelayed(2, 300);
                    return false;
                }
            }).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivAdvertiseImg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (messageHandler != null) {
            // Dropping queued messages stops delayed ticks or navigation from touching unbound
            // views or starting screens after destroy.
            messageHandler.removeCallbacksAndMessages(null);
        }
        countdownImages = null;
        advertiseList = null;
    }
}
