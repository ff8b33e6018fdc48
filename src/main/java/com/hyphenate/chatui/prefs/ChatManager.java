/*
 * Keeps chat settings and a saved user list in a preferences file named "config", using the put
 * and get helpers of BasePreferences. getInstance lazily builds one shared instance bound to the
 * application object. saveUsers turns each user into JSON and joins the results with ";" under
 * "login_info_list", and getUsers splits that string and parses each piece back, so both methods
 * must keep that format. The auto-login flag lives under "isAutoLogin".
 */
package com.hyphenate.chatui.prefs;

import android.content.Context;

import com.hyphenate.easeui.domain.EaseUser;
import com.logex.utils.GsonUtil;
import com.logex.utils.BasePreferences;
import com.dalbenix.securitycommunity.SCApplication;

import java.util.ArrayList;
import java.util.List;

public class ChatManager extends BasePreferences {

    private static ChatManager instance;

    public ChatManager(Context context, String prefsName) {
        super(context, prefsName);
    }

    /**
     * Holding the class lock means concurrent first calls build a single instance, and later calls
     * return that same object.
     */
    public static ChatManager getInstance() {
        synchronized (ChatManager.class) {
            if (instance == null) {
                instance = new ChatManager(SCApplication.getInstance(), "config");
            }
        }
        return instance;
    }



    public void putString(String key, String value){
        put(key,value);
    }
    public void putBoolean(String key, boolean value){
        put(key,value);
    }

    /**
     * A null or empty list returns without writing, so any list stored earlier stays in place.
     * Otherwise each user becomes JSON followed by ";", so two users give "{…};{…};", which
     * replaces the old value.
     */
    public void saveUsers(List<EaseUser> users) {
        if (users == null || users.size() == 0)
            return;
        StringBuilder sb = new StringBuilder();
        for (EaseUser user : users) {
            String jsonUser = GsonUtil.getInstance().toJson(user);
            sb.append(jsonUser).append(";");
        }
        put("login_info_list", sb.toString());
    }

    // 自动登录标识
    public void setAutoLogin(boolean isAutoLogin) {
        put("isAutoLogin", isAutoLogin);
    }

    public boolean getBoolean(String key){
        return getBoolean(key,false);
    }

    public String getString(String key) {
        return getString(key,"");
    }
    public boolean isAutoLogin() {
        return getBooleanOrFalse("isAutoLogin");
    }

    /**
     * Returns an empty list when nothing was saved. split drops the trailing empty piece, so
     * "{a};{b};" yields two entries. If one piece fails to parse, the catch ends the loop and the
     * users parsed before it are returned.
     */
    public List<EaseUser> getUsers() {
        String info = getString("login_info_list", null);
        List<EaseUser> users = new ArrayList<EaseUser>();
        if (info == null)
            return users;
        try {
            String[] infos = info.split(";");
            if (infos.length <= 0)
                return users;
            for (String str : infos) {
                EaseUser userDto = GsonUtil.getInstance().fromJson(str, EaseUser.class);
                users.add(userDto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return users;
    }
}
