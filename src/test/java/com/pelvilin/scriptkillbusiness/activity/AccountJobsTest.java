/*
 * Drives the account flows through real screens against the stub backend. These include splash
 * routing by merchant status and network state, agreeing to or refusing the privacy popup, login
 * checks and the request's content type, registration with an SMS code, password recovery, and
 * changing the password and bound phone from settings. They also cover the agreement pages. SMS
 * codes are read from the backend after the screen reports that one was sent. Toasts are reset
 * after each awaited message, and routes measures the splash's two-second delay on the looper
 * clock.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.pelvilin.scriptkillbusiness.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import wss.www.ycode.cn.rxandroidlib.networks.ApiInterface;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;

public class AccountJobsTest extends MeTabTestBase {
    /**
     * A second number, never registered: used as the unknown phone and as the new bound phone.
     */
    private static final String NEW = "13911112222";

    @Test
    public void launchWithTokenRoutesByMerchantStatusAndSecondLaunchSkipsPopup() {
        String token = signIn();
        // Clearing the flag makes the splash show the privacy popup again.
        SP_AppStatus.setString("showPrivate", "");
        SplashActivity first = launch(SplashActivity.class);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // Looper time before agreeing; routes measures the splash delay from here.
        long start = SystemClock.uptimeMillis();
        click(popup.getContentView().findViewById(R.id.stv_agree));
        assertEquals("noShow", SP_AppStatus.getString("showPrivate", ""));
        // A fresh account with no shop details is routed to EditShopActivity.
        routes(start, first, EditShopActivity.class);
        backend.request("PUT", "homePage/submitPersonalInfo", token, "{\"merchantName\":\"谜境\",\"categoryNo\":\"1\"}");
        backend.approveEntry(PHONE);
        // Once the details are submitted and the entry approved, the splash routes to the audit
        // state screen; once the approval notice is read, it routes to home.
        routes(SystemClock.uptimeMillis(), launch(SplashActivity.class), AuditStateActivity.class);
        backend.request("PATCH", "homePage/readApproveNotice", token, null);
        routes(SystemClock.uptimeMillis(), launch(SplashActivity.class), HomeActivity.class);
        // The latest popup is still the first one, so the second and third launches showed none.
        assertSame(popup, shadowOf(app()).getLatestPopupWindow());
    }

    @Test
    public void launchWithTokenButNoNetworkGoesToLogin() {
        signIn();
        // With a token but no network, the merchant request fails, and the splash shows the
        // timeout toast and goes to login.
        offline();
        toLogin(launch(SplashActivity.class));
        SP_AppStatus.setString("showPrivate", "");
        SplashActivity splash = launch(SplashActivity.class);
        // Cleared so that the wait in toLogin sees a toast raised after agreeing, not the one from
        // the first launch.
        ShadowToast.reset();
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.stv_agree));
        toLogin(splash);
    }

    private void toLogin(SplashActivity splash) {
        waitFor("failure shown", () -> "网络连接超时，请稍后重试".equals(toast()));
        // Past the splash's two-second delay.
        later(2100);
        assertTrue(splash.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class);
        click(shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_no_agree));
        later(2100);
        assertTrue(splash.isFinishing());
        // Refusing kills the process, starts no screen and leaves the privacy flag unset.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", SP_AppStatus.getString("showPrivate", ""));
    }

    @Test
    public void loginStoresTokenAndGoesHome() {
        signIn();
        backend.request("PUT", "homePage/submitPersonalInfo", SP_AppStatus.getKeyToken(), "{\"merchantName\":\"谜境\",\"categoryNo\":\"1\"}");
        backend.approveEntry(PHONE);
        backend.request("PATCH", "homePage/readApproveNotice", SP_AppStatus.getKeyToken(), null);
        SP_AppStatus.setKeyToken("");
        LoginActivity screen = launch(LoginActivity.class);
        ApiInterface api = screen.presenter.api;
        List<String> types = new ArrayList<>();
        // Wraps the presenter's api in a proxy that records the content type of each phoneLogin
        // body and forwards every call to the original api.
        screen.presenter.api = (ApiInterface) Proxy.newProxyInstance(api.getClass().getClassLoader(), new Class<?>[]{ApiInterface.class},
                (proxy, m, args) -> {
                    if (m.getName().equals("phoneLogin")) types.add(String.valueOf(((RequestBody) args[0]).contentType()));
                    return m.invoke(api, args);
                });
        assertEquals(HomeActivity.class.getName(), login(screen, PWD));
        // Exactly one login request was made, and it was sent as UTF-8 JSON.
        assertEquals("[application/json; charset=utf-8]", types.toString());
        // The stored token is accepted by the backend for the user info request.
        assertTrue(backend.request("GET", "userInfo", SP_AppStatus.getKeyToken(), null).contains(PHONE));
    }

    @Test
    public void loginChecksInOrderAndWrongPasswordStays() {
        app();
        backend.register(PHONE, PWD);
        LoginActivity login = launch(LoginActivity.class);
        // Each press reports only the first missing item, in the order account, password,
        // agreement; only then is the backend asked.
        click(login, R.id.bt_login);
        assertEquals("请输入账号", toast());
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.bt_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_pwd, "wrong1");
        click(login, R.id.bt_login);
        assertEquals("请阅读协议并同意", toast());
        click(login, R.id.cb_agree);
        click(login, R.id.bt_login);
        // A wrong password leaves the screen open with no token stored, and the same screen then
        // logs in with the right one.
        shows("账号或密码错误");
        assertFalse(login.isFinishing());
        assertEquals("", SP_AppStatus.getKeyToken());
        assertEquals(EditShopActivity.class.getName(), login(login, PWD));
    }

    @Test
    public void registerWithSmsCodeFromLoginScreen() {
        app();
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.to_register);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.et_phone, PHONE);
        type(reg, R.id.et_pwd, PWD);
        String code = code(reg, R.id.tv_get_code, PHONE);
        // A code of "0" is wrong for the code just sent, so registration is refused first.
        type(reg, R.id.et_code, "0");
        click(reg, R.id.bt_register);
        shows("验证码错误");
        assertFalse(reg.isFinishing());
        type(reg, R.id.et_code, code);
        click(reg, R.id.bt_register);
        shows("注册成功");
        assertTrue(reg.isFinishing());
        // The account just registered logs in from the original login screen and, having no shop
        // details yet, lands on EditShopActivity.
        assertEquals(EditShopActivity.class.getName(), login(login, PWD));
    }

    @Test
    public void forgotPasswordChecksPhoneThenNewPasswordLogsIn() {
        app();
        backend.register(PHONE, PWD);
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.reset_password);
        FindBackPasswordStepOne one = next(login, FindBackPasswordStepOne.class);
        type(one, R.id.et_phone, NEW);
        click(one, R.id.bt_next);
        // An unknown phone gets a toast and no next screen.
        shows("该手机号未注册");
        assertNull(shadowOf(one).getNextStartedActivity());
        type(one, R.id.et_phone, PHONE);
        click(one, R.id.bt_next);
        waitFor("phone checked", one::isFinishing);
        ResetPasswordActivity reset = next(one, ResetPasswordActivity.class);
        // The reset screen is opened with type 1 and shows the checked phone.
        assertEquals(1, reset.getIntent().getIntExtra("type", 0));
        assertEquals(PHONE, text(reset, R.id.tv_phone));
        newPassword(reset, "密码重置成功");
        assertEquals(EditShopActivity.class.getName(), login(login, "new456"));
    }

    @Test
    public void settingsChangePasswordAndBoundPhone() {
        signIn();
        SettingActivity set = fromMe(R.id.ll_setting, SettingActivity.class);
        // PHONE 13800000000 is shown with its first three and last four digits kept.
        waitFor("masked phone", () -> "138****0000".equals(text(set, R.id.tv_phone)));
        click(set, R.id.ll_change_secret);
        ResetPasswordActivity reset = next(set, ResetPasswordActivity.class);
        waitFor("phone", () -> PHONE.equals(text(reset, R.id.tv_phone)));
        newPassword(reset, "密码修改成功");
        // The new password is checked directly against the backend's login.
        assertTrue(backend.request("POST", "account/phoneLogin", null,
                "{\"phone\":\"" + PHONE + "\",\"password\":\"new456\"}").contains("token"));
        click(set, R.id.ll_mobile);
        CheckPhoneActivity check = next(set, CheckPhoneActivity.class);
        waitFor("phone", () -> PHONE.equals(text(check, R.id.tv_phone)));
        String code = code(check, R.id.tv_get_code, PHONE);
        type(check, R.id.et_code, "0");
        click(check, R.id.bt_next);
        shows("验证码错误");
        // A wrong code keeps step two hidden.
        assertEquals(View.GONE, check.findViewById(R.id.ll_step_two).getVisibility());
        type(check, R.id.et_code, code);
        click(check, R.id.bt_next);
        waitFor("step two", () -> check.findViewById(R.id.ll_step_two).isShown());
        type(check, R.id.et_new_phone, NEW);
        type(check, R.id.et_new_code, code(check, R.id.tv_get_new_code, NEW));
        click(check, R.id.bt_sure);
        shows("绑定成功");
        assertTrue(check.isFinishing());
        back(set);
        // Back in settings, the new number 13911112222 appears masked as 139****2222.
        waitFor("new masked phone", () -> "139****2222".equals(text(set, R.id.tv_phone)));
    }

    @Test
    public void agreementLinksShowTheBackendsText() {
        SplashActivity splash = launch(SplashActivity.class);
        TextView content = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span in the popup text is the privacy agreement title.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals("《不咕用户隐私协议》", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString());
        link.onClick(content);
        // The popup link, the login screen's tv_yhxy and the me tab's tv_ys each open WebActivity
        // with type 2 and the backend's privacy text.
        agreement(next(splash, WebActivity.class));
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_yhxy);
        agreement(next(login, WebActivity.class));
        signIn();
        agreement(fromMe(R.id.tv_ys, WebActivity.class));
    }

    /** Two seconds after the merchant answer (asked for at clock start) the splash opens cls and closes. */
    private void routes(long start, SplashActivity splash, Class<?> cls) {
        // Waits until the splash has stored the merchant answer.
        waitFor("merchant info", () -> splash.merchantInfoBack != null);
        long now = SystemClock.uptimeMillis();
        // Example: start 1000 and answer at now 1300; this first step moves the clock to 2990
        // (start + 1990), where no screen may have started, and the next step adds 310 to reach
        // 3300, two seconds after the answer.
        later(start + 1990 - now);
        assertNull(shadowOf(splash).getNextStartedActivity());
        later(now + 10 - start);
        assertTrue(splash.isFinishing());
        assertEquals(cls.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs PHONE in with pwd on the login screen; returns the screen the app goes to. */
    private String login(LoginActivity login, String pwd) {
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_pwd, pwd);
        // Clicked only when unchecked, because a click toggles the box, and a screen that already
        // passed the agreement check still has it ticked.
        if (!((CheckBox) login.findViewById(R.id.cb_agree)).isChecked()) click(login, R.id.cb_agree);
        click(login, R.id.bt_login);
        // The login screen finishes once the login succeeds and the next screen has been started.
        waitFor("login", login::isFinishing);
        assertFalse(SP_AppStatus.getKeyToken().isEmpty());
        Intent next = shadowOf(login).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    private String code(Activity a, int button, String phone) {
        click(a, button);
        shows("验证码已发送");
        // The code the backend holds for that phone, read only after the send toast shows the
        // request was answered.
        return backend.smsCode(phone);
    }

    private void newPassword(ResetPasswordActivity reset, String done) {
        type(reset, R.id.et_code, code(reset, R.id.tv_get_code, PHONE));
        // new456 is the password the callers later log in with.
        type(reset, R.id.et_pwd, "new456");
        click(reset, R.id.bt_sure);
        shows(done);
        assertTrue(reset.isFinishing());
    }

    private void agreement(WebActivity web) {
        // The expected text is fetched straight from the backend's privacy endpoint.
        String html = JsonParser.parseString(backend.request("GET", "homePage/userPrivacy", null, null))
                .getAsJsonObject().getAsJsonObject("data").get("propertyValue").getAsString();
        assertEquals(2, web.getIntent().getIntExtra("type", 0));
        // The HTML is converted with Html.fromHtml and compared with the plain text that
        // tv_content shows.
        waitFor("agreement text", () -> Html.fromHtml(html).toString().equals(text(web, R.id.tv_content)));
    }

    /** Waits for the toast, then forgets it so the same text can be awaited again. */
    private void shows(String message) {
        waitFor(message, () -> message.equals(toast()));
        // Resetting lets a repeated message, such as a second "验证码已发送" in one test, be awaited
        // afresh instead of matching the old toast.
        ShadowToast.reset();
    }
}
