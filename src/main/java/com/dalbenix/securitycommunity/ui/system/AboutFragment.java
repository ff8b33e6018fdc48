/*
 * Shows the app's about screen. getLayoutId picks the layout to inflate, and initView colours the
 * status bar, makes the title bar's back area pop this fragment and writes the version name into
 * the label. Clicks on four views arrive at onClick through the ViewBinder. onClick then opens the
 * app market page or pushes the notification, feedback or agreement web view fragment onto the
 * same fragment stack. onDestroyView unbinds, so the view fields are null once the view is gone.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.fragmentation.BaseFragment;
import com.logex.utils.AppUtils;
import com.logex.utils.LogUtil;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.ui.web.WebViewFragment;
import com.dalbenix.securitycommunity.util.UrlConstants;

public class AboutFragment extends BaseFragment {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.tv_about_version)
    TextView tvAboutVersion;

    public AboutFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);

        // 获取版本信息
        String version = AppUtils.getVersionName(context);
        // The string resource is a format pattern whose placeholder takes the version name from
        // AppUtils; for version 1.2.0 the label shows the pattern with 1.2.0 filled in.
        tvAboutVersion.setText(String.format(getString(R.string.setting_about_title_text), version));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.rl_about_grade, R.id.rl_about_system_notification, R.id.rl_about_complain, R.id.tv_app_agreement})
    public void onClick(View v) {
        // Only the four ids listed in @OnClick reach this switch, and an id without a case does
        // nothing.
        switch (v.getId()) {
            // 打开应用市场
            case R.id.rl_about_grade:
                // The package name is a literal rather than read from the context, and the empty
                // third argument is passed to AppUtils as given.
                AppUtils.openAppMarket(context, "com.dalbenix.securitycommunity", "");
                break;
            // 系统通知
            case R.id.rl_about_system_notification:
                start(new SystemNotificationFragment());
                break;
            // 意见投诉
            case R.id.rl_about_complain:
                start(new FeedBackFragment());
                break;
            case R.id.tv_app_agreement:
                // 服务条款
                LogUtil.d("点击了许可协议.........");
                // The agreement page gets its title and address through the bundle keys title and
                // url, which WebViewFragment.newInstance receives.
                Bundle bundle = new Bundle();
                bundle.putString("title", "卫家宝协议");
                bundle.putString("url", UrlConstants.agreementHtmlUrl);
                start(WebViewFragment.newInstance(bundle));
                break;
        }
    }

    /**
     * Set as the title bar's left click listener; pop removes this fragment and shows the one
     * beneath it on the stack.
     */
    void onBackClick(View view) {
        pop();
    }
}
