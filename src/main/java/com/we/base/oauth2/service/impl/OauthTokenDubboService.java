/*
 * Turns a verified user into a login result: the account is checked through IRegisterService, or
 * the user is looked up by id through UserBaseService, then a fresh token is added to
 * IOauthTokenBaseService and both are returned in a map under "user" and "token". login wraps
 * doLogin with a per-account failure counter kept in memory, and getByAccessToken turns a token
 * back into its user while treating expired tokens as absent.
 */
package com.we.base.oauth2.service.impl;

import com.we.base.oauth2.config.LoginConfig;
import com.we.base.oauth2.constant.LoginConstant;
import com.we.base.oauth2.dto.OauthTokenDto;
import com.we.base.oauth2.param.LoginParam;
import com.we.base.oauth2.param.Oauth2LoginForm;
import com.we.base.oauth2.param.Oauth3LoginForm;
import com.we.base.oauth2.param.OauthTokenAddParam;
import com.we.base.oauth2.service.IOauthTokenBaseService;
import com.we.base.oauth2.service.IOauthTokenDubboService;
import com.we.base.oauth2.service.IRegisterService;
import com.we.base.user.dto.UserDto;
import com.we.base.user.service.UserBaseService;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Oauth2令牌服务
 */
@DubboService
public class OauthTokenDubboService implements IOauthTokenDubboService {
    @Autowired
    private IOauthTokenBaseService oauthTokenBaseService;
    @Autowired
    private IRegisterService registerService;
    @Autowired
    private UserBaseService userBaseService;
    @Autowired
    private LoginConfig loginConfig;

    /** 登录失败记录：{时间周期开始时间, 失败次数} */
    private final Map<String, long[]> retryLoginCache = new ConcurrentHashMap<>();

    @Override
    public OauthTokenDto createOauthToken4Login(long userId, long clientId, int clientType) {
        long now = System.currentTimeMillis();
        // Both tokens are random UUID strings; the two times are now plus 2 hours and now plus 30
        // days, e.g. now=0 gives 7,200,000 and 2,592,000,000 ms.
        return oauthTokenBaseService.add(new OauthTokenAddParam(UUID.randomUUID().toString(), UUID.randomUUID().toString(),
                now + TimeUnit.HOURS.toMillis(2), now + TimeUnit.DAYS.toMillis(30), null, 1, clientId, userId, clientType));
    }

    @Override
    public Map<String, Object> login(Oauth2LoginForm form) {
        String key = LoginConstant.getUserRetryLoginCache(form.getAccount());
        long now = System.currentTimeMillis();
        // Drops a record whose window is used up before it is read: with a 300 s limit and the
        // first failure at t=0, a login at t=300,000 ms finds no record.
        long[] failures = retryLoginCache.computeIfPresent(key,
                (k, f) -> now - f[0] < loginConfig.getLoginTimeLimitSecond() * 1000L ? f : null);
        // The limit is checked before the password, so even correct credentials are refused while
        // the count stands.
        if (failures != null && failures[1] >= loginConfig.getLoginRetrisNumber()) {
            throw new IllegalStateException("登录重试次数过多，请稍后再试");
        }
        try {
            Map<String, Object> result = doLogin(form);
            retryLoginCache.remove(key);
            return result;
        } catch (IllegalArgumentException e) {
            boolean reset = Boolean.TRUE.equals(loginConfig.getLoginResetTimeStartPoint());
            // The first failure stores {now, 1}; later ones add 1 and keep the window start,
            // unless the reset flag is true, which moves the start to each new failure.
            retryLoginCache.merge(key, new long[]{now, 1}, (f, n) -> new long[]{reset ? now : f[0], f[1] + 1});
            throw e;
        }
    }

    @Override
    public Map<String, Object> doLogin(Oauth2LoginForm form) {
        // An unknown account and a wrong password both give null and so the same message.
        return loginResult(registerService.isAllowLogin(new LoginParam(form.getAccount(), form.getPassword())), form);
    }

    @Override
    public Map<String, Object> loginNoPass(Oauth2LoginForm form) {
        return loginResult(registerService.isAllowLogin(form.getAccount()), form);
    }

    @Override
    public Map<String, Object> loginNoPassById(Oauth3LoginForm form) {
        long userId = form.getUserId();
        return loginResult(userBaseService.get(userId), userId, form.getAppId(), form.getTerminalType());
    }

    @Override
    public void logout(String accessToken) {
        OauthTokenDto token = oauthTokenBaseService.getByAccessToken(accessToken);
        if (token != null) {
            oauthTokenBaseService.delete(token.getId());
        }
    }

    @Override
    public UserDto getByAccessToken(String accessToken) {
        OauthTokenDto token = oauthTokenBaseService.getByAccessToken(accessToken);
        // Expired tokens stay stored but resolve to null; a token expiring exactly now still
        // counts.
        return token == null || token.getExpires() < System.currentTimeMillis() ? null : userBaseService.get(token.getCreaterId());
    }

    @Override
    public Map<String, Object> loginPreciseQuestionBank(Oauth2LoginForm form) {
        return login(form);
    }

    private Map<String, Object> loginResult(UserDto user, Oauth2LoginForm form) {
        if (user == null) {
            throw new IllegalArgumentException("账号或密码错误");
        }
        return loginResult(user, user.getId(), form.getAppId(), form.getTerminalType());
    }

    private Map<String, Object> loginResult(UserDto user, long userId, long appId, int terminalType) {
        Map<String, Object> result = new HashMap<>();
        result.put("user", user);
        result.put("token", createOauthToken4Login(userId, appId, terminalType));
        return result;
    }
}
