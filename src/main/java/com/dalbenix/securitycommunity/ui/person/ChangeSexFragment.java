/*
 * Lets the user pick a sex and submit it. initView reads the current value from the arguments and
 * highlights one of two images. Tapping a row updates the highlight and the sex field together.
 * Submit posts a UserInfoUpdateEvent on the default EventBus with that value and type 2, then pops
 * the fragment. The value is kept as "1" for male and "2" for female.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.event.UserInfoUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class ChangeSexFragment extends BaseFragment {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.iv_sex_male)
    ImageView ivSexMale;
    @Bind(R.id.iv_sex_female)
    ImageView ivSexFemale;

    /**
     * Once initView has run this is always "1" or "2", because initView turns every other value
     * into "2".
     */
    private String sex;

    /**
     * initView calls getString on getArguments(), so the Bundle must not be null; it should hold
     * the current sex under "sex".
     */
    public static ChangeSexFragment newInstance(Bundle args) {
        ChangeSexFragment fragment = new ChangeSexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_sex;
    }

    @OnClick({R.id.ll_sex_male, R.id.ll_sex_female, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_sex_male:
                sex = "1";
                ivSexMale.setSelected(true);
                ivSexFemale.setSelected(false);
                break;
            case R.id.ll_sex_female:
                sex = "2";
                ivSexMale.setSelected(false);
                ivSexFemale.setSelected(true);
                break;
            case R.id.bt_submit:
                UserInfoUpdateEvent event = new UserInfoUpdateEvent();
                // The value is posted even if the user did not change the selection.
                event.sex = sex;
                event.type = 2;
                EventBus.getDefault().post(event);
                pop();
                break;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(SexClickListener.create(this));
        sex = getArguments().getString("sex");
        if (sex != null) sex = sex.trim();
        // Example: " 1 " trims to "1" and selects male, while null, "", "0" or "2" all select
        // female and set sex to "2".
        if ("1".equals(sex)) {
            ivSexMale.setSelected(true);
            ivSexFemale.setSelected(false);
        } else {
            sex = "2";
            ivSexMale.setSelected(false);
            ivSexFemale.setSelected(true);
        }
    }

    void onBackClick(View view) {
        pop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
