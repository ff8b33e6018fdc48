/*
 * Lets the user edit an identity card number: initView pre-fills the field from the arguments, and
 * submit trims, checks and validates the input with IDCardUtil. A valid number goes out as a
 * UserInfoUpdateEvent on the default EventBus before the fragment pops itself; every failure shows
 * a toast and keeps the screen open.
 */
package com.dalbenix.securitycommunity.ui.person;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.bean.event.UserInfoUpdateEvent;
import com.dalbenix.securitycommunity.util.IDCardUtil;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.widget.ChangeUserInfoEdit;

import org.greenrobot.eventbus.EventBus;

public class ChangeIdentifyCardFragment extends BaseFragment {

    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.cv_edit_input_identify_card)
    ChangeUserInfoEdit identifyCard;
    @Bind(R.id.bt_submit)
    Button btSubmit;

    /**
     * The bundle becomes the arguments initView reads, so it must be non-null; the "identifyCard"
     * entry inside it is optional.
     */
    public static ChangeIdentifyCardFragment newInstance(Bundle bundle) {
        ChangeIdentifyCardFragment changeIdentifyCardFragment = new ChangeIdentifyCardFragment();
        changeIdentifyCardFragment.setArguments(bundle);
        return changeIdentifyCardFragment;
    }

    @OnClick(R.id.bt_submit)
    public void onClick() {
        // Trimming means input of only spaces counts as empty and is rejected before validation.
        String identifyCardNum = identifyCard.getInputEdit().getText().toString().trim();
        if (identifyCardNum.isEmpty()) {
            ToastUtil.showToast(context, "输入不能为空!");
        } else {
            try {
                // Rejection comes in two forms: a false result gets the generic format toast,
                // while a thrown exception shows its own message.
                boolean cardValidate = IDCardUtil.validate(identifyCardNum);
                if (cardValidate) {
                    UserInfoUpdateEvent userInfoUpdateEvent = new UserInfoUpdateEvent();
                    userInfoUpdateEvent.identityCard = identifyCardNum;
                    // type 3: identity card changed
                    userInfoUpdateEvent.type = 3;
                    EventBus.getDefault().post(userInfoUpdateEvent);
                    // Popping comes after the post, so subscribers get the new number even though
                    // this screen closes.
                    pop();
                } else {
                    ToastUtil.showToast(context, "身份证号格式不正确!");
                }
            } catch (IDCardUtil.IDCardValidateException e) {
                ToastUtil.showToast(context, e.getMessage());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base teardown, leaving the fields null.
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_identifycard;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        titleBar.setLeftLayoutClickListener(IdentifyCardClickListener.create(this));
        String identifyCardNum = getArguments().getString("identifyCard");
        if (identifyCardNum != null){
            identifyCard.getInputEdit().setText(identifyCardNum);
            // Puts the cursor after the last character, e.g. a prefilled 18-character number gives
            // selection 18.
            identifyCard.getInputEdit().setSelection(identifyCardNum.length());
        }
    }

    /**
     * Closes the screen the same way a successful submit does, but without posting any event.
     */
    void onBackClick(View view) {
        pop();
    }
}
