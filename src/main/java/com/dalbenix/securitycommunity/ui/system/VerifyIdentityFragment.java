/*
 * Screen that asks the user to retype their password before reaching gesture-password setup.
 * initView wires the title bar's back and confirm actions, plus a text watcher that shows the
 * delete and eye icons only while the field holds text. onClick clears the field or switches it
 * between hidden and visible password input. verifyIdentity trims the input, hashes it with
 * Md5Util.md5Half and compares the result with the stored user password. On a match it removes the
 * ErrorCheckGestureCount entry and opens GenerateGesturePwdFragment for a result.
 */
package com.dalbenix.securitycommunity.ui.system;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.logex.utils.LogUtil;
import com.logex.fragmentation.BaseFragment;
import com.logex.widget.AppTitleBar;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.util.Md5Util;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.ToastUtil;

public class VerifyIdentityFragment extends BaseFragment {
    @Bind(R.id.title_bar)
    AppTitleBar titleBar;
    @Bind(R.id.et_login_name)
    EditText etLoginName;
    @Bind(R.id.iv_input_delete)
    ImageView ivInputDelete;
    @Bind(R.id.iv_input_eye)
    ImageView ivInputEye;

    /**
     * Holds the last trimmed text read from the field; both the eye toggle and verifyIdentity
     * overwrite it.
     */
    private String inputText; // 输入的文本信息
    /**
     * Tracks the input type separately from the eye icon's selected state; the two flip together
     * on every eye click, so they stay in step.
     */
    private boolean passwordVisible = false; // 密码可见

    @OnClick({R.id.iv_input_delete, R.id.iv_input_eye})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_input_delete: // 点击清除文本
                etLoginName.setText("");
                break;
            case R.id.iv_input_eye: // 点击密码可见按钮
                // Read before the input type changes so the cursor can be put back at the end of
                // the trimmed text afterwards, since setInputType moves the cursor.
                inputText = etLoginName.getText().toString().trim();
                if (ivInputEye.isSelected()) {
                    ivInputEye.setSelected(false);
                } else {
                    ivInputEye.setSelected(true);
                }
                if (!passwordVisible) {// 密码可见
                    etLoginName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordVisible = true;
                } else { // 密码不可见
                    etLoginName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    passwordVisible = false;
                }
                etLoginName.setSelection(inputText.length());
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_verify_identity;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarColor(R.color.title_bar_color);
        // The left title area pops this fragment, and the right title acts as the confirm button
        // that runs verifyIdentity.
        titleBar.setLeftLayoutClickListener(this::onBackClick);
        titleBar.setRightTitleClickListener(this::verifyIdentity);
        // 设置感应透明按钮清除
        etLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no text both icons become INVISIBLE rather than GONE, so they keep their
                // layout space and the field does not shift as text appears or empties.
                if (s.length() > 0) {
                    ivInputDelete.setVisibility(View.VISIBLE);
                    ivInputEye.setVisibility(View.VISIBLE);
                } else {
                    ivInputDelete.setVisibility(View.INVISIBLE);
                    ivInputEye.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /*
       验证输入的密码，通过后进入手势密码设置
        */
    void verifyIdentity(View v) {
        LogUtil.d("点击了确定.....");
        inputText = etLoginName.getText().toString().trim();
        // Empty or whitespace-only input stops here with a toast and is never hashed.
        if (inputText.isEmpty()) {
            ToastUtil.showFailure(context, "你还没有输入呢!");
            return;
        }
        String pastPass = ModulePreferences.getInstance().getUserPassword();
        // The stored password is compared in md5Half form, so the plain input is hashed first; for
        // example, input " abc " is trimmed to "abc" before hashing.
        final String loginPassword = Md5Util.md5Half(inputText);
        if (loginPassword.equals(pastPass)) {
            ToastUtil.showSuccess(context, "验证成功!");
            // A successful check removes the saved ErrorCheckGestureCount entry before moving on
            // to gesture setup.
            com.hyphenate.chatui.prefs.ChatManager.getInstance().remove("ErrorCheckGestureCount");
            // Started with request code 10; any result handling has to match that code.
            startForResult(new GenerateGesturePwdFragment(), 10);
        } else {
            ToastUtil.showFailure(context, "密码验证错误，请重新输入!");
        }
    }

    void onBackClick(View v) {
        pop();
    }

}
