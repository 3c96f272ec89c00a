package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.MsgBean;

/**
 * A page of messages.
 */
public class GetMsgListBack extends PageBack<MsgBean> {
}
