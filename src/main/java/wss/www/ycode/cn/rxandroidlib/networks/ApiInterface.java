/*
 * Retrofit service description of the merchant backend endpoints. Each method returns an rx
 * Observable of the raw response text, which the scalars converter in RetrofitSingleton makes
 * possible. Paths are relative to the base URL Constant.HOST. Bodies are passed as prebuilt
 * RequestBody objects, and query or path values come from the annotated arguments.
 */
package wss.www.ycode.cn.rxandroidlib.networks;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface ApiInterface {

    /*检查是否账号存在*/
    @POST("personal/check")
    Observable<String> checkPhone(@Body RequestBody body);

    /*登录*/
    @POST("account/phoneLogin")
    Observable<String> phoneLogin(@Body RequestBody body);

    /*注册*/
    @POST("account/phoneRegister")
    Observable<String> phoneRegister(@Body RequestBody body);

    /*获取版本信息*/
    @POST("version/newVersion")
    Observable<String> getVersionInfo(@Body RequestBody body);

    /*忘记密码验证手机号*/
    @GET("findPassword/validPhone")
    Observable<String> findBackPassword(@Query("phone") String params);

    /*重置密码*/
    @POST("resetPassword")
    Observable<String> resetPassword(@Body RequestBody body);

    /*修改密码*/
    @POST("changePassword")
    Observable<String> changePassword(@Body RequestBody body);

    /*发送验证码*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("common/send-code")
    Observable<String> sendCode(@Query("phone") String picVerifyCode);

    /*获取省市区数据*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("homePage/allAreaList")
    Observable<String> getAreaData();

    /*提交个人信息*/
    @PUT("homePage/submitPersonalInfo")
    Observable<String> submitPersonalInfo(@Body RequestBody body);

    /*获取商家信息和审核状态*/
    @GET("homePage/getMerchantInfo")
    Observable<String> getMerchantInfo();

    /**
     * Hits personal/getMerchantInfo, a different path from the homePage/getMerchantInfo endpoint
     * above. It takes no arguments and emits the response body as a string.
     */
    @GET("personal/getMerchantInfo")
    Observable<String> getUserInfoMerchantInfo();

    /*阅读审核通知*/
    @PATCH("homePage/readApproveNotice")
    Observable<String> readApproveNotice();

    /*创建房间*/
    @POST("merchantRoom/save")
    Observable<String> addRoom(@Body RequestBody body);

    /*编辑房间*/
    @PUT("merchantRoom/{id}")
    Observable<String> editRoom(@Path("id") String id, @Body RequestBody body);

    /*获取房间列表*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("merchantRoom/pageList")
    Observable<String> getRoomList(@QueryMap Map<String, String> params);

    /*获取房间详情*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("merchantRoom/{id}")
    Observable<String> getRoomInfo(@Path("id") String id);

    /*删除房间*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @DELETE("merchantRoom/{id}")
    Observable<String> deleteRoom(@Path("id") String id);

    /*设置剧本*/
    @POST("MerchantScript/save")
    Observable<String> addScript(@Body RequestBody body);

    /*编辑剧本*/
    @PUT("MerchantScript/{id}")
    Observable<String> editScript(@Path("id") String id, @Body RequestBody body);

    /*剧本详情*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("MerchantScript/{id}")
    Observable<String> getScriptInfo(@Path("id") String id);

    /*获取剧本列表*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("MerchantScript/pageList")
    Observable<String> getScriptList(@QueryMap Map<String, String> params);

    /*删除剧本*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @DELETE("MerchantScript/{id}")
    Observable<String> deleteScript(@Path("id") String id);

    /*上架或者下架剧本*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("MerchantScript/{id}/upDown")
    Observable<String> upDownScript(@Path("id") String id);

    /*获取剧本品类列表*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("homePage/getMerchantCategoryList")
    Observable<String> getMerchantCategoryList();

    /*获取订单列表*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("game/pageList")
    Observable<String> getOrderList(@QueryMap Map<String, String> params);

    /*获取订单详情*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("game/{id}")
    Observable<String> getOrderDetail(@Path("id") String id);

    /*接单和拒绝*/
    @PUT("game/refuseAndAccept/{id}")
    Observable<String> refuseAndAccept(@Path("id")String id,@Body RequestBody body);

    /*游戏验证码使用*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @PUT("game/verify/{verifyCode}")
    Observable<String> cancelOfVerify(@Path("verifyCode")String verifyCode);

    /*绑定手机*/
    @PUT("personal/bindPhone")
    Observable<String> bindPhone(@Body RequestBody body);

    /*编辑个人信息*/
    @PUT("personal/editMerchantInfo")
    Observable<String> editMerchantInfo(@Body RequestBody body);

    /*可用余额列表*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("personal/assetsList")
    Observable<String> getBalanceList(@QueryMap Map<String, String> params);

    /*绑定支付宝*/
    @Headers("Content-Type: application/json")
    @PUT("personal/bindAliPay")
    Observable<String> bindAliPay(@Body RequestBody body);

    /*账户信息*/
    @GET("userInfo")
    Observable<String> getUserInfo();

    /*发起提现申请*/
    @Headers("Content-Type: application/json")
    @PUT("personal/profitApply")
    Observable<String> profitApply(@Body RequestBody body);

    /*获取提现列表*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("personal/profitApplyList")
    Observable<String> profitApplyList(@QueryMap Map<String, String> params);

    /*消息列表*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("message/list")
    Observable<String> getMessageList(@QueryMap Map<String, String> params);

    /*获取未读消息数量*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("message/unread/counts")
    Observable<String> getUnreadMessageNum();

    /*获取消息详情*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("message/{msgId}")
    Observable<String> getMessageDetail(@Path("msgId") String msgId);

    /*获取游戏详情*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("message/game/{gameId}")
    Observable<String> getGameDetail(@Path("gameId") String gameId);

    /*消息已读*/
    @PATCH("message/status/read/{id}")
    Observable<String> readMessage(@Path("id") String id);

    /*用户协议*/
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("homePage/userPrivacy")
    Observable<String> getAgreementContent();
}
