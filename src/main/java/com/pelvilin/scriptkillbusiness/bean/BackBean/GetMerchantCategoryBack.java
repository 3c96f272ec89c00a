package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.CategoryBean;
import com.pelvilin.scriptkillbusiness.app.base.BaseListBean;

/**
 * The whole category answer: code, msg, data = categories.
 */
public class GetMerchantCategoryBack extends BaseListBean<CategoryBean> {
}
