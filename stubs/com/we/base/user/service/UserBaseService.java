// Stand-in for the user module's UserBaseService: keeps the users in memory.
package com.we.base.user.service;

import com.we.base.user.dto.UserDto;
import com.we.base.user.param.UserAddParam;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

@Service
public class UserBaseService {
    private final Map<Long, UserDto> users = new ConcurrentHashMap<>();

    public synchronized UserDto add(UserAddParam param) {
        UserDto user = new UserDto();
        user.setId(users.size() + 1);
        user.setAccount(param.getAccount());
        user.setPassword(param.getPassword());
        users.put(user.getId(), user);
        return user;
    }

    public UserDto get(long id) {
        return users.get(id);
    }

    public UserDto getByAccount(String account) {
        return users.values().stream().filter(u -> Objects.equals(u.getAccount(), account)).findFirst().orElse(null);
    }
}
