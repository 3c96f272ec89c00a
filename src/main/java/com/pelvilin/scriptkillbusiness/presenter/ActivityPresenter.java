/*
 * Turns screen actions into server requests. Each public method packs its arguments into a JSON
 * body, a query map or a bare string argument, asks the inherited api for an observable of the raw
 * response, and runs it through view.Http with an anonymous RxJava subscriber. The map step parses
 * the string with GsonUtils, usually into a BaseBean that wraps the typed result. onNext then
 * forwards either that wrapper or its data to the MyCallBack. The only state is the activity
 * captured at construction and the shared JSON media type, so an instance must be built with a
 * non-null activity before any request method is called.
 */
package com.pelvilin.scriptkillbusiness.presenter;

import com.alibaba.fastjson.JSONObject;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.BasePresenter;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.CancelOfVerifyBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetAgreementBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetAreaBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetBalanceListBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetGameDetailBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetMerchantCategoryBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetMsgDetailBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetMsgListBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetOrderBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetRoomsBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetScriptBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetVersionInfoBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.LoginBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.MerchantInfoBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.OrderDetailBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.RegisterBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.RoomInfoBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.ScriptInfoBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.UserInfoBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.WithdrawListBack;
import com.pelvilin.scriptkillbusiness.utils.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;

/**
 * Presenter for one activity. Each method builds the request, hands an observable to view.Http
 * together with a subscriber, and maps the raw response string into a bean. Except where noted,
 * the callback fires only when getCode() is 0. A nonzero code, a transport error or a parse error
 * ends silently, so a caller waiting on the callback gets no signal in those cases; the list calls,
 * getMerchantInfo2 and editMerchantInfo call failed(null) instead.
 */
public class ActivityPresenter extends BasePresenter {

    /**
     * The type of every JSON request body sent here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The activity that runs every request through its Http method. It is set once in the
     * constructor and read by each request method, so it must not be null.
     */
    BaseActivity view;

    /**
     * Keeps the activity so each request can be run through it; the api used by every method is
     * inherited from BasePresenter.
     */
    public ActivityPresenter(BaseActivity activity) {
        super();
        view = activity;
    }

