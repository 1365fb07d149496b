package com.we.base.oauth2.param;

import com.we.base.common.param.BaseParam;

import javax.validation.constraints.DecimalMin;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.hibernate.validator.constraints.NotBlank;

/**
 * oauth2.0 令牌（token）修改参数
 *
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OauthTokenUpdateParam extends BaseParam {
    /**
     * ID
     */
    private long id;

    /**
     * 访问令牌
     */
    @NotBlank(message = "访问令牌")
    private String accessToken;

    /**
     * 刷新令牌
     */
    @NotBlank(message = "刷新令牌")
    private String refreshToken;

    /**
     * 访问令牌过期时间戳
     */
    @DecimalMin(value = "1",message = "有效期")
    private long expires;

    /**
     * 范围
     */
    private String scope;

    /**
     * 授权类型
     */
    @DecimalMin(value = "1",message = "授权类型")
    private int authorizationType;

    /**
     * 应用ID
     */
    @DecimalMin(value = "1",message = "应用id")
    private long appId;

    /**
     * 创建人ID
     */
    @DecimalMin(value = "1",message = "创建者id")
    private long createrId;

}
