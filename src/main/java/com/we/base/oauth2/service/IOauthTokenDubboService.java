package com.we.base.oauth2.service;

import com.we.base.oauth2.dto.OauthTokenDto;
import com.we.base.oauth2.param.Oauth2LoginForm;
import com.we.base.oauth2.param.Oauth3LoginForm;
import com.we.base.user.dto.UserDto;

import java.util.Map;

/**
 * Oauth2令牌服务
 *
 */
public interface IOauthTokenDubboService {

    /**
     * 创建登陆的令牌
     *
     * @param userId     用户id
     * @param clientId   客户端id
     * @param clientType 客户端类型
     * @return 令牌
     */
    OauthTokenDto createOauthToken4Login(long userId, long clientId, int clientType);

    /**
     * 登陆
     *
     * @param oauth2LoginForm 登陆表单
     * @return 登陆结果
     */
    Map<String, Object> login(Oauth2LoginForm oauth2LoginForm);

    /**
     * 登录
     *
     * @param oauth2LoginForm 登录表单
     * @return 登录结果
     */
    Map<String, Object> doLogin(Oauth2LoginForm oauth2LoginForm);

    /**
     * 登陆
     *
     * @param oauth2LoginForm 登陆表单
     * @return 登陆结果
     */
    Map<String, Object> loginNoPass(Oauth2LoginForm oauth2LoginForm);

    /**
     * 登录不校验登录动作
     *
     * @param oauth3LoginForm 登录表单
     */
    Map<String, Object> loginNoPassById(Oauth3LoginForm oauth3LoginForm);

    /**
     * 登出
     *
     * @param accessToken 访问令牌
     */
    void logout(String accessToken);

    /**
     * 获取指定访问令牌的用户
     *
     * @param accessToken 访问令牌
     * @return 用户
     */
    UserDto getByAccessToken(String accessToken);

    /**
     * 题库登录
     *
     * @param oauth2LoginForm 登录表单
     * @return 登录结果
     */
    Map<String, Object> loginPreciseQuestionBank(Oauth2LoginForm oauth2LoginForm);
}
