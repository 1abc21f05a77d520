/*
 * Wraps one private SharedPreferences file, "my_pref", with a typed setter and getter for each
 * user field. Every setter goes through put, which picks the editor method from the value's
 * runtime class and commits synchronously. init must run before any other method, because prefs
 * stays null until then.
 */
package com.obvonor.tmp.uitls;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
    private static SharedPreferences prefs;
    /**
     * 初始化，在Application的onCreate方法中调用，确保程序开启就初始化成功。
     * Initialize, is called in the onCreate method of the Application, ensure that the program initialized successfully to open.
     *
     * @param application
     */
    public static void init(Application application) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = application.getSharedPreferences("my_pref", Context.MODE_PRIVATE);
    }
    /**
     * set数据操作
     * Set data operation
     *
     * @param key
     * @param value
     */
    private static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Types are matched by exact class: a value of any other type, such as Double, writes
        // nothing, and a null value throws on getClass.
        if (value.getClass() == Boolean.class) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
        if (value.getClass() == String.class) {
            editor.putString(key, (String) value);
        }
        if (value.getClass() == Integer.class) {
            editor.putInt(key, ((Integer) value).intValue());
        }
        if (value.getClass() == Float.class) {
            editor.putFloat(key, ((Float) value).floatValue());
        }
        if (value.getClass() == Long.class) {
            editor.putLong(key, ((Long) value).longValue());
        }
        if (value.getClass() == Boolean.class) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        }
        // commit blocks the calling thread until the file is written.
        editor.commit();
    }
    /**
     * 清除全部数据
     * Delete all data
     *
     * @param context
     *            The context of the call
     */
    public static void clear(Context context) {
        // The context parameter is not used; clear empties the whole file, token included.
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }
    /**
     * key-value定义
     */
    public final static String PERSON_STATE = "personState";
    /**
     * These strings are the stored keys; renaming one makes values saved under the old name
     * unreachable.
     */
    public final static String TOKEN = "token";/*用户token*/
    public final static String USERNAME = "userName";/*姓名*/
    public final static String MOBILE = "mobile";/*用户手机号*/
    public final static String AUTHENTICATION = "authentication";/*实名认证*/
    public final static String BALANCE = "balance";/*钱包余额*/
    public final static String ID_CARD = "idCard";/*身份证号*/
    public final static String USERTYPE = "userType";/*用户类型*/
    public final static String HEAD_img_URL = "head_img_url";/*头像地址*/
    public final static String PERSON_ID = "personId";/*用户id*/
    public final static String IS_FIRST = "isFirst";/*是否第一次打开app*/
    public final static String CREATE_TIME = "createTime";/*是注册时间*/
    public final static String IS_BANK_CARD = "isBankCard";/*是否绑定银行卡*/
    public final static String OCR_IS_INIT = "ocrIsInit";/*ocr是否已初始化*/
    /**
     * get/set方法
     * set/get method
     */
    public static void setToken(String token) {
        // Passing null to any String setter throws, since put calls getClass on the value.
        put(TOKEN, token);
    }
    public static String getToken() {
        // Getters fall back to a default when a key was never stored; most strings use "".
        return prefs.getString(TOKEN, "");
    }
    public static void setUsername(String username) {
        put(USERNAME, username);
    }
    public static String getUsername() {
        return prefs.getString(USERNAME, "");
    }
    public static void setMobile(String mobile) {
        put(MOBILE, mobile);
    }
    public static String getMobile() {
        return prefs.getString(MOBILE, "");
    }
    public static void setAuthentication(String authentication) {
        put(AUTHENTICATION, authentication);
    }
    public static String getAuthentication() {
        return prefs.getString(AUTHENTICATION, "");
    }
    public static void setBalance(String balance) {
        put(BALANCE, balance);
    }
    public static String getBalance() {
        // Balance is kept as text and defaults to "0", not "".
        return prefs.getString(BALANCE, "0");
    }
    public static void setIdCard(String idCard) {
        put(ID_CARD, idCard);
    }
    public static String getIdCard() {
        return prefs.getString(ID_CARD, "");
    }
    public static void setPersonId(String personId) {
        put(PERSON_ID, personId);
    }
    public static String getPersonId() {
        return prefs.getString(PERSON_ID, "");
    }
    public static void setIsFirst(boolean isFirst) {
        // The boolean is autoboxed to Boolean, which put matches on its first check.
        put(IS_FIRST, isFirst);
    }
    public static boolean getIsFirst() {
        // Defaults to true, so a fresh install reads as first launch until setIsFirst(false) is
        // stored.
        return prefs.getBoolean(IS_FIRST, true);
    }
    public static void setCreateTime(String createTime) {
        put(CREATE_TIME, createTime);
    }
    public static String getCreateTime() {
        return prefs.getString(CREATE_TIME, "");
    }
    public static void setIsBankCard(boolean isBankCard) {
        put(IS_BANK_CARD, isBankCard);
    }
    public static boolean IsBankCard() {
        // Defaults to false when no bank card flag has been stored.
        return prefs.getBoolean(IS_BANK_CARD, false);
    }
    public static void setOcrIsInit(boolean ocrIsInit) {
        put(OCR_IS_INIT, ocrIsInit);
    }
    public static boolean getOcrIsInit() {
        return prefs.getBoolean(OCR_IS_INIT, false);
    }

}
