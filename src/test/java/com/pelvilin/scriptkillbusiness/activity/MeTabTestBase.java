package com.pelvilin.scriptkillbusiness.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;

/** Jobs reached from the Me tab: opening them there, lists, returning to a screen. */
public abstract class MeTabTestBase extends ScreenTestBase {

    /** The merchant PHONE signed in on the device (the application created first); returns the token. */
    protected String signIn() {
        app();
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

    protected void rightTitle(Activity a) {
        click(((wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar) a.findViewById(R.id.title_bar)).getRightTextView());
    }
}
