package com.pelvilin.scriptkillbusiness.acctTmp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.activity.*;
import com.pelvilin.stubs.backend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;

@RunWith(RobolectricTestRunner.class)
public class AcctTmpSmokeTest {
    static void waitFor(BooleanSupplier c) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (c.getAsBoolean()) return;
            Thread.sleep(30);
        }
        fail("timeout; last toast=" + ShadowToast.getTextOfLatestToast());
    }
    static void type(Activity a, int id, String s) { ((EditText) a.findViewById(id)).setText(s); }
    static void click(Activity a, int id) { shadowOf(Looper.getMainLooper()).idle(); a.findViewById(id).performClick(); }
    static boolean toast(String s) { return s.equals(ShadowToast.getTextOfLatestToast()); }

    @Test
    public void flows() throws Exception {
        StubBackend b = StubBackend.get();
        b.reset();
        // register
        Activity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(r, R.id.bt_register);
        assertTrue(toast("请输入手机号"));
        type(r, R.id.et_phone, "13800000001");
        click(r, R.id.tv_get_code);
        waitFor(() -> b.smsCode("13800000001") != null && toast("验证码已发送"));
        type(r, R.id.et_code, "000000x");
        type(r, R.id.et_pwd, "pw1");
        click(r, R.id.bt_register);
        waitFor(() -> !toast("验证码已发送"));
        System.out.println("wrong code toast: " + ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
        type(r, R.id.et_code, b.smsCode("13800000001"));
        click(r, R.id.bt_register);
        waitFor(() -> r.isFinishing());
        assertTrue(toast("注册成功"));
        // forgot password
        Intent i = new Intent(); i.putExtra("type", 1);
        Activity f = Robolectric.buildActivity(FindBackPasswordStepOne.class, i).setup().get();
        type(f, R.id.et_phone, "13999999999");
        click(f, R.id.bt_next);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && !toast("注册成功"));
        System.out.println("unknown phone toast: " + ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        type(f, R.id.et_phone, "13800000001");
        click(f, R.id.bt_next);
        waitFor(() -> f.isFinishing());
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), next.getComponent().getClassName());
        Activity rp = Robolectric.buildActivity(ResetPasswordActivity.class, next).setup().get();
        assertEquals("13800000001", ((TextView) rp.findViewById(R.id.tv_phone)).getText().toString());
        click(rp, R.id.tv_get_code);
        waitFor(() -> b.smsCode("13800000001") != null);
        type(rp, R.id.et_code, b.smsCode("13800000001"));
        type(rp, R.id.et_pwd, "pw2");
        click(rp, R.id.bt_sure);
        waitFor(() -> rp.isFinishing());
        System.out.println("reset toast: " + ShadowToast.getTextOfLatestToast());
        // login with new password
        Activity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(l, R.id.et_phone, "13800000001");
        type(l, R.id.et_pwd, "pw2");
        ((android.widget.CheckBox) l.findViewById(R.id.cb_agree)).setChecked(true);
        click(l, R.id.bt_login);
        waitFor(() -> l.isFinishing());
        assertFalse(SP_AppStatus.getKeyToken().isEmpty());
        // settings
        Activity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitFor(() -> ((TextView) s.findViewById(R.id.tv_phone)).getText().toString().equals("138****0001"));
        // change password type 2
        Intent i2 = new Intent(); i2.putExtra("type", 2);
        Activity cp = Robolectric.buildActivity(ResetPasswordActivity.class, i2).setup().get();
        waitFor(() -> ((TextView) cp.findViewById(R.id.tv_phone)).getText().toString().equals("13800000001"));
        click(cp, R.id.tv_get_code);
        waitFor(() -> b.smsCode("13800000001") != null);
        type(cp, R.id.et_code, b.smsCode("13800000001"));
        type(cp, R.id.et_pwd, "pw3");
        click(cp, R.id.bt_sure);
        waitFor(() -> cp.isFinishing());
        System.out.println("change toast: " + ShadowToast.getTextOfLatestToast());
        // change phone
        Activity ch = Robolectric.buildActivity(CheckPhoneActivity.class).setup().get();
        waitFor(() -> ((TextView) ch.findViewById(R.id.tv_phone)).getText().toString().equals("13800000001"));
        click(ch, R.id.tv_get_code);
        waitFor(() -> b.smsCode("13800000001") != null);
        type(ch, R.id.et_code, "bad");
        click(ch, R.id.bt_next);
        Thread.sleep(500); shadowOf(Looper.getMainLooper()).idle();
        System.out.println("bad check toast: " + ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, ch.findViewById(R.id.ll_step_two).getVisibility());
        type(ch, R.id.et_code, b.smsCode("13800000001"));
        click(ch, R.id.bt_next);
        waitFor(() -> ch.findViewById(R.id.ll_step_two).getVisibility() == View.VISIBLE);
        type(ch, R.id.et_new_phone, "13800000002");
        click(ch, R.id.tv_get_new_code);
        waitFor(() -> b.smsCode("13800000002") != null);
        type(ch, R.id.et_new_code, b.smsCode("13800000002"));
        click(ch, R.id.bt_sure);
        waitFor(() -> ch.isFinishing());
        assertTrue(toast("绑定成功"));
        // agreement via WebActivity
        Intent i3 = new Intent(); i3.putExtra("type", 2);
        Activity w = Robolectric.buildActivity(WebActivity.class, i3).setup().get();
        waitFor(() -> ((TextView) w.findViewById(R.id.tv_content)).getText().toString().contains("用户隐私协议"));
        // splash popup
        SP_AppStatus.setString("showPrivate", "");
        Activity sp = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("splash ok");
    }
}
