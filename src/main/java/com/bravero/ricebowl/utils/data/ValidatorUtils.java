/*
 * Checks whole strings against two regexes: an 11-digit mobile number, and a Chinese name of one
 * to five characters. Pattern.matches must match the entire input.
 */
package com.bravero.ricebowl.utils.data;

import java.util.regex.Pattern;

/**
 * @Description: 验证手机号码和姓名是否合法
 */

public class ValidatorUtils
{
    //手机号码
    public final static String REGEX_MOBILE = "1[34578]\\d{9}$";

    //中文名
    public final static String REGEX_NAME = "[\\u4e00-\\u9fa5]{1,5}";


    /** 中文名验证 */
    public static boolean isName(String name)
    {
        return Pattern.matches(REGEX_NAME, name);
    }

    /** 手机号验证 */
    public static boolean isMobile(String mobile)
    {
        // For example "13812345678" matches, because it is 1, then 3, then nine digits.
        // "12812345678" fails on the second digit, and any extra character fails the whole match.
        return Pattern.matches(REGEX_MOBILE, mobile);
    }


}
