/*
 * Gives one lazily created instance over the "app_config" preferences file plus the path of a
 * local download directory. Each getter reads one key with a fixed default, and each setter writes
 * one key through apply(), which updates memory at once and writes to disk in the background.
 * Answer lists are stored as Gson JSON under a key built from a caller prefix and a work id. The
 * constructor only computes APP_PATH_ROOT, so the directory exists only after initialize() has
 * run.
 */
package com.ixsavel.english.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsavel.english.MainApplication;
import com.ixsavel.english.entity.RequestStuSubmitReadWorkEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Login state and settings kept in the app's SharedPreferences under the AppKeyManager.SP_ keys.
 */
public class AppConfig {

    /**
     * Created on first getInstance() call and kept for the life of the process.
     */
    private static AppConfig instance;
    private final SharedPreferences sp;
    /**
     * Local directory for downloaded files.
     */
    public String APP_PATH_ROOT;

    /**
     * Reads MainApplication.getInstance(), so the application object must already exist before the
     * first getInstance().
     */
    private AppConfig() {
        Context context = MainApplication.getInstance();
        sp = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // getExternalFilesDir returns null when external storage is unavailable, so the internal
        // files directory is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        APP_PATH_ROOT = new File(dir, "download").getAbsolutePath();
    }

    /**
     * synchronized, so two threads calling at once still get a single instance and a single
     * preferences handle.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * mkdirs also creates missing parent directories; its false result when the directory already
     * exists is ignored, so repeated calls are harmless.
     */
    public void initialize() {
        new File(APP_PATH_ROOT).mkdirs();
    }

    private void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getAccount() {
        return sp.getString(AppKeyManager.SP_ACCOUNT, null);
    }

    public void setAccount(String account) {
        put(AppKeyManager.SP_ACCOUNT, account);
    }

    public String getPassword() {
        return sp.getString(AppKeyManager.SP_PASSWORD, null);
    }

    public void setPassword(String password) {
        put(AppKeyManager.SP_PASSWORD, password);
    }

    public String getToken() {
        return sp.getString(AppKeyManager.SP_TOKEN, null);
    }

    public void setToken(String token) {
        put(AppKeyManager.SP_TOKEN, token);
    }

    /**
     * Returns 0 when no user id has been stored yet.
     */
    public int getUserid() {
        return sp.getInt(AppKeyManager.SP_USERID, 0);
    }

    public void setUserid(int userid) {
        sp.edit().putInt(AppKeyManager.SP_USERID, userid).apply();
    }

    public int getGenders() {
        return sp.getInt(AppKeyManager.SP_GENDER, 0);
    }

    public void setGenders(int genders) {
        sp.edit().putInt(AppKeyManager.SP_GENDER, genders).apply();
    }

    /**
     * True for a student account.
     */
    public boolean isGenderS() {
        return getGenders() == AppKeyManager.GENDER_S;
    }

    public String getName() {
        return sp.getString(AppKeyManager.SP_NAME, null);
    }

    public void setName(String name) {
        put(AppKeyManager.SP_NAME, name);
    }

    public String getHeaderimg() {
        return sp.getString(AppKeyManager.SP_HEADERIMG, null);
    }

    public void setHeaderimg(String headerimg) {
        put(AppKeyManager.SP_HEADERIMG, headerimg);
    }

    public String getClientId() {
        return sp.getString(AppKeyManager.SP_CLIENTID, null);
    }

    public void setClientId(String clientId) {
        put(AppKeyManager.SP_CLIENTID, clientId);
    }

    /**
     * Defaults to true, so a fresh install reads as a first run until setFirst(false) is stored.
     */
    public boolean isFirst() {
        return sp.getBoolean(AppKeyManager.SP_FIRST, true);
    }

    public void setFirst(boolean first) {
        sp.edit().putBoolean(AppKeyManager.SP_FIRST, first).apply();
    }

    public boolean isAgreePolicy() {
        return sp.getBoolean(AppKeyManager.SP_AGREE_POLICY, false);
    }

    public void setAgreePolicy(boolean agree) {
        sp.edit().putBoolean(AppKeyManager.SP_AGREE_POLICY, agree).apply();
    }

    /**
     * The answers saved for one work under key + workId; an empty list when none are stored.
     */
    public List<RequestStuSubmitReadWorkEntity.ItemsBean> getAnswerList(String key, int workId) {
        // The preference key is the prefix followed by the id, e.g. prefix "a" and workId 12 give
        // "a12".
        String json = sp.getString(key + workId, null);
        List<RequestStuSubmitReadWorkEntity.ItemsBean> list = json == null ? null : new Gson().fromJson(json,
                new TypeToken<List<RequestStuSubmitReadWorkEntity.ItemsBean>>() {
                }.getType());
        // Gson turns stored "null" into null, so setAnswerList(null, ...) reads back as an empty
        // list, never null.
        return list == null ? new ArrayList<RequestStuSubmitReadWorkEntity.ItemsBean>() : list;
    }

    /**
     * Replaces the whole stored list for this key; callers merge before saving.
     */
    public void setAnswerList(List<RequestStuSubmitReadWorkEntity.ItemsBean> list, String key, int workId) {
        put(key + workId, new Gson().toJson(list));
    }
}
