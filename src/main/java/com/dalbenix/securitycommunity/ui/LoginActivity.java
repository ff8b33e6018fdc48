/*
 * Runs the login screen. It fills the phone field from saved login history, checks the typed phone
 * and password, passes the password through Md5Util.md5Half and hands the request to a presenter,
 * then reacts to the presenter's callbacks. When the server answers with a first-login or
 * changed-device error, the activity offers to send an SMS code, shows a code-entry dialog and
 * retries with the stored hash plus that code. On success the user moves to the front of the
 * history list, the list is saved with auto-login on, and the main screen opens. At startup it
 * also starts an app-update check, and it offers a test-account login and links to other
 * MainActivity screens.
 */
package com.dalbenix.securitycommunity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hyphenate.easeui.domain.EaseUser;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.logex.fragmentation.BaseActivity;
import com.logex.utils.AppUtils;
import com.logex.utils.AutoUtils;
import com.logex.utils.ViewInjector;
import com.logex.utils.GsonUtil;
import com.logex.utils.ImageLoader;
import com.logex.utils.LogUtil;
import com.logex.utils.StatusBarUtil;
import com.logex.utils.StringUtil;
import com.logex.utils.ValidateUtils;
import com.logex.widget.AlertDialogBuilder;
import com.dalbenix.securitycommunity.R;
import com.dalbenix.securitycommunity.adapter.EaseUserAdapter;
import com.dalbenix.securitycommunity.bean.TestUserBean;
import com.dalbenix.securitycommunity.bean.checkAppUpdate;
import com.dalbenix.securitycommunity.download.DownloadFileService;
import com.dalbenix.securitycommunity.util.ListUtil;
import com.dalbenix.securitycommunity.util.Md5Util;
import com.dalbenix.securitycommunity.util.ModulePreferences;
import com.dalbenix.securitycommunity.util.ToastUtil;
import com.dalbenix.securitycommunity.widget.VerificationDialog;

import java.util.List;

/**
 * Serves as both the presenter's view and the click handler; the generated binder forwards every
 * clickable view on this screen to onClick.
 */
public class LoginActivity extends BaseActivity implements LoginContract.LoginView,View.OnClickListener {

	@Bind(R.id.et_login_phone)
	EditText etLoginPhone;
	@Bind(R.id.iv_phone_delete)
	ImageView ivPhoneDelete;
	@Bind(R.id.iv_login_history)
	ImageView ivLoginHistory;
	@Bind(R.id.et_login_password)
	EditText etLoginPassword;
	@Bind(R.id.iv_pwd_delete)
	ImageView ivPwdDelete;
	@Bind(R.id.iv_login_eye)
	ImageView ivLoginEye;
	@Bind(R.id.bt_login)
	Button btLogin;

