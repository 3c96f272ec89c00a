package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.ScriptBean;

/**
 * A page of the merchant's scripts.
 */
public class GetScriptBack extends PageBack<ScriptBean> {
}
