/*
 * Registers accounts and checks credentials against UserBaseService; an account counts as
 * registered when a lookup by account finds a user. add is synchronized so two calls on this
 * instance cannot both pass the duplicate check, though users added to UserBaseService directly
 * skip it.
 */
package com.we.base.oauth2.service.impl;

import com.we.base.oauth2.param.LoginParam;
import com.we.base.oauth2.service.IRegisterService;
import com.we.base.user.dto.UserDto;
import com.we.base.user.param.UserAddParam;
import com.we.base.user.service.UserBaseService;

import java.util.Objects;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 注册及登录校验
 */
@DubboService
public class RegisterService implements IRegisterService {
    @Autowired
    private UserBaseService userBaseService;

    @Override
    public boolean isRegister(String account) {
        return isAllowLogin(account) != null;
    }

    @Override
    public synchronized UserDto add(UserAddParam userAddParam) {
        if (isRegister(userAddParam.getAccount())) {
            throw new IllegalArgumentException("账号已注册");
        }
        return userBaseService.add(userAddParam);
    }

    @Override
    public UserDto isAllowLogin(LoginParam loginParam) {
        UserDto user = isAllowLogin(loginParam.getAccount());
        // Passwords are compared as plain strings, so a null password matches a stored null one.
        return user != null && Objects.equals(user.getPassword(), loginParam.getPassword()) ? user : null;
    }

    @Override
    public UserDto isAllowLogin(String account) {
        return userBaseService.getByAccount(account);
    }
}