    /**
     * Sends the phone and password as a two-key JSON body. On code 0 the callback receives only
     * the LoginBack data, not the wrapping BaseBean, so the caller never sees the code or message
     * of a successful login.
     */
    public void phoneLogin(String phone, String password, MyCallBack<LoginBack> callBack) {
        // fastjson's JSONObject only builds the body. It is serialized with toJSONString before
        // this method returns, and it is local, so nothing else can change what is sent.
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("password", password);


        // The body carries the JSON media type declared above, so every JSON call in this class
        // sends the same content type.
        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        // map turns the raw response string into BaseBean<LoginBack> before the subscriber sees
        // it. Any exception thrown inside map is delivered to onError rather than onNext.
        view.Http(true,
                api.phoneLogin(body).map(s -> GsonUtils.fromJson(s, LoginBack.class)),
                new Subscriber<BaseBean<LoginBack>>() {
                    // Completion needs no action, because every result is handled in onNext.
                    @Override
                    public void onCompleted() {
                    }

                    // Errors end here with no callback. This holds for the subscribers in this
                    // class that do not call failed.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean<LoginBack> baseBean) {
                        // Success is judged by getCode() alone; the message field is never read on
                        // this path.
                        if (baseBean.getCode() == 0) {
                            callBack.callback(baseBean.getData());
                        }
                    }
                });

    }

    /**
     * The phone number goes to the api as a plain argument with no JSON body. The response is
     * parsed as a raw BaseBean with no typed payload, so the callback gets the whole bean on code
     * 0.
     */
    public void sendCode(String phone, MyCallBack<BaseBean> callBack) {
        view.Http(true,
                api.sendCode(phone).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0) {
                            callBack.callback(baseBean);
                        }
                    }
                });

    }

    /**
     * Builds a four-key body from the three arguments plus a constant. The code argument is passed
     * through unchanged, and on code 0 the callback receives the RegisterBack data.
     */
    public void phoneRegister(String phone, String password, String code, MyCallBack<RegisterBack> callBack) {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("password", password);
        // registerPlatform is fixed to "phone" for every call made through this method.
        object.put("registerPlatform", "phone");
        object.put("code", code);

        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());

        view.Http(true,
                api.phoneRegister(body).map(s -> GsonUtils.fromJson(s, RegisterBack.class)),
                new Subscriber<BaseBean<RegisterBack>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean<RegisterBack> baseBean) {
                        if (baseBean.getCode() == 0) {
                            callBack.callback(baseBean.getData());
                        }
                    }
                });
    }

    /**
     * Unlike the calls above, onNext forwards the BaseBean whatever its code. The caller must
     * check getCode() itself to tell success from a server refusal. Transport errors still end
     * silently.
     */
    public void findBackPassword(String phone, MyCallBack<BaseBean> callBack) {
        view.Http(true,
                api.findBackPassword(phone).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // No code check here, so a nonzero code reaches the callback like a
                        // success.
                        callBack.callback(baseBean);
                    }
                });
    }

    /**
     * Sends the same three body keys as changePassword, phone, password and code, but to a
     * different endpoint. The callback fires only on code 0 and receives the whole BaseBean.
     */
    public void resetPassword(String phone, String password, String code, MyCallBack<BaseBean> callBack) {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("password", password);
        object.put("code", code);


        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        view.Http(true,
                api.resetPassword(body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0) {
                            callBack.callback(baseBean);
                        }
                    }
                });

    }

    /**
     * Sends phone and code in a JSON body. As in findBackPassword, the callback fires for any
     * code, so a rejected code still reaches the caller, which must read the bean's code to
     * decide.
     */
    public void checkPhone(String phone, String code, MyCallBack<BaseBean> callBack) {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("code", code);


        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());

        view.Http(true,
                api.checkPhone(body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Forwarded unconditionally, including nonzero codes.
                        callBack.callback(baseBean);
                    }
                });
    }

    /**
     * The body has the same shape as resetPassword's; only the api endpoint differs. The callback
     * fires on code 0 only.
     */
    public void changePassword(String phone, String password, String code, MyCallBack<BaseBean> callBack) {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("password", password);
        object.put("code", code);


        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        view.Http(true,
                api.changePassword(body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0) {
                            callBack.callback(baseBean);
                        }
                    }
                });

    }

    /**
     * Carries the current phone, newPhone and code in one body. The callback fires whatever the
     * code, so the caller decides success from the returned bean.
     */
    public void bindPhone(String phone, String newPhone, String code, MyCallBack<BaseBean> callBack) {
        JSONObject object = new JSONObject();
        object.put("phone", phone);
        object.put("newPhone", newPhone);
        object.put("code", code);


        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());

        view.Http(true,
                api.bindPhone(body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Not filtered by code, unlike resetPassword and changePassword.
                        callBack.callback(baseBean);
                    }
                });

    }

    /**
     * Fetches the profile with true as the first argument to view.Http. On code 0 the callback
     * gets the MerchantInfoBack data; otherwise nothing happens.
     */
    public void getMerchantInfo(MyCallBack<MerchantInfoBack> back) {
        view.Http(true,
                api.getMerchantInfo().map(s -> GsonUtils.fromJson(s, MerchantInfoBack.class)),
                new Subscriber<BaseBean<MerchantInfoBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<MerchantInfoBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            back.callback(baseBean.getData());
                    }
                });
    }

    /**
     * Makes the same request with the same parsing as getMerchantInfo. The differences are false
     * as the first argument to view.Http and a failure path: both a transport error and a nonzero
     * code call failed(null), so each outcome seen here reaches the caller.
     */
    public void getMerchantInfo2(MyCallBack<MerchantInfoBack> back) {
        view.Http(false,
                api.getMerchantInfo().map(s -> GsonUtils.fromJson(s, MerchantInfoBack.class)),
                new Subscriber<BaseBean<MerchantInfoBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // failed carries null in both failure paths, so the caller cannot tell a
                        // transport error from a nonzero code.
                        back.failed(null);
                    }

                    @Override
                    public void onNext(BaseBean<MerchantInfoBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            back.callback(baseBean.getData());
                        else
                            back.failed(null);
                    }
                });
    }

    /**
     * Calls a different endpoint from getMerchantInfo but parses into the same MerchantInfoBack
     * type, so one handler can serve both.
     */
    public void getUserInfoMerchantInfo(MyCallBack<MerchantInfoBack> back) {
        view.Http(true,
                api.getUserInfoMerchantInfo().map(s -> GsonUtils.fromJson(s, MerchantInfoBack.class)),
                new Subscriber<BaseBean<MerchantInfoBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<MerchantInfoBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            back.callback(baseBean.getData());
                    }
                });
    }

    /**
     * Uses GsonUtils.parseJson instead of fromJson. The response parses straight into GetAreaBack,
     * which carries its own getCode(), so the subscriber is typed on the bean itself. The callback
     * receives the whole bean rather than an unwrapped data field.
     */
    public void getAreaData(MyCallBack<GetAreaBack> back) {
        view.Http(true,
                api.getAreaData().map(s -> GsonUtils.parseJson(s, GetAreaBack.class)),
                new Subscriber<GetAreaBack>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetAreaBack getAreaBack) {
                        if (getAreaBack.getCode() == 0)
                            back.callback(getAreaBack);
                    }
                });
    }

    /**
     * Parsed with parseJson like getAreaData, so the callback gets the GetMerchantCategoryBack
     * itself, code included.
     */
    public void getMerchantCategoryList(MyCallBack<GetMerchantCategoryBack> back) {
        view.Http(true,
                api.getMerchantCategoryList().map(s -> GsonUtils.parseJson(s, GetMerchantCategoryBack.class)),
                new Subscriber<GetMerchantCategoryBack>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(GetMerchantCategoryBack getMerchantCategoryBack) {
                        if (getMerchantCategoryBack.getCode() == 0)
                            back.callback(getMerchantCategoryBack);
                    }
                });
    }

    /**
     * The caller builds the whole JSONObject. This method adds no keys and serializes it as given,
     * so field names and values are set entirely by the caller.
     */
    public void submitPersonalInfo(JSONObject fromObject, MyCallBack<BaseBean> back) {
        RequestBody body = RequestBody.
                create(JSON, fromObject.toJSONString());

        view.Http(true,
                api.submitPersonalInfo(body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            back.callback(baseBean);
                    }
                });
    }

    /**
     * Serializes the caller's object as submitPersonalInfo does, but also reports failure: a
     * transport error or a nonzero code calls failed(null).
     */
    public void editMerchantInfo(JSONObject fromObject, MyCallBack<BaseBean> back) {
        RequestBody body = RequestBody.
                create(JSON, fromObject.toJSONString());

        view.Http(true,
                api.editMerchantInfo(body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors here go to failed(null), so a waiting caller is not left without
                        // a signal.
                        back.failed(null);
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            back.callback(baseBean);
                        else
                            back.failed(null);
                    }
                });
    }

    /**
     * Passes false to view.Http like getMerchantInfo2, but keeps the silent failure of the
     * code-0-only pattern.
     */
    public void getUserInfo(MyCallBack<UserInfoBack> back) {
        view.Http(false,
                api.getUserInfo().map(s -> GsonUtils.fromJson(s, UserInfoBack.class)),
                new Subscriber<BaseBean<UserInfoBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<UserInfoBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            back.callback(baseBean.getData());
                    }
                });
    }

    /**
     * Takes no arguments and sends no body. On code 0 the whole BaseBean is handed back.
     */
    public void readApproveNotice(MyCallBack<BaseBean> back) {
        view.Http(true,
                api.readApproveNotice().map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            back.callback(baseBean);
                    }
                });
    }

    /**
     * offset is sent unchanged as pageNum, not converted from an item offset: getRoomList(2, 20,
     * cb) sends pageNum "2" and pageSize "20". Results are ordered by create_time with orderType
     * "2", and the same four keys recur in every paged call below.
     */
    public void getRoomList(int offset, int size, MyCallBack<GetRoomsBack> back) {
        Map<String, String> map = new HashMap<>();
        // The ints become strings by concatenation because the query map holds only string values.
        map.put("pageNum", offset + "");
        map.put("pageSize", size + "");
        map.put("orderBy", "create_time");
        map.put("orderType", "2");
        view.Http(false,
                api.getRoomList(map).map(s -> GsonUtils.fromJson(s, GetRoomsBack.class)),
                new Subscriber<BaseBean<GetRoomsBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error reaches failed(null), and a nonzero code takes the
                        // same route in onNext below.
                        back.failed(null);
                    }

                    @Override
                    public void onNext(BaseBean<GetRoomsBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            back.callback(baseBean.getData());
                        else
                            back.failed(null);
                    }
                });
    }

    /**
     * roomId goes to the api as a plain argument. The callback fires on code 0 with the whole
     * bean.
     */
    public void deleteRoom(String roomId, MyCallBack<BaseBean> callBack) {
        view.Http(true,
                api.deleteRoom(roomId).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }

    /**
     * On code 0 the RoomInfoBack data is unwrapped and handed on.
     */
    public void getRoomInfo(String roomId, MyCallBack<RoomInfoBack> callBack) {
        view.Http(true,
                api.getRoomInfo(roomId).map(s -> GsonUtils.fromJson(s, RoomInfoBack.class)),
                new Subscriber<BaseBean<RoomInfoBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<RoomInfoBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                    }
                });
    }

    /**
     * Serializes the caller's room object as the body; no key is added here.
     */
    public void addRoom(JSONObject object, MyCallBack<BaseBean> callBack) {
        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        view.Http(true,
                api.addRoom(body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }

    /**
     * The id goes as its own argument to api.editRoom, separate from the serialized body.
     */
    public void editRoom(JSONObject object, String id, MyCallBack<BaseBean> callBack) {
        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        view.Http(true,
                api.editRoom(id, body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }

    /**
     * Paged like getRoomList: page 1 with size 10 sends pageNum "1", pageSize "10", orderBy
     * "create_time" and orderType "2".
     */
    public void getScriptList(int page, int size, MyCallBack<GetScriptBack> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", page + "");
        map.put("pageSize", size + "");
        map.put("orderBy", "create_time");
        map.put("orderType", "2");
        view.Http(false,
                api.getScriptList(map).map(s -> GsonUtils.fromJson(s, GetScriptBack.class)),
                new Subscriber<BaseBean<GetScriptBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error becomes failed(null), matching the other list calls.
                        callBack.failed(null);
                    }

                    @Override
                    public void onNext(BaseBean<GetScriptBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                        else
                            callBack.failed(null);
                    }
                });
    }

    /**
     * scriptId goes to the api as a plain argument; the callback fires on code 0 only.
     */
    public void deleteScript(String scriptId, MyCallBack<BaseBean> callBack) {
        view.Http(true,
                api.deleteScript(scriptId).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }

    /**
     * Sends only the script id with no body. On code 0 the callback receives the whole BaseBean.
     */
    public void upDownScript(String scriptId, MyCallBack<BaseBean> callBack) {
        view.Http(true,
                api.upDownScript(scriptId).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }

    /**
     * On code 0 the ScriptInfoBack data is unwrapped and handed on.
     */
    public void getScriptInfo(String id, MyCallBack<ScriptInfoBack> callBack) {
        view.Http(true,
                api.getScriptInfo(id).map(s -> GsonUtils.fromJson(s, ScriptInfoBack.class)),
                new Subscriber<BaseBean<ScriptInfoBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<ScriptInfoBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                    }
                });
    }

    /**
     * The body is the caller's object serialized as is.
     */
    public void addScript(JSONObject object, MyCallBack<BaseBean> callBack) {
        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        view.Http(true,
                api.addScript(body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }

    /**
     * Mirrors editRoom: the id travels beside the body rather than inside it.
     */
    public void editScript(JSONObject object, String id, MyCallBack<BaseBean> callBack) {
        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        view.Http(true,
                api.editScript(id, body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }

    /**
     * The reason string goes to the api as a plain argument, not a JSON body. Transport errors
     * stay silent here even though nonzero codes are reported.
     */
    public void cancelOfVerify(String reason, MyCallBack<CancelOfVerifyBack> callBack) {
        view.Http(true,
                api.cancelOfVerify(reason).map(s -> GsonUtils.fromJson(s, CancelOfVerifyBack.class)),
                new Subscriber<BaseBean<CancelOfVerifyBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<CancelOfVerifyBack> baseBean) {
                        // Unlike the other methods that report a nonzero code, this one passes
                        // the server's message on.
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                        else {
                            // A fresh CancelOfVerifyBack is built only to carry the server
                            // message. Its other fields keep their defaults, so the failed handler
                            // can rely only on the message.
                            CancelOfVerifyBack data = new CancelOfVerifyBack();
                            data.setMsg(baseBean.getMsg());
                            callBack.failed(data);
                        }

                    }
                });
    }

    /**
     * On code 0 the OrderDetailBack data is unwrapped and handed on.
     */
    public void getOrderDetail(String id, MyCallBack<OrderDetailBack> callBack) {
        view.Http(true,
                api.getOrderDetail(id).map(s -> GsonUtils.fromJson(s, OrderDetailBack.class)),
                new Subscriber<BaseBean<OrderDetailBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<OrderDetailBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                    }
                });
    }

    /**
     * Both the order id and a caller-built body go to the api. The callback fires on code 0 with
     * the whole bean.
     */
    public void refuseAndAccept(String id, JSONObject object, MyCallBack<BaseBean> callBack) {
        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        view.Http(true,
                api.refuseAndAccept(id, body).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }

    /**
     * On code 0 the GetMsgDetailBack data is unwrapped and handed on.
     */
    public void getMessageDetail(String id, MyCallBack<GetMsgDetailBack> callBack) {
        view.Http(true,
                api.getMessageDetail(id).map(s -> GsonUtils.fromJson(s, GetMsgDetailBack.class)),
                new Subscriber<BaseBean<GetMsgDetailBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<GetMsgDetailBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                    }
                });
    }

    /**
     * String.class is handed to the parser as the data type, and the callback gets the whole
     * BaseBean, so the caller reads the value from the bean. Passes false to view.Http and stays
     * silent on failure.
     */
    public void getUnreadMessageNum(MyCallBack<BaseBean> callBack) {
        view.Http(false,
                api.getUnreadMessageNum().map(s -> GsonUtils.fromJson(s, String.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }

    /**
     * Paged like getRoomList. Transport errors and nonzero codes both reach failed(null).
     */
    public void getBalanceList(int offset, int size, MyCallBack<GetBalanceListBack> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", offset + "");
        map.put("pageSize", size + "");
        map.put("orderBy", "create_time");
        map.put("orderType", "2");
        view.Http(false,
                api.getBalanceList(map).map(s -> GsonUtils.fromJson(s, GetBalanceListBack.class)),
                new Subscriber<BaseBean<GetBalanceListBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure carries no detail; the caller gets only the null.
                        callBack.failed(null);
                    }

                    @Override
                    public void onNext(BaseBean<GetBalanceListBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                        else
                            callBack.failed(null);
                    }
                });
    }

    /**
     * The body keys are withdrawalAccount and withdrawalName, filled from aliPay and name. The
     * response is parsed with String as the data type and returned whole on code 0.
     */
    public void bindAliPay(String aliPay, String name, MyCallBack<BaseBean> callBack) {
        JSONObject object = new JSONObject();
        object.put("withdrawalAccount", aliPay);
        object.put("withdrawalName", name);
        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        view.Http(true,
                api.bindAliPay(body).map(s -> GsonUtils.fromJson(s, String.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }

    /**
     * amount is put as a string, so "12.50" goes out as the JSON string "12.50", not as a number.
     * This method does no formatting or range check on it.
     */
    public void profitApply(String amount, MyCallBack<BaseBean> callBack) {
        JSONObject object = new JSONObject();
        object.put("amount", amount);
        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        view.Http(true,
                api.profitApply(body).map(s -> GsonUtils.fromJson(s, String.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });

    }

    /**
     * Paged with the same four keys as getRoomList. Failures reach failed(null).
     */
    public void profitApplyList(int offset, int size, MyCallBack<WithdrawListBack> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", offset + "");
        map.put("pageSize", size + "");
        map.put("orderBy", "create_time");
        map.put("orderType", "2");
        view.Http(false,
                api.profitApplyList(map).map(s -> GsonUtils.fromJson(s, WithdrawListBack.class)),
                new Subscriber<BaseBean<WithdrawListBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        callBack.failed(null);
                    }

                    @Override
                    public void onNext(BaseBean<WithdrawListBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                        else
                            callBack.failed(null);
                    }
                });

    }

    /**
     * The body always holds the single key platformType. The call passes false to view.Http and
     * stays silent on transport errors and nonzero codes.
     */
    public void getVersionInfo(MyCallBack<GetVersionInfoBack> callBack) {
        JSONObject object = new JSONObject();
        // The value is the constant "android" for every call.
        object.put("platformType", "android");
        RequestBody body = RequestBody.
                create(JSON, object.toJSONString());
        view.Http(false,
                api.getVersionInfo(body).map(s -> GsonUtils.fromJson(s, GetVersionInfoBack.class)),
                new Subscriber<BaseBean<GetVersionInfoBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<GetVersionInfoBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                    }
                });

    }

    /**
     * gameId goes to the api as a plain argument. On code 0 the GetGameDetailBack data is
     * unwrapped.
     */
    public void getGameDetail(String gameId, MyCallBack<GetGameDetailBack> callBack) {
        view.Http(true,
                api.getGameDetail(gameId).map(s -> GsonUtils.fromJson(s, GetGameDetailBack.class)),
                new Subscriber<BaseBean<GetGameDetailBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<GetGameDetailBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                    }
                });
    }

    /**
     * Takes no arguments. On code 0 the GetAgreementBack data is unwrapped and handed on.
     */
    public void getAgreementContent(MyCallBack<GetAgreementBack> callBack) {
        view.Http(true,
                api.getAgreementContent().map(s -> GsonUtils.fromJson(s, GetAgreementBack.class)),
                new Subscriber<BaseBean<GetAgreementBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean<GetAgreementBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                    }
                });
    }

    /**
     * Paging as in getRoomList. The status filter goes out only for a non-empty type, and the
     * appointment date range only for non-empty dates (a null value would break the query map).
     */
    public void getOrderList(String type, int page, int size, String startDate, String endDate, MyCallBack<GetOrderBack> callBack) {
        // getOrderList("", 1, 10, null, null, cb) sends only pageNum, pageSize, orderBy and
        // orderType. A non-empty type adds status, and each non-empty date adds its own key, so a
        // range with only one end sends just that end.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", page + "");
        map.put("pageSize", size + "");
        map.put("orderBy", "create_time");
        map.put("orderType", "2");
        // null and "" are both treated as no filter.
        if (type != null && !type.isEmpty()) map.put("status", type);
        if (startDate != null && !startDate.isEmpty()) map.put("startTime", startDate);
        if (endDate != null && !endDate.isEmpty()) map.put("endTime", endDate);
        view.Http(false,
                api.getOrderList(map).map(s -> GsonUtils.fromJson(s, GetOrderBack.class)),
                new Subscriber<BaseBean<GetOrderBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in the other paged calls, errors and nonzero codes both end in
                        // failed(null).
                        callBack.failed(null);
                    }

                    @Override
                    public void onNext(BaseBean<GetOrderBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                        else
                            callBack.failed(null);
                    }
                });
    }

    /**
     * Paging as in getRoomList, with the message type under "type".
     */
    public void getMessageList(String type, int page, int size, MyCallBack<GetMsgListBack> callBack) {
        // Unlike getOrderList's status, type is always put, with no empty check.
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", page + "");
        map.put("pageSize", size + "");
        map.put("orderBy", "create_time");
        map.put("orderType", "2");
        map.put("type", type);
        view.Http(false,
                api.getMessageList(map).map(s -> GsonUtils.fromJson(s, GetMsgListBack.class)),
                new Subscriber<BaseBean<GetMsgListBack>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport error becomes failed(null).
                        callBack.failed(null);
                    }

                    @Override
                    public void onNext(BaseBean<GetMsgListBack> baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean.getData());
                        else
                            callBack.failed(null);
                    }
                });
    }

    /**
     * Marks one message read. On code 0 the callback receives the whole BaseBean.
     */
    public void readMessage(String id, MyCallBack<BaseBean> callBack) {
        // The message id goes to the api as a plain argument, with no body.
        view.Http(true,
                api.readMessage(id).map(s -> GsonUtils.fromJson(s, BaseBean.class)),
                new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode() == 0)
                            callBack.callback(baseBean);
                    }
                });
    }
}
