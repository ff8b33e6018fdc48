/*
 * Hosts the app's fragments in R.id.fl_content and chooses the first one from intent extras. An
 * int "who" selects RegisterFragment, FindPwdFragment, ChangeAppIpFragment, a WebViewFragment or a
 * push-chosen fragment; when "who" is absent, "title" plus "extraMap" default it to 6 and "easeId"
 * alone to 5. Push payloads are JSON strings parsed into AliPushEntity, whose push type picks the
 * fragment. The pushLaunched flag, set for web and push starts, changes back handling, and the
 * lifecycle callback loads MainFragment once such a start leaves the back stack empty.
 */
package com.dalbenix.securitycommunity.ui;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.logex.fragmentation.BaseActivity;
import com.logex.fragmentation.BaseFragment;
import com.logex.fragmentation.anim.DefaultHorizontalAnimator;
import com.logex.fragmentation.anim.FragmentAnimator;
import com.logex.fragmentation.helper.FragmentLifecycleCallbacks;
import com.logex.utils.AutoUtils;
import com.logex.utils.GsonUtil;
import com.logex.utils.LogUtil;
import com.logex.utils.StatusBarUtil;
import com.logex.utils.StringUtil;
import com.logex.utils.ViewInjector;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.AliPushEntity;
import com.dalbenix.securitycommunity.ui.main.MainFragment;
import com.dalbenix.securitycommunity.ui.person.FindPwdFragment;
import com.dalbenix.securitycommunity.ui.person.RegisterFragment;
import com.dalbenix.securitycommunity.ui.system.ChangeAppIpFragment;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;

/**
 * 描    述：主
 */
public class MainActivity extends BaseActivity {
    // 是否由推送或广告启动的
    private boolean pushLaunched = false;

    /**
     * 根据推送信息创建对应的Fragment
     *
     * @param pushNotifyDetail 推送信息
     * @param bundle           bundle
     * @param title            标题
     * @return 对应的Fragment, 可能为null
     */
    private BaseFragment createPushFragment(AliPushEntity pushNotifyDetail, Bundle bundle, String title) {
        // The first group of push types leaves the result null; initRootFragment then falls back
        // to MainFragment, while onNewIntent starts nothing.
        BaseFragment fragment = null;
        // A null push type makes this string switch throw NullPointerException, which
        // createFragmentFromJson catches and turns into a null result.
        switch (pushNotifyDetail.getPushType()) {
            case "TopicPush":
            case "postDetail":
            case "sendDelivery":
            case "goDelivery":
                break;

            case "NoticePush":
            case "praisepush":
            case "commentpush":
            case "groupCommentPush":
                // These types open the url without putting any title into the bundle.
                bundle.putString("url", pushNotifyDetail.getUrl());
                fragment = WebViewFragment.newInstance(bundle);
                break;
            default:
                // 获取url
                String url = pushNotifyDetail.getUrl();
                if (StringUtil.isEmpty(url)) {
                    fragment = MainFragment.newInstance();
                } else {
                    bundle.putString("title", title);
                    bundle.putString("url", url);
                    fragment = WebViewFragment.newInstance(bundle);
                }
        }
        return fragment;
    }

