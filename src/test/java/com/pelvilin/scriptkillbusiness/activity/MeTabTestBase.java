package com.pelvilin.scriptkillbusiness.activity;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/** Jobs reached from the Me tab: opening them there, lists, returning to a screen. */
public abstract class MeTabTestBase extends ScreenTestBase {

    /** The merchant PHONE signed in on the device; returns the token. */
    protected String signIn() {
        return signedIn(PHONE);
    }

    /** Opens the Me tab of the home screen and taps the link; returns the screen it opens. */
    protected <T extends Activity> T fromMe(int link, Class<T> cls) {
        HomeActivity home = launch(HomeActivity.class);
        click(home, R.id.rb_me);
        waitFor("me tab", () -> home.findViewById(link) != null && home.findViewById(link).isShown());
        click(home, link);
        return next(home, cls);
    }

    /** The screen comes to the front again (the one it opened has closed). */
    protected void back(Activity a) {
        Instrumentation in = InstrumentationRegistry.getInstrumentation();
        in.callActivityOnPause(a);
        in.callActivityOnResume(a);
        idle();
    }

    protected RecyclerView list(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    protected View row(Activity a, int i) {
        return list(a).findViewHolderForAdapterPosition(i).itemView;
    }

    protected String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Keys typed one by one at the end of the field, each through its input filters. */
    protected String keys(Activity a, int id, String chars) {
        EditText et = a.findViewById(id);
        for (char c : chars.toCharArray()) et.append(String.valueOf(c));
        return et.getText().toString();
    }

    protected int count(Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        return rv.getAdapter().getItemCount();
    }

    protected CommonTitleBar titleBar(Activity a) {
        return a.findViewById(R.id.title_bar);
    }

    /** The title bar's right text (保存/新增): action 3 of its listener. */
    protected void rightTitle(Activity a) {
        click(titleBar(a).getRightTextView());
    }

    protected void save(Activity form) {
        rightTitle(form);
        waitFor("saved", form::isFinishing);
    }

    /** A finger tap (down, up) on the view, for views that answer touches rather than clicks. */
    protected void tap(Activity a, int id) {
        View v = a.findViewById(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }
}
