/*
 * Wraps a shared preference store named modulePreference as a lazily created singleton tied to the
 * application context. Objects are stored as Gson JSON strings under a key and read back by
 * parsing that string, with typed helpers for the advertisement lists and issued histories. The
 * user password is kept as a string entry, and the base URL is obtained from MyConstant rather
 * than from the store.
 */
package com.dalbenix.securitycommunity.util;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.logex.utils.BasePreferences;
import com.logex.utils.GsonUtil;
import com.logex.utils.LogUtil;
import com.dalbenix.securitycommunity.SCApplication;
import com.dalbenix.securitycommunity.bean.AdvertiseByPosition;
import com.dalbenix.securitycommunity.bean.CommonIssuedHistory;
import com.dalbenix.securitycommunity.jni.MyConstant;

import java.util.List;

public class ModulePreferences extends BasePreferences {

    private static ModulePreferences instance;

    public ModulePreferences(Context context, String prefName) {
        super(context, prefName);
    }

    /**
     * Synchronized so concurrent first calls create a single shared instance; the public
     * constructor still lets callers make separate instances.
     */
    public static synchronized ModulePreferences getInstance() {
        if (instance == null) {
            instance = new ModulePreferences(SCApplication.getInstance(), "modulePreference");
        }
        return instance;
    }

    public String getBaseUrl() {
        return MyConstant.getBaseUrl(SCApplication.getInstance());
    }

    public void saveJson(String key, Object object) {
        LogUtil.i("保存Json数据: "+key+"--->>>"+GsonUtil.getInstance().toJson(object));
        put(key, GsonUtil.getInstance().toJson(object));
    }

    public void saveUserPassword(String userPwd) {
        put("UserPassword", userPwd);
    }

    public String getUserPassword() {
        // Returns null when no password has been saved.
        return getString("UserPassword", null);
    }

    /**
     * 获取广告对象
     */
    public List<AdvertiseByPosition.Y1Bean> getAdvertiseY1List() {
        List<AdvertiseByPosition.Y1Bean> y1Bean = null;
        // Both advertisement getters parse the same app_advertise_list JSON and each returns only
        // its own list; a missing entry or any exception during parsing yields null.
        String advertiseJson = getString("app_advertise_list", null);
        if (advertiseJson != null) {
            try {
                AdvertiseByPosition advertiseByPosition =
                        GsonUtil.getInstance().fromJson(advertiseJson, AdvertiseByPosition.class);
                y1Bean = advertiseByPosition.getY1();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return y1Bean;
    }

    /**
     * 获取广告对象
     */
    public List<AdvertiseByPosition.Y3Bean> getAdvertiseY3List() {
        List<AdvertiseByPosition.Y3Bean> y3Bean = null;
        String advertiseJson = getString("app_advertise_list", null);
        if (advertiseJson != null) {
            try {
                AdvertiseByPosition advertiseByPosition =
                        GsonUtil.getInstance().fromJson(advertiseJson, AdvertiseByPosition.class);
                y3Bean = advertiseByPosition.getY3();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return y3Bean;
    }

    public void saveIssuedHistory(String key, String content, List<String> imageList) {
        // Bundles the content and image list into a CommonIssuedHistory and saves it as JSON under
        // the given key.
        CommonIssuedHistory history = new CommonIssuedHistory();
        history.setContent(content);
        history.setImageList(imageList);
        saveJson(key, history);
    }

    public CommonIssuedHistory getIssuedHistory(String key) {
        String issuedHistoryJson = getString(key);
        // Only a JSON syntax error is caught here, returning null; a null stored string also gives
        // null.
        if (issuedHistoryJson != null) {
            try {
                return GsonUtil.getInstance().fromJson(issuedHistoryJson, CommonIssuedHistory.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
