/*
 * Shared login defaults, plus a helper that builds per-user cache keys under one fixed prefix.
 */
package com.we.base.oauth2.constant;

/**
 * 登录常量
 */
public class LoginConstant {
    /** 默认登录重试次数 */
    public static final int DEFAULT_LOGIN_RETRIS_NUMBER = 5;
    /** 默认时间周期 时间默认单位：秒 */
    public static final int DEFAULT_TIME_LIMIT_SECOND = 60;

    private static final String USER_RETRY_LOGIN_CACHE_PREFIX = "retry_login_user:";

    public static String getUserRetryLoginCache(String userName){
        // Appends the user name to the prefix, so admin gives retry_login_user:admin; a null name
        // appends the text null.
        return new StringBuffer().append(USER_RETRY_LOGIN_CACHE_PREFIX)
                .append(userName)
                .toString();
    }
}
