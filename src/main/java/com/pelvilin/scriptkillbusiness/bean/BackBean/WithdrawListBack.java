package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.WithdrawBean;

/**
 * A page of withdrawal applications.
 */
public class WithdrawListBack extends PageBack<WithdrawBean> {
}
