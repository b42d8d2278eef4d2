/*
 * Integer result codes to compare against: 0 success, -1 failure, 200-203 token states, 1000 and
 * 1001 server and network errors, and 602 for the video count limit.
 */
package com.bravero.ricebowl.constant;

public class ErrorCode {

     public static final int SUCCESS = 0;
     //-1失败
     public static final int FAIL = -1;

	 //token 无效
	 public static final int TOKEN_INVALID = 200;
	 //token 过期
	 public static final int TOKEN_TIMEOUT = 201;
	 //重新登录
	public static final int RELOGIN = 202;
	//token 将要过期
	 public static final int TOKEN_EXPIRE_SOON = 203;

	 public static final int SERVER_ERROR = 1000;
	 public static final int NETWORD_ERROR = 1001;

 public static final int VIDEO_COUNT_MAX = 602;
}
