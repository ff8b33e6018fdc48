/*
 * Serves as the object that JavaScript in a WebView calls into, turning each call into work on the
 * app side. These methods run on the WebView's bridge thread, so UI work is either sent to the
 * supplied Handler as a message with a numeric what code or posted to the WebView; other calls
 * only log, post an EventBus string or return a value. doZxlLogin shares a call counter with the
 * login script it posts.
 */
package com.dalbenix.securitycommunity.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.logex.utils.GsonUtil;
import com.logex.utils.LogUtil;
import com.dalbenix.securitycommunity.bean.ActionDetail;

import org.greenrobot.eventbus.EventBus;

public class InteractiveObject {

    public WebView mContent;

    private Handler mHandler;

    private final String userName;

    private final String userPwd;

    private Context context;

    /**
     * Read on the bridge thread and incremented only inside a Runnable posted to the WebView, so
     * volatile keeps the latest count visible across both threads.
     */
    private volatile int jsCount;

    /**
     * Phone number and stored password are read once here, so later changes are not seen.
     */
    public InteractiveObject(Context context, WebView mContent, Handler mHandler) {
        this.context = context;
        this.userName = UserDataHelper.getPhone();
        this.userPwd = ModulePreferences.getInstance().getUserPassword();
        this.mContent = mContent;
        this.mHandler = mHandler;
    }

    @JavascriptInterface
    public String doChat(String str) {
        LogUtil.i("去打开聊天页面...............");
        LogUtil.i("js返回内容: " + str);
        // Parses the argument as ActionDetail and, when that yields an object, hands it to the
        // handler with what 18; groupMemberInfo follows the same flow with what 4.
        if (str != null) {
            ActionDetail actionDetail = GsonUtil.getInstance().fromJson(str, ActionDetail.class);
            if (actionDetail != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 18;
                msg.obj = actionDetail;
                mHandler.sendMessage(msg);
            }
        }
        return "JS call Andorid";
    }

    @JavascriptInterface
    public String doAlipay(String str) {
        LogUtil.i("去打开支付宝页面..............." + str);
        return "JS call Andorid";
    }

    @JavascriptInterface
    /*
     *进入群成员信息
     */
    public String groupMemberInfo(String str) {
        LogUtil.i("进入群成员信息........." + str);
        if (str != null) {
            ActionDetail actionDetail = GsonUtil.getInstance().fromJson(str, ActionDetail.class);
            if (actionDetail != null) {
                Message msg = mHandler.obtainMessage();
                msg.what = 4;
                msg.obj = actionDetail;
                mHandler.sendMessage(msg);
            }
        }
        return "JS call Andorid";
    }

    @JavascriptInterface
    //唤起时间日期选择器
    public String doTimePicker() {
        mHandler.sendEmptyMessage(5);
        return "JS call Andorid";
    }

    @JavascriptInterface
    //获取公共用户ID等
    public String doCommon() {
        return UserDataHelper.getUserId();
    }

    @JavascriptInterface
    //选取群活动地址
    public String groupActionAddress(String str) {
        LogUtil.i("选取群活动地址.........");
        mHandler.sendEmptyMessage(3);
        return "JS call Andorid";
    }

    @JavascriptInterface
    //调用网页登录
    public String doZxlLogin() {
        LogUtil.i(userName);
        //登录js已执行两次则停止加载
        if (jsCount == 2) {
            // Once jsCount is 2 no further increment happens, so this call and every later one
            // send what 2 and stop loading instead of logging in again.
            mHandler.sendEmptyMessage(2);
            mContent.post(new Runnable() {
                @Override
                public void run() {
                    mContent.stopLoading();
                }
            });
            return "JS call Andorid";
        }
        mContent.post(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("...........................安卓调用js  login方法");
                // Credentials go through escapeJs because they are placed inside single-quoted
                // string literals of the login call.
                mContent.loadUrl("javascript:login('" + escapeJs(userName) + "','" + escapeJs(userPwd) + "')");
                jsCount++;
            }
        });
        // The reload is scheduled one second after the script is queued, whether or not the login
        // succeeded.
        mContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                mContent.reload();
            }
        }, 1000);
        return "JS call Andorid";
    }

    @JavascriptInterface
    //钱包支付回调方法
    public String doWlPay(String str) {
        LogUtil.i("钱包支付状态回调........." + str);
        if (str != null) {
            // "1" sends what 1 when the IsBuyKey flag is set, otherwise it toasts success and
            // reloads after 500 ms; "0" and any other value clear the flag, and a null status does
            // nothing.
            switch (str) {
                case "0"://失败
                    ToastUtil.showFailure(context, "支付失败!");
                    com.hyphenate.chatui.prefs.ChatManager.getInstance().put("IsBuyKey", false);
                    break;
                case "1"://成功
                    if (com.hyphenate.chatui.prefs.ChatManager.getInstance().getBoolean("IsBuyKey")) {
                        mHandler.sendEmptyMessage(1);
                    } else {
                        ToastUtil.showSuccess(context, "支付成功!");
                        mContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mContent.reload();
                            }
                        }, 500);
                    }
                    break;
                default:
                    com.hyphenate.chatui.prefs.ChatManager.getInstance().put("IsBuyKey", false);
                    break;
            }
        }
        return "JS call Andorid";
    }

    @JavascriptInterface
    public String doWxPay(String str) {
        LogUtil.i("打开微信支付js返回内容: " + str);
        return "JS call Andorid";
    }

    @JavascriptInterface
    public String doIsCollection(String str) {
        if ("0".equals(str)) {//未收藏
            EventBus.getDefault().post("isNoneCollect");
        } else if ("1".equals(str)) {//已收藏
            EventBus.getDefault().post("isHaveCollect");
        }
        return "JS call Andorid";
    }

    //转义js单引号字符串中的特殊字符
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
