// Stand-in for the user module's UserAddParam.
package com.we.base.user.param;

import java.io.Serializable;

import lombok.Data;

@Data
public class UserAddParam implements Serializable {
    private String account;
    private String password;
}
