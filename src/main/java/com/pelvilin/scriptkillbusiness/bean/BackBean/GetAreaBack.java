package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.CityBean;
import com.pelvilin.scriptkillbusiness.app.base.BaseListBean;

/**
 * The whole area-tree answer: code, msg, data = provinces.
 */
public class GetAreaBack extends BaseListBean<CityBean> {
}
