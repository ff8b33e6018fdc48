/*
 * Lets the user replace the server base address. initData shows the current UrlConstants.baseUrl.
 * Submitting builds an http URL from the typed host, saves it under BaseUrl in ModulePreferences,
 * replaces the static baseUrl, calls ApiClient.release and closes the whole activity. The back
 * area also finishes the activity instead of popping a fragment.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.base.ApiClient;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.util.UrlConstants;
import com.dalbenix.securitycommunity.widget.ChangeUserInfoEdit;

public class ChangeAppIpFragment extends BaseFragment {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.cv_edit_input_wy)
    ChangeUserInfoEdit cvEditInputWy;
    @Bind(R.id.tv_app_ip)
    TextView tvAppIp;
    @Bind(R.id.bt_submit)
    Button btSubmit;

    public ChangeAppIpFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_app_ip;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(this::onBackClick);
    }

    /**
     * Finishing the activity, not popping, closes every fragment it hosts.
     */
    void onBackClick(View view) {
        activity.finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Skips the label when the view field is not bound, for example after unbind has cleared
        // it.
        if (tvAppIp != null) {
            tvAppIp.setText(String.format("原ip地址: %1$s", UrlConstants.baseUrl));
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.bt_submit)
    public void onClick() {
        // The text is trimmed first, so input made only of spaces counts as empty and shows the
        // prompt.
        String wyIp = cvEditInputWy.getInputEdit().getText().toString().trim();
        if (wyIp.isEmpty()) {
            ToastUtil.showToast(context, "请输入物业项目ip地址!");
        } else {
            String url = "http://"+wyIp+"/";
            ModulePreferences.getInstance().saveJson("BaseUrl", url);
            // The saved preference and the static field are both updated before ApiClient.release
            // is called, so the new address is already in place when release runs.
            UrlConstants.baseUrl = url;
            ToastUtil.showToast(context, "ip地址修改成功!");
            ApiClient.release();
            activity.finish();
        }
    }
}
