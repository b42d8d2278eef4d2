/*
 * Holds the signed-in user's session and profile values as public mutable fields. clean() resets
 * the login-related values on logout, and isOpenPush reads the push flag.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;

public class UserManager implements Serializable {

    public String userId;
    public String name;
    public String avatar;
    public String license;//营业执照
    public String token;//签名
    public String deviceId;
    public String deviceToken;//推送id
    public String companyId;
    public String salary;  //期望薪资
    public int openPush;//是否开通推送
    public int function;//是否有职能



    /**
     * 清除用户数据
     */
    public void clean() {
        // After clean, token, userId, companyId and salary are empty strings but license is null.
        // name, avatar, the device fields, openPush and function keep their values.
        token="";
        userId="";
        companyId="";

        salary="";//薪资退出要清空
        license=null;
    }

    public boolean isOpenPush() {//是否开启推送
        // Only the value 1 counts as enabled; 0, 2 or any other value gives false.
        return (openPush == 1);
    }

}
