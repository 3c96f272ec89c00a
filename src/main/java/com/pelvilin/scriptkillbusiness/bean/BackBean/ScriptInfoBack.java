package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.ScriptBean;

/**
 * One script.
 */
public class ScriptInfoBack extends ScriptBean {
}
