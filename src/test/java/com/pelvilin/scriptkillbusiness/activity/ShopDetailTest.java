/*
 * Tests the shop detail screen opened from the Me tab for a shop that opened() has approved, and
 * the edit screen reached from its title bar. answered() builds each screen with its requests run
 * at once, so the backend's data is already shown when the test reads it. The test checks the text
 * fields, the two door pictures and the licence. It then edits the name, category and
 * introduction, and checks the backend keeps the hours and doors while the entry returns to
 * approving.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.pelvilin.app.uiframework.dialog.BottomChoiceDialog;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShopDetailTest extends ShopTestBase {

    @Test
    public void detailShowsTheShopAndItsEditIsSavedAndShown() throws Exception {
        opened();
        HomeActivity home = login(HomeActivity.class);
        click(home, R.id.rb_me);
        waitFor("me tab", () -> home.findViewById(R.id.ll_detail) != null);
        click(home, R.id.ll_detail);
        // Built through answered() so the detail's request is served before the fields are read.
        ShopDetailActivity d = answered(() -> next(home, ShopDetailActivity.class));
        assertEquals("谜境剧本杀 剧本杀 沉浸式推理 景山前街4号", shown(d));
        HorizontalListView doors = d.findViewById(R.id.lv_shopsign);
        assertEquals(2, doors.getAdapter().getCount());
        ImageView licence = d.findViewById(R.id.iv_business_license);
        // The pictures arrive later, so the licence and the second door tile are polled together.
        waitFor("pictures", () -> licence.getDrawable() != null && ((ImageView) tile(doors, 1).findViewById(R.id.iv_item)).getDrawable() != null);

        click(d.titleBar.getRightTextView());
        EditShopActivity edit = answered(() -> next(d, EditShopActivity.class));
        assertEquals("谜境剧本杀", text(edit, R.id.et_name));
        click(edit, R.id.iv_business_license);
        // After entry the licence is fixed, so tapping it must not open the bottom choice dialog.
        assertFalse("licence is fixed after entry", ShadowDialog.getLatestDialog() instanceof BottomChoiceDialog);
        type(edit, R.id.et_name, "谜境二店");
        // rb2 is the category that later shows as 密室逃脱.
        click(edit, R.id.rb2);
        type(edit, R.id.et_introduction, "密室逃脱主题");
        click(edit, R.id.btn_sure);
        waitFor("saved", edit::isFinishing);
        // back() pauses and resumes the detail, after which its name must show the saved edit.
        back(d);
        waitFor("detail reloaded", () -> text(d, R.id.tv_name).equals("谜境二店"));
        assertEquals("谜境二店 密室逃脱 密室逃脱主题 景山前街4号", shown(d));
        JsonObject shop = backend.merchant(PHONE);
        // The edit sends the shop back to approving, while the hours from submitted() and its two
        // doors are kept.
        assertEquals("approving 10:00-22:00 2", shop.get("approveStatus").getAsString() + " " + shop.get("openTime").getAsString()
                + "-" + shop.get("closeTime").getAsString() + " " + shop.getAsJsonArray("doors").size());
    }

    private String shown(ShopDetailActivity d) {
        return text(d, R.id.tv_name) + " " + text(d, R.id.tv_type) + " " + text(d, R.id.tv_introduction) + " " + text(d, R.id.tv_address);
    }
}