	/**
	 * Saved users, most recent first: index 0 prefills the phone field, and the popup's adapter is
	 * built over this same list.
	 */
	private List<EaseUser> historyUsers;
	private com.hyphenate.chatui.prefs.ChatManager userManager;
	private PopupWindow historyPopup = null;
	/**
	 * Counts logo taps toward the hidden shortcut and is reset only when the fifth tap opens it.
	 */
	private int logoClickCount = 0;
	/**
	 * Time in milliseconds of the last code request made by sendVerifyCode; its starting value of
	 * 0 lets the first request through.
	 */
	private long lastCodeSentTime;
	private LoginContract.LoginPresenter presenter;
	/**
	 * Password value used by the last login, kept so a retry after SMS verification can send it
	 * again as already encoded.
	 */
	private String encodedPassword;
	/**
	 * Code typed in the verification dialog; login sends it once and then clears it together with
	 * phoneVerified.
	 */
	private String verifyCode;
	private boolean phoneVerified = false;
	/**
	 * Puts user at index 0, then drops later entries with the same phone. Example: [B, A] with A
	 * logging in becomes [A, B, A], and at i = 2 the matching A is removed, giving [A, B].
	 */
	private void moveUserToTop(EaseUser user) {
		historyUsers.add(0, user);
		for (int i = 1; i < historyUsers.size(); i++) {
			if (historyUsers.get(i).getPhone().equals(user.getPhone())) {
				historyUsers.remove(i);
			}
		}
	}
	/**
	 * Builds the presenter request from the TelephonyManager device id, the app version code and
	 * the password. The password is used as given when pwdEncoded is true, or its md5Half value
	 * otherwise, and the result is kept in encodedPassword.
	 */
	private void login(final String phone, String password, Boolean pwdEncoded, Boolean isAutoLogin) {

		final String imei = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		String version = String.valueOf(AppUtils.getVersionCode(mContext));

		if (pwdEncoded) {
			encodedPassword = password;
		} else {
			encodedPassword = Md5Util.md5Half(password);
		}
		String smsCode = null;
		// A code is attached only to an automatic login or the retry after verification; a plain
		// button login sends null.
		if (isAutoLogin || phoneVerified) {
			// the typed code goes with this login once: the server checks it
			smsCode = verifyCode;
			verifyCode = null;
			phoneVerified = false;
		}
		// Cleared before every request; onUpdateCancelClick reads this flag from the same store.
		userManager.put("isBeAuthorize", false);
		presenter.login(phone, encodedPassword, version, imei, "1", encodedPassword, smsCode);
	}
	/**
	 * The first-login dialog turns off both back-cancel and outside-touch dismissal, so the user
	 * must either send the code or leave.
	 */
	private void showFirstLoginVerifyDialog(final String phone) {

		new AlertDialogBuilder(mContext).builder().setCancelable(false).setCanceledOnTouchOutside(false)
				.setTitle("温馨提示").setMessage("您当前是首次登录，需要发送短信至手机号" + phone + " 验证？")
				.setPositiveButton("发送", LoginFirstSendCodeClickListener.create(this, phone)).setNegativeButton("退出",LoginFirstExitClickListener.create(this)
		).show();
	}
	/**
	 * Unlike the first-login dialog, this one makes no setCancelable or setCanceledOnTouchOutside
	 * call.
	 */
	private void showDeviceChangedVerifyDialog(final String phone) {
		new AlertDialogBuilder(mContext).builder()
				.setTitle("温馨提示").setMessage("与上次登录的设备不同，是否发送短信至手机号" + phone + " 验证？")
				.setPositiveButton("发送", LoginNewDeviceSendCodeClickListener.create(this, phone)).setNegativeButton("退出", LoginNewDeviceExitClickListener.create(this)).show();

	}
	/**
	 * Example: a request at time t followed by a call at t + 30 s skips the second request because
	 * 30000 < 60000, but the dialog still opens so the first code can be entered.
	 */
	private void sendVerifyCode(String phone) {
		long time = System.currentTimeMillis();
		// request a new code at most once a minute
		if (time - lastCodeSentTime >= 60 * 1000) {
			presenter.sendLoginCode(phone, "登录验证码");
			lastCodeSentTime = time;
		}
		final VerificationDialog verificationDialog = new VerificationDialog(mContext);

		// Outside taps do not close the dialog, so a typed code is not lost; resend and confirm
		// use listeners built around this activity, the phone and this dialog.
		verificationDialog.build().setCanceledOnTouchOutside(false)
				.setResendListener(LoginResendCodeClickListener.create(this, phone))
				.setConfirmListener(LoginVerifyCodeConfirmListener.create(this, verificationDialog)).show();
	}
	/**
	 * Persists the reordered list and the auto-login flag first. runOnUiThread runs the hand-off
	 * to the main screen at once on the UI thread, or posts it there otherwise.
	 */
	private void saveLoginHistory() {
		userManager.saveUsers(historyUsers);
		userManager.setAutoLogin(true);
		runOnUiThread(LoginGoToMainRunnable.create(this));
	}

	/**
	 * The popup and its adapter are created on first use and reused after that, so the adapter
	 * keeps the historyUsers list it was given then.
	 */
	private void showHistoryPopup() {
		if (historyPopup == null) {
			View popupView = ImageLoader.inflate
					(mContext,
							R.layout.pop_login_history_list_view);

			ViewInjector.inject(popupView);
			// The last argument makes the popup focusable; together with the outside-touchable
			// flag and the background, a tap outside closes it.
			historyPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			historyPopup.setOutsideTouchable(true);
			historyPopup.setBackgroundDrawable(new BitmapDrawable());
			ListView lvHistory = (ListView) popupView.findViewById(R.id.lv_login_history);
			lvHistory.setAdapter(new EaseUserAdapter(mContext,historyUsers, R.layout.list_item_login_history_user));
			lvHistory.setOnItemClickListener(LoginHistoryItemClickListener.create(this));

		}
		historyPopup.showAsDropDown(findViewById(R.id.et_login_phone), 0, 0);
	}

