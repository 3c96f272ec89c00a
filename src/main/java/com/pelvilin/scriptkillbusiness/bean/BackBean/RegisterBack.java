package com.pelvilin.scriptkillbusiness.bean.BackBean;

/**
 * Register answer data: the new account.
 */
public class RegisterBack extends UserInfoBack {
}
