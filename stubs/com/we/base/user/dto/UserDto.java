// Stand-in for the user module's UserDto.
package com.we.base.user.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserDto implements Serializable {
    private long id;
    private String account;
    private String password;
}
