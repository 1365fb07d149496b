package com.we.base.oauth2.dto;

import java.io.Serializable;

import lombok.Data;

/**
 * oauth2.0 令牌（token）DTO
 *
 */
@Data
public class OauthTokenDto implements Serializable {
    /**
     * ID
     */
    private long id;

    /**
     * 访问令牌
     */
    private String accessToken;

    /**
     * 刷新令牌
     */
    private String refreshToken;

    /**
     * 访问令牌过期时间戳
     */
    private long expires;
    /**
     * 刷新令牌过期时间戳
     */
    private long refreshExpires;

    /**
     * 范围
     */
    private String scope;

    /**
     * 授权类型
     */
    private int authorizationType;

    /**
     * 应用ID
     */
    private long appId;

    /**
     * 创建人ID
     */
    private long createrId;

    /** 登录终端类型 */
    private int terminalType;
}
