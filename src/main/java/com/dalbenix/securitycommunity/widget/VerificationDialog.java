/*
 * Wraps a Dialog for entering a verification code, with a 60-second resend countdown. Call build
 * first, since the setters wire views it creates, then call show. show starts a new timer and
 * registers DismissListener, so dismissing cancels the countdown. A resend click restarts the
 * timer and calls the caller's listener. Confirm passes the trimmed code to OnConfirmListener, and
 * the negative button dismisses through CancelClickListener.
 */
package com.dalbenix.securitycommunity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.logex.utils.ImageLoader;
import com.logex.utils.ScreenUtil;
import com.logex.utils.ViewInjector;
import com.dalbenix.securitycommunity.R;

public class VerificationDialog {

    private Context context;
    private Dialog dialog;
    private EditText codeInput;
    private TextView countdownText;
    private TextView resendText;
    private CodeCountDownTimer timer;
    private Button confirmButton;

    public VerificationDialog(Context context) {
        this.context = context;
    }

    public VerificationDialog build() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_device_check_view, null);
        ViewInjector.inject(view);
        final int screenWidth = ScreenUtil.getScreenWidth(context);
        // The minimum width is 68.5% of the screen, truncated. For example, 1080 × 0.685 = 739.8
        // gives 739.
        view.setMinimumWidth((int) (screenWidth * 0.685F));
        codeInput = ButterKnife.findById(view, R.id.et_verification_code);
        countdownText = ButterKnife.findById(view, R.id.tv_code_countdown);
        resendText = ButterKnife.findById(view, R.id.tv_code_resend);
        confirmButton = ButterKnife.findById(view, R.id.btn_dialog_positive);
        // Only the negative button is wired here. Resend and confirm have no handler until their
        // setters are called.
        ButterKnife.findById(view, R.id.btn_dialog_negative).setOnClickListener(CancelClickListener.create(this));
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        return this;
    }

    public VerificationDialog setResendListener(final View.OnClickListener resendListener) {
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the countdown before notifying the caller, so resend stays disabled
                // until the countdown finishes.
                timer.start();
                resendListener.onClick(v);
            }
        });
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm(String content);
    }

    public VerificationDialog setConfirmListener(final OnConfirmListener confirmListener) {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding whitespace is removed, so " 1234 " arrives as "1234" and blank input
                // arrives as "".
                String verificationCode = codeInput.getText().toString().trim();
                confirmListener.onConfirm(verificationCode);
            }
        });
        return this;
    }

    public VerificationDialog setCanceledOnTouchOutside(boolean cancel){
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Each second it disables resend and shows the remaining seconds, then re-enables resend when
     * it finishes.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (resendText != null) {
                resendText.setEnabled(true);
                // When the countdown ends, the label is reset to the literal "60s".
                countdownText.setText("60s");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (resendText != null) {
                resendText.setEnabled(false);
                String format = ImageLoader.getString(context, R.string.verification_code_timing);
                // Integer division truncates the seconds. For example, 59400 ms shows as 59.
                countdownText.setText(String.format(format, millisUntilFinished / 1000));
            }
        }
    }

    void handleDismiss(DialogInterface dialog) {
        // Cancelling stops further ticks after dismissal. Nulling the field lets the next show
        // create a new timer.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void onCancelClick(View view) {
        dismiss();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
            // A new timer runs for 60 × 1000 ms with one tick per 1000 ms on every show.
            timer = new CodeCountDownTimer(60 * 1000, 1000);
            timer.start();
            // The dismiss listener is set again on each show, replacing the previous one.
            dialog.setOnDismissListener(DismissListener.create(this));
        }
    }
}
