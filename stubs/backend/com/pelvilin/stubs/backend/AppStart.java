package com.pelvilin.stubs.backend;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): starts the stand-in backend, then runs the app under Robolectric
 * (its Android host here) from the manifest's launcher — MyApp, then the launcher activity — and
 * prints each screen it reaches with its visible texts. On the privacy popup it taps "agree", as a
 * first-time user does, and follows the app to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubBackend backend = StubBackend.get();
        System.out.println("stand-in backend at " + backend.baseUrl());
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        PopupWindow seen = null;
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle(1000);
            print(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
            PopupWindow popup = shadowOf(app).getLatestPopupWindow();
            if (popup != null && popup != seen && popup.isShowing()) {
                seen = popup;
                View content = popup.getContentView();
                print("  popup on " + activity.getClass().getSimpleName(), content);
                View agree = content.findViewById(content.getResources().getIdentifier("stv_agree", "id", app.getPackageName()));
                if (agree != null) {
                    System.out.println("  -> tap \"" + ((TextView) agree).getText() + "\"");
                    agree.performClick();
                }
            }
            settle(2500);
            intent = shadowOf(activity).getNextStartedActivity();
            if (intent == null) intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /** Lets the app run: answers from the backend arrive on other threads, delays pass on the looper clock. */
    private static void settle(long millis) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void print(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title);
        for (String t : texts) System.out.println("   " + t);
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text.length() == 0) text = ((TextView) v).getHint();
            if (text != null && text.length() > 0) out.add(text.toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
