/*
 * Builds CommonEditLayout and CommonLableLayout from attribute sets and checks that each attribute
 * reaches the right child view. It also checks the defaults when attributes are absent, the
 * setters, and the right-click listener. Child views are found by id and icons are identified by
 * the resource each drawable was created from.
 */
package com.pelvilin.app.uiframework.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.*;

import com.pelvilin.app.uiframework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.AttributeSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class CommonWidgetsTest {
    /**
     * A set-up Activity supplies a themed context for inflating the widgets; JUnit builds a fresh
     * one for each test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static int icon(View view) {
        // Resource id that the ImageView's current drawable was created from.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void editLayoutShowsItsAttributes() {
        // Sizes and margins are given in px, so text sizes and margins compare as exact values
        // regardless of screen density.
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.titleText, "店铺名称")
                .addAttribute(R.attr.titleColor, "#FF0000").addAttribute(R.attr.titleSize, "20px")
                .addAttribute(R.attr.editText, "剧本杀").addAttribute(R.attr.editHintText, "请输入")
                .addAttribute(R.attr.editHintColor, "#00FF00").addAttribute(R.attr.edithintSize, "18px")
                .addAttribute(R.attr.editSize, "16px")
                .addAttribute(R.attr.rightText, "元").addAttribute(R.attr.editMarginLeft, "40px")
                .addAttribute(R.attr.lineBottomVisible, "true");
        CommonEditLayout edit = new CommonEditLayout(activity, attrs.build());
        TextView title = edit.findViewById(R.id.tv_title);
        EditText content = edit.findViewById(R.id.et_content);
        assertEquals("店铺名称", title.getText().toString());
        assertEquals(0xFFFF0000, title.getCurrentTextColor());
        // titleSize "20px" becomes a text size of exactly 20.
        assertEquals(20f, title.getTextSize(), 0f);
        assertEquals("剧本杀", content.getText().toString());
        assertEquals("请输入", content.getHint().toString());
        assertEquals(0xFF00FF00, content.getCurrentHintTextColor());
        assertEquals(16f, content.getTextSize(), 0f);
        // editMarginLeft ends up as the EditText's left margin in its RelativeLayout params.
        assertEquals(40, ((RelativeLayout.LayoutParams) content.getLayoutParams()).leftMargin);
        assertEquals("元", edit.getRightText().getText().toString());
        assertEquals(View.VISIBLE, edit.findViewById(R.id.line_bottom).getVisibility());
        edit.setTitleText("名称");
        edit.setRightText("天");
        // The setters replace the title and the right-hand text set from attributes.
        assertEquals("名称天", title.getText() + "" + edit.getRightText().getText());

        // With no attributes, the hint colour is 0xFFB4B4B4, the left margin is dp_100, the bottom
        // line is gone and the background is white.
        CommonEditLayout plain = new CommonEditLayout(activity);
        content = plain.findViewById(R.id.et_content);
        assertEquals(0xFFB4B4B4, content.getCurrentHintTextColor());
        // Read from resources because dp_100 in pixels depends on the screen density.
        int dp100 = activity.getResources().getDimensionPixelSize(R.dimen.dp_100);
        assertEquals(dp100, ((RelativeLayout.LayoutParams) content.getLayoutParams()).leftMargin);
        assertEquals(View.GONE, plain.findViewById(R.id.line_bottom).getVisibility());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) plain.getBackground()).getColor());
    }

    @Test
    public void lableLayoutShowsIconsAndReportsRightClicks() {
        // The icons are given as resource references and resolve to the mipmap ids checked below.
        AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.titleText, "扫一扫")
                .addAttribute(R.attr.rightText, "去设置").addAttribute(R.attr.rightColor, "#0000FF")
                .addAttribute(R.attr.leftIcon, "@mipmap/ic_scan").addAttribute(R.attr.ivRight, "@mipmap/badge_on");
        CommonLableLayout lable = new CommonLableLayout(activity, attrs.build());
        assertEquals("扫一扫去设置", text(lable, R.id.tv_title) + text(lable, R.id.tv_right));
        assertEquals(0xFF0000FF, lable.getRightText().getCurrentTextColor());
        assertEquals(R.mipmap.ic_scan, icon(lable.findViewById(R.id.iv_left_icon)));
        assertEquals(R.mipmap.badge_on, icon(lable.getIvRightView()));
        View arrow = lable.findViewById(R.id.iv_right_icon);
        // The arrow shows ic_right_arrow without any attribute setting it.
        assertEquals(R.mipmap.ic_right_arrow, icon(arrow));
        // With no lineBottomVisible attribute, the bottom line is gone.
        assertEquals(View.GONE, lable.findViewById(R.id.line_bottom).getVisibility());
        View[] clicked = new View[1];
        lable.setOnRightItemClickListener(v -> clicked[0] = v);
        arrow.performClick();
        // The listener receives the whole label layout, not the arrow view that was clicked.
        assertSame(lable, clicked[0]);
        lable.setRightNextVisible(false);
        assertEquals(View.GONE, arrow.getVisibility());
        lable.setIvRight(R.mipmap.badge_off);
        assertEquals(R.mipmap.badge_off, icon(lable.getIvRightView()));

        // Only rightIconVisible "false" is set; the arrow is hidden, and the left icon and right
        // image, which have no icon attributes here, are gone too.
        CommonLableLayout hidden = new CommonLableLayout(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rightIconVisible, "false").build());
        assertEquals(View.GONE, hidden.findViewById(R.id.iv_right_icon).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.iv_left_icon).getVisibility());
        assertEquals(View.GONE, hidden.getIvRightView().getVisibility());
    }
}
