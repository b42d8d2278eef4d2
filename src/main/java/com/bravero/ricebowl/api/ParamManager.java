/*
 * Holds the parameter key names shared by the request code. It also adds the common fields to a
 * request map in place: the stored token and device id and, for the personal role, a location or a
 * fixed fallback.
 */
package com.bravero.ricebowl.api;

import android.text.TextUtils;

import com.bravero.ricebowl.App;

import java.util.Map;

public class ParamManager {
    /**
     * Key under which packageParams sends App.uManager.token.
     */
    public final static String TOKEN = "token"; //用户身份确认
    public final static String ROLE = "role";
    /**
     * MySubscriber sends the saved account under this key when logging in again.
     */
    public final static String IDENTIFIER = "telephone";
    public final static String PASSWORD = "password";
    public final static String ERRNO = "errno";
    public final static String ERRMSG = "errmsg";
    public final static String TYPE = "type";
    public final static String DEVICE_ID = "device_id";
    public final static String DEVICE_TYPE = "device_type";
    public final static String DEVICE_TOKEN = "device_token";
    public final static String CODE = "code";
    public final static String OWNER = "owner";
    public final static String AVATAR = "avatar";
    public final static String NICK_NAME = "nickName";
    public final static String BEAN = "bean";
    public final static String TITLE = "title";
    public final static String URL = "url";
    public final static String TIME = "time";
    public final static String INDUSTRYIDS = "industryIds";
    public final static String FUNCIDS = "funcIds";
    public final static String POSITIONIDS = "positionIds";
    public final static String USER_ID = "user_id";
    public final static String COMPANY_ID = "company_id";
    public final static String IS_FROM_MSG = "isFromMsg";
    public final static String MAXCOUNT="maxCount";
    public final static String SELECTCOUNT="selectCount";


    public final static String LNG = "lng";
    public final static String LAT = "lat";
    public final static String CURR_CITY = "current_city";

    public final static String ID = "id";
    public final static String ACTION = "action";

    //添加公共参数
    public static void packageParams(Map<String, Object> params) {
        //添加token和设备id
        params.put(ParamManager.TOKEN, App.uManager.token);
        // put overwrites any token or device_id the caller already set; a null map throws
        // NullPointerException.
        params.put(ParamManager.DEVICE_ID, App.uManager.deviceId);
        //如果是求职者需要上传地理位置信息
        if(App.isRolePersonal()){
            // Longitude, latitude and city must all be set; a zero coordinate or an empty city
            // sends the fallback, e.g. lon 113.3 with lat 0.0 still falls back.
            if(App.geoPoint.getLon() != 0.0 && App.geoPoint.getLat() != 0.0 && !TextUtils.isEmpty(App.geoPoint.getCity())){
                params.put(ParamManager.LNG, App.geoPoint.getLon());
                params.put(ParamManager.LAT, App.geoPoint.getLat());
                params.put(ParamManager.CURR_CITY, App.geoPoint.getCity());
            }else{
                //默认为广州
                params.put(ParamManager.LNG, 0);
                params.put(ParamManager.LAT, 0);
                params.put(ParamManager.CURR_CITY, "广州市");
            }
        }
    }
}
