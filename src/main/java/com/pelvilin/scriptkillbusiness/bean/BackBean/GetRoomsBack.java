package com.pelvilin.scriptkillbusiness.bean.BackBean;

import com.pelvilin.scriptkillbusiness.bean.common.RoomBean;

/**
 * A page of the merchant's rooms.
 */
public class GetRoomsBack extends PageBack<RoomBean> {
}
