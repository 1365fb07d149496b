/*
 * Keeps OAuth2 tokens in a process-local map keyed by a generated id, so they vanish on restart
 * and are not shared between instances. Every lookup goes through find, a linear scan over all
 * stored tokens, and the deleting and updating methods reuse those lookups.
 */
package com.we.base.oauth2.service.impl;

import com.we.base.oauth2.dto.OauthTokenDto;
import com.we.base.oauth2.param.OauthTokenAddParam;
import com.we.base.oauth2.param.OauthTokenUpdateParam;
import com.we.base.oauth2.service.IOauthTokenBaseService;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.BeanUtils;

/**
 * Oauth2令牌基本服务：令牌保存在内存中
 */
@DubboService
public class OauthTokenBaseService implements IOauthTokenBaseService {
    /**
     * A concurrent map lets Dubbo threads add and remove at once; updates still change the stored
     * objects in place.
     */
    private final Map<Long, OauthTokenDto> tokens = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    @Override
    public OauthTokenDto add(OauthTokenAddParam param) {
        OauthTokenDto token = new OauthTokenDto();
        BeanUtils.copyProperties(param, token);
        // Ids start at 1, so 0 never names a stored token.
        token.setId(ids.incrementAndGet());
        tokens.put(token.getId(), token);
        return token;
    }

    @Override
    public int delete(long id) {
        return tokens.remove(id) == null ? 0 : 1;
    }

    @Override
    public List<OauthTokenDto> get(long userId, long clientId, int type) {
        return find(t -> t.getCreaterId() == userId && t.getAppId() == clientId && t.getTerminalType() == type);
    }

    @Override
    public List<OauthTokenDto> getByUserId(long userId) {
        return find(t -> t.getCreaterId() == userId);
    }

    @Override
    public int delete(long userId, long clientId, int type) {
        // Each match is removed by id and the 1s are summed; no match gives 0.
        return get(userId, clientId, type).stream().mapToInt(t -> delete(t.getId())).sum();
    }

    @Override
    public int updateByAccessToken(OauthTokenUpdateParam param) {
        OauthTokenDto token = getByAccessToken(param.getAccessToken());
        if (token == null) {
            return 0;
        }
        // Skipping id keeps the stored id equal to its map key even though the param carries its
        // own id, which is 0 in the tests.
        BeanUtils.copyProperties(param, token, "id");
        return 1;
    }

    @Override
    public OauthTokenDto getByAccessToken(String accessToken) {
        // With several matches the one returned follows map order; a null argument matches a token
        // whose access token is null.
        return find(t -> Objects.equals(t.getAccessToken(), accessToken)).stream().findFirst().orElse(null);
    }

    @Override
    public OauthTokenDto getByRefreshToken(String refreshToken) {
        return find(t -> Objects.equals(t.getRefreshToken(), refreshToken)).stream().findFirst().orElse(null);
    }

    private List<OauthTokenDto> find(Predicate<OauthTokenDto> filter) {
        return tokens.values().stream().filter(filter).collect(Collectors.toList());
    }
}