    /**
     * 获取到intent传递过来的推送信息
     *
     * @param extraMap json
     * @param title    标题
     * @return 通过json转化实体创建的Fragment
     */
    private BaseFragment createFragmentFromJson(String extraMap, String title) {
        BaseFragment fragment = null;
        // Parse errors and any exception thrown while choosing the fragment are printed and
        // swallowed, so callers receive null and must handle it.
        try {
            AliPushEntity pushNotifyDetail = GsonUtil.getInstance().fromJson(extraMap, AliPushEntity.class);
            fragment = createPushFragment(pushNotifyDetail, new Bundle(), title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String chatAccount = intent.getStringExtra("easeId");
        String extraMap = intent.getStringExtra("extraMap");
        String title = intent.getStringExtra("title");
        // The "who" extra wins when present. Otherwise both push extras give 6, easeId alone gives
        // 5 and anything else gives 0; for example, title and extraMap set with no "who" gives 6.
        int defValue = 0;
        if (extraMap != null && title != null) {
            defValue = 6;
        } else if (chatAccount != null) {
            defValue = 5;
        }
        int who = intent.getIntExtra("who", defValue);
        // On a new intent only 0, which loads MainFragment as root, and 6 do anything; 5 and every
        // other value leave the current fragments as they are.
        switch (who) {
            case 0: {
                loadRootFragment(R.id.fl_content, MainFragment.newInstance());
                break;
            }
            case 6: {
                LogUtil.d(" 推送额外信息: " + extraMap + "\n标题: " + title);
                BaseFragment targetFragment = createFragmentFromJson(extraMap, title);
                if (targetFragment != null) {
                    startFragment(targetFragment, SINGLETASK);
                }
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen scaling against a 750 by 1344 design size is reapplied on every resume.
        ViewInjector.adaptScreen(this, true, 750, 1344);
    }

    @Override
    protected void initRootFragment(Bundle savedInstanceState) {
        AutoUtils.adaptActivity(this);
        StatusBarUtil.setTranslucent(this);
        mStatusBarMode = StatusBarUtil.setDarkMode(true, this);
        // After recreation from saved state, no root is loaded here and the fallback callback is
        // not registered again.
        if (savedInstanceState == null) {
            BaseFragment fragment = null;
            Intent intent = getIntent();
            String chatAccount = intent.getStringExtra("easeId");
            String title = intent.getStringExtra("title");
            String extraMap = intent.getStringExtra("extraMap");
            int defValue = 0;
            if (title != null && extraMap != null) {
                defValue = 6;
            } else if (chatAccount != null) {
                defValue = 5;
            }
            int who = intent.getIntExtra("who", defValue);
            switch (who) {
                // Cases 0 and 5, and any unlisted value, leave fragment null, so MainFragment
                // becomes the root below.
                case 0:
                    break;
                case 1:
                    fragment = new RegisterFragment();
                    break;
                case 2:
                    fragment = new FindPwdFragment();
                    break;
                case 3:
                    fragment = new ChangeAppIpFragment();
                    break;
                case 4:
                    // The splash advert tap sends who 4 with title and url extras, and these
                    // become this WebViewFragment's arguments unchanged.
                    fragment = new WebViewFragment();
                    fragment.setArguments(getIntent().getExtras());
                    pushLaunched = true;
                    break;
                case 6:
                    // pushLaunched is set even when parsing yields null and MainFragment ends up
                    // as the root.
                    fragment = createFragmentFromJson(extraMap, title);
                    pushLaunched = true;
                    break;
                case 5:
                    break;
            }
            if (fragment == null) {
                loadRootFragment(R.id.fl_content, MainFragment.newInstance());
            } else {
                loadRootFragment(R.id.fl_content, fragment);
            }
            setFragmentCallback(new MainFallbackCallback());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public FragmentAnimator createFragmentAnimator() {
        return new DefaultHorizontalAnimator();
    }

    @Override
    public void onBackPressedSupport() {
        // While pushLaunched is true, back never reaches the default handling: with an empty back
        // stack the press is ignored, otherwise the top fragment is popped.
        if (pushLaunched) {
            if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
                return;
            } else {
                popFragment();
            }
        } else {
            super.onBackPressedSupport();
        }
    }

    /**
     * After each fragment's enter animation, when a push or advert start has an empty back stack
     * and no MainFragment yet, it loads MainFragment as root and clears pushLaunched, so back
     * presses use the default handling again.
     */
    private class MainFallbackCallback extends FragmentLifecycleCallbacks {
        @Override
        public void onEnterAnimationEnd(BaseFragment topFragment) {
            super.onEnterAnimationEnd(topFragment);
            // 当为推送进入的时候,判断回退栈数量,如果为0,需要判断是否存在MainFragment
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                MainFragment fragment = topFragment.findFragment(MainFragment.class);
                if (fragment == null && pushLaunched) {
                    loadRootFragment(R.id.fl_content, MainFragment.newInstance());
                    pushLaunched = false; // 回到首页后返回键照常处理
                }
            }
        }
    }
}
