/*
 * Holds the login retry limits that Spring reads from the login.* properties, falling back to the
 * configProperties bean when a placeholder is unset. The hand-written getters take the place of
 * Lombok's, so callers get a default instead of an empty or zero value.
 */
package com.we.base.oauth2.config;

import com.we.base.oauth2.constant.LoginConstant;
import com.we.core.common.util.Util;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 登录配置文件
 */
@Data
@Component("loginConfig")
public class LoginConfig {
    /**
     * 登录可尝试的次数,如果没有配置或为0默认5次
     */
    @Value("${login.retrisNumber:#{configProperties['login.retrisNumber']}}")
    private Integer loginRetrisNumber;

    /**
     * 登录可尝试的总时长（也就是登录时间限制在多少秒之内）,如果没有配置或为0默认5s
     */
    @Value("${login.timeLimitSecond:#{configProperties['login.timeLimitSecond']}}")
    private Integer loginTimeLimitSecond;

    /**
     * 重试登录时重置时间周期开始时间点，
     * true:即从最后一次登录重试开始起一个时间周期
     * false:即从第一次登录重试开始起一个时间周期
     * 以下是如果没有配置默认值
     */
    @Value("${login.resetTimeStartPoint:#{configProperties['login.resetTimeStartPoint']}}")
    private Boolean loginResetTimeStartPoint = false;

    public Integer getLoginRetrisNumber() {
        // An empty or 0 value yields LoginConstant.DEFAULT_LOGIN_RETRIS_NUMBER (5); for example, a
        // configured 3 is returned as 3, while 0 becomes 5.
        return !Util.isEmpty(loginRetrisNumber) && 0 != loginRetrisNumber ? loginRetrisNumber : LoginConstant.DEFAULT_LOGIN_RETRIS_NUMBER;
    }

    public Integer getLoginTimeLimitSecond() {
        // Same rule as above, but the fallback is a literal 5 seconds rather than a value from
        // LoginConstant.
        return !Util.isEmpty(loginTimeLimitSecond) && 0 != loginTimeLimitSecond ? loginTimeLimitSecond : 5;
    }
}
