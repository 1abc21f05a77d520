/*
 * Holds user-facing message strings for a network connection with no response and for an expired
 * session that requires logging in again.
 */
package com.obvonor.tmp.constans;

public class Hint {

    public static final String NETWORK_ERROR = "网络连接无响应";

    public static final String TOKEN_EXPIRED = "会话已失效，请重新登录";
}