	/**
	 * Retries with the value kept from the previous attempt (pwdEncoded true) instead of rereading
	 * the password field, so the verified code goes out with the same credentials.
	 */
	private void loginWithVerifiedPhone() {
		showLoading("正在登录");
		login(etLoginPhone.getText().toString().trim(), encodedPassword, true, false);
	}


	@Override
	@OnClick({R.id.iv_login_logo, R.id.iv_phone_delete,R.id.iv_login_history,R.id.tv_forget_pwd,R.id.iv_pwd_delete,
			R.id.iv_login_eye,R.id.bt_login,R.id.tv_get_register,R.id.tv_get_test})
	public void onClick(View v) {
		String phone = null;
		String password = null;
		boolean isSelected;
		switch (v.getId()) {
			case R.id.iv_login_logo:
				// five taps on the logo open screen 3 while logging is enabled
				if (LogUtil.logLevel != 0 && ++logoClickCount == 5) {
					Intent intent = new Intent(mContext, MainActivity.class).putExtra("who",3);
					startActivity(intent);
					// Only the fifth tap resets the count; with logLevel 0 the condition
					// short-circuits and taps are not counted at all.
					logoClickCount = 0;
				}
				break;
			case R.id.iv_phone_delete:
				etLoginPhone.getText().clear();
				break;
			case R.id.iv_login_history:
				if (!ListUtil.isEmpty(historyUsers)) {
					showHistoryPopup();
					// Flips the arrow's selected state each time the popup is opened here;
					// choosing an item clears it in onHistoryItemClick.
					ivLoginHistory.setSelected(!ivLoginHistory.isSelected());
				}
				break;
			case R.id.tv_forget_pwd:
				Intent intent = new Intent(mContext, MainActivity.class).putExtra("who",2);
				startActivity(intent);
				break;
			case R.id.iv_pwd_delete:
				etLoginPassword.getText().clear();
				break;
			case R.id.iv_login_eye:
				String pwd = etLoginPassword.getText().toString().trim();
				// Selected means the password is currently visible, so a tap masks it; otherwise
				// the tap unmasks it.
				isSelected = ivLoginEye.isSelected();
				if (isSelected) {
					etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					ivLoginEye.setSelected(false);
				} else {
					etLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_NORMAL);
					ivLoginEye.setSelected(true);

				}
				// Puts the cursor back after the trimmed text once the input type has been
				// switched.
				etLoginPassword.setSelection(pwd.length());
				break;
			case R.id.bt_login:
				// Both fields are trimmed and the phone is checked first, so with both fields
				// empty only the phone prompt appears.
				phone = etLoginPhone.getText().toString().trim();
				password = etLoginPassword.getText().toString().trim();
				if (phone.isEmpty()) {
					ToastUtil.showToast(mContext,"请输入手机号!");
				} else if (password.isEmpty()) {
					ToastUtil.showToast(mContext,"请输入登录密码!");
				}
				else {
					showLoading("正在登录...");
					// The md5Half value is stored before the request is sent, whether or not the
					// login then succeeds.
					ModulePreferences.getInstance().saveUserPassword(Md5Util.md5Half(password));
					login(phone, password, false, false);

				}
				break;
			case R.id.tv_get_register:
				Intent intent2 = new Intent(mContext, MainActivity.class).putExtra("who",1);
				startActivity(intent2);
				break;
			case R.id.tv_get_test:
				showLoading("正在登录...");
				// The loading indicator stays up until onTestUserLoaded or onTestUserFailure hides
				// it, or the login that follows finishes.
				presenter.getTestUser();
				break;
			default:
				break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_login;
	}

	void goToMainActivity() {
		hideLoading();
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
		// finish removes the login screen, so back from the main screen does not return here.
		finish();
	}
	@Override
	protected void initView(Bundle savedInstanceState) {
		AutoUtils.adaptActivity(this);
		StatusBarUtil.setTranslucent(this);
		mStatusBarMode = StatusBarUtil
				.setDarkMode(true, this);
		setStatusBarColor(R.color.title_bar_color);

		// The presenter and userManager are set here, before any click or callback can use them.
		presenter=new UserPresenter(this,mContext);
		userManager=com.hyphenate.chatui.prefs.ChatManager.getInstance();
		historyUsers = userManager.getUsers();
		// The most recent user's phone is prefilled and the cursor placed after it.
		if (ValidateUtils.isNotEmpty(historyUsers)) {
			etLoginPhone.setText(historyUsers.get(0).getPhone());
			etLoginPhone.setSelection(historyUsers.get(0).getPhone().length());
			ivPhoneDelete.setVisibility(View.VISIBLE);
		}
		// Each text change in either field updates that field's clear icon and the login button
		// state through the two consumers.
		RxTextView.textChanges(etLoginPhone).subscribe(LoginPhoneTextConsumer.create(this));
		RxTextView.textChanges(etLoginPassword).subscribe(LoginPasswordTextConsumer.create(this));

		final String deviceType = "6";
		String version = String.valueOf(AppUtils.getVersionCode(mContext));
		final String appType = "1";
		// The update check runs on every start; onUpdateChecked or onNoUpdate receives the answer.
		presenter.checkAppUpdate(deviceType, version, appType);

	}

