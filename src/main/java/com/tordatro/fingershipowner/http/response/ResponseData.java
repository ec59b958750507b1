package com.tordatro.fingershipowner.http.response;

/**
 * The login result: the session token and the signed-in user's basic profile.
 */
public class ResponseData {

    private String token;
    private String name;    //用户名称
    private String avatar;  //头像
    private String userId;
    private String account; //登录账号（手机号）

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccount() {
        return account;
    }
}
