package com.we.base.oauth2.param;

import java.io.Serializable;

import javax.validation.constraints.DecimalMin;

import lombok.Data;

import org.hibernate.validator.constraints.NotBlank;

/**
 * 账号密码登录
 *
 */
@Data
public class Oauth2LoginForm implements Serializable {

    /** 账号 */
    @NotBlank(message = "账号不可为空")
    private String account;

    /** 密码 */
    private String password;

    /** 应用id */
    @DecimalMin(value = "1" ,message = "应用id不可为空")
    private long appId;

    /** 终端类型 */
    @DecimalMin(value = "1" ,message = "终端类型不可为空")
    private int terminalType;
}
