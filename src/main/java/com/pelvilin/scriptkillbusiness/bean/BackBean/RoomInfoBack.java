package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.RoomBean;

/**
 * One room (all values as text).
 */
public class RoomInfoBack extends RoomBean {
}
