/*
 * Declares account registration operations: checking an account, adding a user, and two overloads
 * that decide login permission returning a user.
 */
package com.we.base.oauth2.service;

import com.we.base.oauth2.param.LoginParam;
import com.we.base.user.dto.UserDto;
import com.we.base.user.param.UserAddParam;

public interface IRegisterService {

    boolean isRegister(String account);

    UserDto add(UserAddParam userAddParam);

    UserDto isAllowLogin(LoginParam loginParam);

    UserDto isAllowLogin(String account);

}
