/*
 * Stores app state in one private SharedPreferences file: login account and password, search
 * history, the user's chosen industries and functions as JSON, and seven-day expiry stamps for
 * those choices. Every public method goes through save or load. These use a lazily created, shared
 * preferences instance and treat a missing key as an empty string. As a result, emptiness checks
 * such as isHasLogin and isMyExpectationsEmpty cannot tell "never saved" apart from "cleared".
 * Lists are stored as one string each: history joined with commas, industries and functions as
 * Gson JSON.
 */
package com.bravero.ricebowl.utils.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bravero.ricebowl.App;
import com.bravero.ricebowl.bean.Function;
import com.bravero.ricebowl.bean.Industry;
import com.bravero.ricebowl.bean.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * @Description: 存储数据
 */
public class PreferenceUtils
{
    private static final String PREFS_NAME = "app_prefs";

    public static final String KEY_FIRST_OPEN = "first_open";

    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";

    public static final String KEY_MY_FUNCTIONS = "my_functions";
    public static final String KEY_MY_INDUSTRIES = "my_industries";
    public static final String KEY_SEARCH_HISTORY = "search_history";

    public static final String KEY_FUNCTIONS_OVERTIME = "functions_overtime";
    public static final String KEY_INDUSTRIES_OVERTIME = "industries_overtime";


    private static SharedPreferences mPreferences;

    /**
     * Double-checked lazy creation, so the preferences object is fetched from the application
     * context at most once per class lifetime, on first use.
     */
    private static SharedPreferences getPreferences()
    {
        if (mPreferences == null)
        {
            synchronized (PreferenceUtils.class)
            {
                if (mPreferences == null)
                {
                    mPreferences = App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                }
            }
        }

        return mPreferences;
    }

    public static void save(String key, String val)
    {
        // commit() writes synchronously and blocks the calling thread until the value is
        // persisted; its success result is ignored.
        getPreferences().edit().putString(key, val).commit();
    }

    public static String load(String key)
    {
        // Missing keys come back as "" rather than null, so callers test with TextUtils.isEmpty
        // instead of null checks.
        return getPreferences().getString(key, "");
    }

    public static void saveAccount(String val)
    {
        save(KEY_ACCOUNT, val);
    }

    public static String loadAccount()
    {
        return load(KEY_ACCOUNT);
    }

    public static void savePassword(String val)
    {
        save(KEY_PASSWORD, val);
    }

    public static String loadPassword()
    {
        return load(KEY_PASSWORD);
    }

    public static boolean isHasLogin()
    {
        String act = load(KEY_ACCOUNT);
        String pwd = load(KEY_PASSWORD);
        return !TextUtils.isEmpty(act) && !TextUtils.isEmpty(pwd);
    }

    /**
     * Overwrites both keys with "" instead of removing them, which is enough for isHasLogin to
     * return false afterwards.
     */
    public static void logout()
    {
        save(KEY_ACCOUNT, "");
        save(KEY_PASSWORD, "");
    }

    /**
     * Mutates the caller's list in place and stores it, most recent first. If value is already at
     * index 0, nothing changes and nothing is written. Otherwise an earlier copy is moved to the
     * front: [a, b] with value b becomes [b, a], saved as "b,a". The list has no size limit, and a
     * value containing a comma is read back as separate entries.
     */
    public static void saveSearchHistory(List<String> list, String value)
    {
        if(!(list.size()>0 && list.get(0).equals(value)))
        {
            if(list.contains(value))
            {
                list.remove(value);
            }

            list.add(0, value);

            String vals = "";
            for (int i = 0; i < list.size(); i++)
            {
                vals += list.get(i);
                if (i < list.size() - 1)
                {
                    vals += ",";
                }
            }
            save(KEY_SEARCH_HISTORY, vals);
        }
    }

