/*
 * Derives chat login credentials from a user id. The account is a fixed prefix plus the id,
 * lowercased. The password is the lowercase hex MD5 of a prefixed id.
 */
package com.bravero.ricebowl.utils.base;

import java.security.MessageDigest;

/**
 * @Description: 聊天账号与密码, 都由用户id生成
 */
public class SecurityUtils {

    //聊天账号: 小写字母和数字
    public static String makeChatAccount(String userId) {
        return ("rb" + userId).toLowerCase();
    }

    //聊天密码: 用户id的md5
    public static String makeChatPassword(String userId) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(("ricebowl" + userId).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, and %02x pads each
                // byte to two digits, giving 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
