package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.OrderBean;

/**
 * A page of booking orders.
 */
public class GetOrderBack extends PageBack<OrderBean> {
}