    public static List<String> loadSearchHistory()
    {
        String vals = load(KEY_SEARCH_HISTORY);
        List<String> list;
        if(!TextUtils.isEmpty(vals))
        {
            // String.split drops trailing empty strings. The result is copied into an ArrayList so
            // callers can pass it back to saveSearchHistory and modify it.
            String[] value = vals.split(",");
            list = new ArrayList<>(Arrays.asList(value));
        }
        else
        {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void saveMyIndustries(List<Industry> datas)
    {
        // Null or empty input is ignored, so an earlier saved list stays in place; clearing has to
        // go through cleanFuncAndIndustry.
        if (datas == null || datas.isEmpty())
        {
            return;
        }

        String json = GsonUtils.toJson(datas);
        save(KEY_MY_INDUSTRIES, json);
    }

    public static List<Industry> loadMyIndustries()
    {
        String json = load(KEY_MY_INDUSTRIES);
        return TextUtils.isEmpty(json) ? (new ArrayList<Industry>()) : GsonUtils.jsonToList(json, Industry.class);
    }

    public static void saveMyFunctions(List<Function> datas)
    {
        if (datas == null || datas.isEmpty())
        {
            return;
        }

        String json = GsonUtils.toJson(datas);
        save(KEY_MY_FUNCTIONS, json);
    }

    public static List<Function> loadMyFunctions()
    {
        String json = load(KEY_MY_FUNCTIONS);
        return TextUtils.isEmpty(json) ? (new ArrayList<Function>()) : GsonUtils.jsonToList(json, Function.class);
    }

    /**
     * Built from the stored function JSON rather than a separate key. Each Function's position
     * list is appended in order, so two functions with 2 and 3 positions give 5.
     */
    public static List<Position> loadMyPositions()
    {
        String json = load(KEY_MY_FUNCTIONS);
        List<Position> positions = new ArrayList<>();
        if (!TextUtils.isEmpty(json))
        {
            List<Function> functions = GsonUtils.jsonToList(json, Function.class);

            for(Function bean: functions) {
                positions.addAll(bean.getPositions());
            }

        }
        return positions;
    }

    //我的期望是否为空 (行业和职能)
    public static boolean isMyExpectationsEmpty()
    {
        String industries = load(KEY_MY_INDUSTRIES);
        String functions = load(KEY_MY_FUNCTIONS);
        // True if either key is empty. Because the save methods skip empty lists, this happens
        // only before the first save or after cleanFuncAndIndustry.
        return TextUtils.isEmpty(industries) || TextUtils.isEmpty(functions);
    }

    public static void cleanFuncAndIndustry(){
        save(KEY_MY_FUNCTIONS, "");
        save(KEY_MY_INDUSTRIES, "");
    }

    //记录职能过期时间
    public static void saveFuncOvertime(){
        // Stores now plus seven days: 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms. This fits in int
        // arithmetic before being added to the long timestamp.
        long overTime = new Date().getTime() + (1000 * 60 * 60 * 24 * 7);
        save(KEY_FUNCTIONS_OVERTIME, overTime + "");
    }


    //判断职能过期
    public static boolean isFuncOvertime(){
        // Defaults to expired, so a missing stamp counts as expired. A stamp equal to the current
        // time also counts as expired, since only a strictly positive difference clears the flag.
        boolean isOvertime = true;
        String timeStr = load(KEY_FUNCTIONS_OVERTIME);
        if(!TextUtils.isEmpty(timeStr)){
            long overTime = Long.valueOf(timeStr);
            long currentTime = new Date().getTime();
            if(overTime - currentTime > 0)
                isOvertime = false;
        }
        return isOvertime;
    }

    //记录行业过期
    public static void saveIndustryOvertime(){
        long overTime = new Date().getTime() + (1000 * 60 * 60 * 24 * 7);
        save(KEY_INDUSTRIES_OVERTIME, overTime + "");
    }

    //判断行业过期
    public static boolean isIndustryOvertime(){
        // Same rule as isFuncOvertime, applied to the industries stamp written by
        // saveIndustryOvertime.
        boolean isOvertime = true;
        String timeStr = load(KEY_INDUSTRIES_OVERTIME);
        if(!TextUtils.isEmpty(timeStr)){
            long overTime = Long.valueOf(timeStr);
            long currentTime = new Date().getTime();
            if(overTime - currentTime > 0)
                isOvertime = false;
        }
        return isOvertime;
    }
}
