package com.we.base.oauth2.service;

import com.we.base.common.service.IBaseService;
import com.we.base.oauth2.dto.OauthTokenDto;
import com.we.base.oauth2.param.OauthTokenAddParam;
import com.we.base.oauth2.param.OauthTokenUpdateParam;

import java.util.List;

/**
 * Oauth2令牌基本服务
 *
 */
public interface IOauthTokenBaseService extends IBaseService<OauthTokenDto, OauthTokenAddParam, OauthTokenUpdateParam> {

    /**
     * 获取多个令牌
     *
     * @param userId   用户id
     * @param clientId 客户端id
     * @param type     类型
     * @return 会话集合
     */
    List<OauthTokenDto> get(long userId, long clientId, int type);

    /**
     * 获取用户获取的所有令牌
     *
     * @param userId 用户id
     * @return 所有令牌
     */
    List<OauthTokenDto> getByUserId(long userId);

    /**
     * 删除用户某个客户端某个类型的令牌
     *
     * @param userId   用户id
     * @param clientId 客户端id
     * @param type     客户端类型
     * @return 影响条数
     */
    int delete(long userId, long clientId, int type);

    /**
     * 更新令牌
     *
     * @param param 参数
     * @return 影响条数
     */
    int updateByAccessToken(OauthTokenUpdateParam param);

    /**
     * 获取指定访问令牌的记录
     *
     * @param accessToken 访问令牌
     * @return 记录
     */
    OauthTokenDto getByAccessToken(String accessToken);


    /**
     * Looks up the token record by refresh token, the counterpart of getByAccessToken. Both take
     * only the raw token string, so a stored refresh token must map to at most one record for a
     * single result to be meaningful. It can be used to find the record to renew when an access
     * token has expired.
     */
    OauthTokenDto getByRefreshToken(String refreshToken);
}
