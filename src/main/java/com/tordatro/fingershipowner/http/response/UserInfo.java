package com.tordatro.fingershipowner.http.response;

/**
 * The signed-in customer's review state, as the user info request returns it after login.
 */
public class UserInfo {

    public String status;        //0：未完成资料，1：正常进入，2：审核失败，3：正在审核中
    public String user_category; //用户主体类型
    public String customerId;
}
