/*
 * Defines the route path constants that screens are addressed by, one per screen and grouped by
 * module. Each value has the form /group/Name, and the first segment matches the module heading
 * above it, e.g. /me for both Me routes.
 */
package com.pelvilin.app.uiframework.util.router

/***********************模块路由路径***********************/

/**
 * Home模块
 */
const val HOME_HOMEACTIVITY = "/home/HomeActivity"

/**
 * Shop模块
 */
const val SHOP_SHOPDETAILSACTIVITY = "/shop/ShopDetailsActivity"

/**
 * Goods模块
 */
const val GOOD_GOODDETAILSACTIVITY = "/good/GoodDetailsActivity"

/**
 * Policy模块
 */
const val POLICY_POLICYACTIVITY = "/policy/policyActivity"

/**
 * Login模块
 */
const val LOGIN_LOGINACTIVITY = "/login/loginActivity"

/**
 * Me模块
 */
const val ME_ADDRESSLISTACTIVITY = "/me/AddressListActivity"
const val ME_SELECTCOUPONACTIVITY = "/me/SelectCouponActivity"


/**
 * Order模块
 */
const val ORDER_LISTACTIVITY = "/order/OrderListActivity"
const val ORDER_PLACEACTIVITY = "/order/PlaceOrderActivity"