	void onNewDeviceExitClick(View v) {
		finish();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String phone = intent.getStringExtra("LoginPhone");
        String password = intent.getStringExtra("LoginPassword");
        // Both extras must be present. The fields are then filled and a login starts with
        // isAutoLogin true, so any pending verifyCode is sent too.
        if (phone != null && password != null) {
			LogUtil.i("注册成功，自动登录...................");
            ModulePreferences.getInstance().saveUserPassword(Md5Util.md5Half(password));
            etLoginPhone.setText(phone);
            etLoginPhone.setSelection(phone.length());
            etLoginPassword.setText(password);
            etLoginPassword.setSelection(password.length());
            showLoading("正在登录");
            login(phone, password, false, true);

        }
    }
	void onHistoryItemClick(AdapterView parent, View view, int position, long id) {
		// position indexes historyUsers, the same list the popup's adapter shows.
		EaseUser user = historyUsers.get(position);
		if (user != null) {
			etLoginPhone.setText(user.getPhone());
			etLoginPhone.setSelection(etLoginPhone.getText().length());
			historyPopup.dismiss();
			ivLoginHistory.setSelected(false);
		}
	}

	@Override
	public void onLoginSuccess(EaseUser user,String info) {
		// The first community, if any, is marked selected before the user is saved as JSON under
		// user_json.
		List<EaseUser.UserCommunityListBean> userCommunityList = user.getUserCommunityList();
		if(ListUtil.isNotEmpty(userCommunityList)){
			userCommunityList.get(0).setCommunitySelected(true);
		}
		ModulePreferences.getInstance().saveJson("user_json", user);
		moveUserToTop(user);
		saveLoginHistory();

	}


    void onFirstLoginSendClick(final String phone, View view) {
		this.sendVerifyCode(phone);
    }
	/**
	 * An empty code leaves the dialog open. Otherwise verifyCode and phoneVerified are set before
	 * loginWithVerifiedPhone, so login attaches the code.
	 */
	void checkVerifyCode(VerificationDialog dialog, String verifyCode) {
		if (TextUtils.isEmpty(verifyCode)) {
			ToastUtil.showToast(mContext,"请输入验证码!");
			return;
		}
		dialog.dismiss();
		this.verifyCode = verifyCode;
		phoneVerified = true;
		loginWithVerifiedPhone();
	}
	/**
	 * Calls the presenter directly, skipping the one-minute check in sendVerifyCode, and does not
	 * update lastCodeSentTime.
	 */
	void resendVerifyCode(String  phone, View view) {

		this.presenter.sendLoginCode(phone, "登录验证码");
	}

	@Override
	public void onNetworkFailure() {
		hideLoading();
		ImageLoader.showToast(mContext,getString(R.string.check_connection));
	}

	void onFirstLoginExitClick(View view) {
		finish();
	}

	@Override
	public void onServerFailure() {
		hideLoading();
		ToastUtil.showToast(mContext,getString(R.string.message_server_unavailable));
	}

