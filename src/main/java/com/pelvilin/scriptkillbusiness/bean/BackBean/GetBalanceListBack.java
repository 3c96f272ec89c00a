package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.BalanceBean;

/**
 * A page of balance (asset) records.
 */
public class GetBalanceListBack extends PageBack<BalanceBean> {
}
