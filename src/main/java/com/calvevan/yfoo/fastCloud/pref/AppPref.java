/*
 * Wraps the private "app_pref" SharedPreferences in one lazily built instance. Strings read as ""
 * when unset, and the user info goes through Gson. Every write uses apply, so memory changes at
 * once and disk later.
 */
package com.calvevan.yfoo.fastCloud.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvevan.yfoo.fastCloud.App;
import com.calvevan.yfoo.fastCloud.model.UserInfo;
import com.google.gson.Gson;

/**
 * The signed-in session: token, user, the encrypted pass and the user info as JSON.
 */
public class AppPref {

    public static AppPref instance;
    public SharedPreferences prefs;

    public AppPref(Context context) {
        prefs = context.getSharedPreferences("app_pref", Context.MODE_PRIVATE);
    }

    public static synchronized AppPref getInstance() {
        // Built from the application, so App.onCreate must have run first.
        if (instance == null) instance = new AppPref(App.getApp());
        return instance;
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public void setToken(String token) {
        prefs.edit().putString("token", token).apply();
    }

    public String getUser() {
        return prefs.getString("user", "");
    }

    public void setUser(String user) {
        prefs.edit().putString("user", user).apply();
    }

    public String getPass() {
        return prefs.getString("pass", "");
    }

    public void setPass(String pass) {
        prefs.edit().putString("pass", pass).apply();
    }

    public UserInfo getUserInfo() {
        // With no stored JSON Gson returns null, so callers get null after clearUserInfo or
        // logout.
        return new Gson().fromJson(prefs.getString("userInfo", null), UserInfo.class);
    }

    public void setUserInfo(UserInfo info) {
        prefs.edit().putString("userInfo", new Gson().toJson(info)).apply();
    }

    public void clearUserInfo() {
        prefs.edit().remove("userInfo").apply();
    }

    public void logout() {
        // Keeps the "user" entry, so the last user name survives sign-out.
        prefs.edit().remove("token").remove("userInfo").remove("pass").apply();
    }
}
