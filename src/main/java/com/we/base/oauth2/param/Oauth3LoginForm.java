package com.we.base.oauth2.param;

import java.io.Serializable;

import javax.validation.constraints.DecimalMin;

import lombok.Data;

/**
 * 第三方登录
 *
 */
@Data
public class Oauth3LoginForm implements Serializable {

    /** 用户id */
    @DecimalMin(value = "1" ,message = "用户id不可为空")
    private long userId;

    /** 应用id */
    @DecimalMin(value = "1" ,message = "应用id不可为空")
    private long appId;

    /** 终端类型 */
    @DecimalMin(value = "1" ,message = "终端类型不可为空")
    private int terminalType;
}
