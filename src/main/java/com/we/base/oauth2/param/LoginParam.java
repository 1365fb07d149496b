package com.we.base.oauth2.param;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录校验参数
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class LoginParam implements Serializable {

    /** 账号 */
    private String account;

    /** 密码 */
    private String password;
}