	/**
	 * Both text handlers share one rule: the login button is selected only while neither field is
	 * empty.
	 */
	void onPasswordTextChanged(CharSequence s) throws Exception {
		if (s.length() > 0) {
			ivPwdDelete.setVisibility(View.VISIBLE);
		} else {
			ivPwdDelete.setVisibility(View.GONE);
		}
		if (etLoginPhone.getText().length()>0&&etLoginPassword.getText().length()>0){
			btLogin.setSelected(true);
		}else {
			btLogin.setSelected(false);
		}
	}
	void onPhoneTextChanged(CharSequence s) throws Exception {
		if (s.length() > 0) {
			ivPhoneDelete.setVisibility(View.VISIBLE);
		} else {
			ivPhoneDelete.setVisibility(View.GONE);
		}
		if (etLoginPhone.getText().length()>0&&etLoginPassword.getText().length()>0){
			btLogin.setSelected(true);
		}else {
			btLogin.setSelected(false);
		}
	}
	/**
	 * The error text picks the path: a phoneToken error opens the device-change dialog,
	 * firstLoginNeedMessage opens the first-login dialog, and anything else is shown as a toast.
	 * The phone used is the trimmed field value.
	 */
	@Override
	public void onLoginFailure(String err) {
		hideLoading();
		if (TextUtils.isEmpty(err)) {
			ToastUtil.showToast(mContext,getResources().getString(R.string.error));
		} else {
			LogUtil.e("登录错误信息: " + err);
			if (err.contains("phoneToken有误")) {
				showDeviceChangedVerifyDialog(etLoginPhone.getText().toString().trim());
			} else if (err.contains("firstLoginNeedMessage")) {
				showFirstLoginVerifyDialog(etLoginPhone.getText().toString().trim());
			} else {
				ImageLoader.showToast(mContext,err);
			}
		}
	}
	void onNewDeviceSendClick(String phone, View v) {
		this.sendVerifyCode(phone);
	}

	@Override
	public void onTestUserFailure(String desc) {
		hideLoading();
		ToastUtil.showToast(mContext,
				desc == null ? "获取测试账号失败，请重试!" : desc);
	}

	/**
	 * Nothing to do: the code dialog is already open when the code is requested.
	 */
	@Override
	public void onLoginCodeSent(String data) {
	}
	@Override
	public void onLoginCodeFailure(String error) {
		LogUtil.e("验证码获取失败>>>>>>>" + error);
		ToastUtil.showToast(mContext, error);
	}
	@Override
	public void onNoUpdate(String message) {
		LogUtil.i("应用不需更新................." + message);

	}
	/**
	 * A non-null result shows a dialog that cannot be cancelled or closed by an outside tap; both
	 * buttons are built from updateCheck.
	 */
	@Override
	public void onUpdateChecked(checkAppUpdate updateCheck) {
		LogUtil.i("获取应用更新信息成功................." + GsonUtil.getInstance().toJson(updateCheck));
		if (null != updateCheck) {
			new AlertDialogBuilder(mContext).builder().setCanceledOnTouchOutside(false).setCancelable(false)
					.setTitle(ImageLoader.
							getString(mContext,R.string.update_app_prompt_title))
					.setMessage(updateCheck.getPromptMessage())
					.setPositiveButton(getString(R.string.update_app_immediately_text),
							LoginUpdateClickListener.create(this,
									updateCheck)
					)
					.setNegativeButton(getString(R.string.update_app_cancel_text),
							LoginUpdateCancelClickListener.create(this,
									updateCheck)
					)
					.show();
		}
	}
	/**
	 * Closes the screen only when getIsFoced is "0" and the stored isBeAuthorize flag is true.
	 */
	void onUpdateCancelClick(checkAppUpdate updateCheck, View view) {
		boolean isBeAuthorize = com.hyphenate.chatui.prefs.ChatManager.getInstance().getBoolean("isBeAuthorize");
		if ("0".equals(updateCheck.getIsFoced()) && isBeAuthorize) {
			finish();
		}
	}

	/**
	 * Starts DownloadFileService with the update URL; an empty URL starts nothing.
	 */
	void downloadUpdate(checkAppUpdate updateCheck, View view) {

		if (StringUtil.isNotEmpty(updateCheck.getUrl())) {
			mContext.startService(new Intent(mContext, DownloadFileService.class )
					.putExtra("downloadUrl", updateCheck.getUrl()));

		}
	}
	/**
	 * The test password is stored and sent as already encoded (pwdEncoded true), and isAutoLogin
	 * true also sends any pending verifyCode.
	 */
	@Override
	public void onTestUserLoaded(TestUserBean user) {
		if (user != null) {
			String phone = user.getLoginName();
			String password = user.getPassword();
			ModulePreferences.getInstance().saveUserPassword(password);
			this.login(phone, password, true, true);
		} else {
			hideLoading();
			ToastUtil.showToast(mContext,"获取测试账号失败，请重试!");
		}
	}

	/**
	 * Touches that reach the activity rather than a child view hide the keyboard on finger down.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN){

			hideKeyboard();
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the bound views, closes any popup still showing and drops the list and popup
		// references.
		ButterKnife.unbind(this);
		if (historyPopup != null) {
			historyPopup.dismiss();
		}
		historyUsers=null;
		historyPopup=null;
	}
}
