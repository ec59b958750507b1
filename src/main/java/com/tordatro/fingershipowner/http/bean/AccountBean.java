package com.tordatro.fingershipowner.http.bean;

/**
 * The user's wallet balances, as the wallet request returns them.
 */
public class AccountBean {

    public String balanceAmount; //余额可提现
    public String freezeAmount;  //冻结金额
}
