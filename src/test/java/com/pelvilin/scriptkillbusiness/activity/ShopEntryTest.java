/*
 * Tests the shop entry form a merchant fills in before the audit. It covers a full submission, the
 * order in which missing items are reported, and how photos reach the form through the camera or
 * the gallery. The tests use ShopTestBase steps: pick() sets the area picker, mapPoint() chooses a
 * place on the map screen, door() and hand() answer the picture selector, and submit() taps the
 * sure button and returns the toast. Each result is checked both on the form and on the backend's
 * merchant record.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.view.HorizontalListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class ShopEntryTest extends ShopTestBase {

    @Test
    public void newMerchantSubmitsTheShopAndWaitsForTheAudit() throws Exception {
        app();
        backend.register(PHONE, PWD);
        // A newly registered merchant without a shop is led from login straight to this form.
        EditShopActivity a = login(EditShopActivity.class);
        type(a, R.id.et_name, "谜境剧本杀");
        click(a, R.id.rb2);
        type(a, R.id.et_introduction, "沉浸式密室");
        click(a, R.id.ll_area);
        // Picker values 0, 0 and 2 give 北京市 北京市 朝阳区.
        pick(0, 0, 2);
        assertEquals("北京市 北京市 朝阳区", text(a, R.id.tv_area));
        // The chosen place fills the address, which is then extended by hand.
        mapPoint(a, "三里屯");
        assertEquals("三里屯路19号", text(a, R.id.et_address));
        type(a, R.id.et_address, "三里屯路19号N3层");
        door(a, 1);
        ImageView licence = a.findViewById(R.id.iv_business_license);
        Drawable before = licence.getDrawable();
        click(licence);
        // The licence comes from the album under code 1000, handed back only compressed, not
        // cropped.
        choose(1);
        hand(a, 1000, false);
        waitFor("licence shown", () -> licence.getDrawable() != null && licence.getDrawable() != before);
        click(a, R.id.btn_sure);
        waitFor("submitted", a::isFinishing);
        AuditStateActivity audit = answered(() -> next(a, AuditStateActivity.class));
        assertEquals("审核中", text(audit, R.id.tv_audit_state));
        JsonObject shop = backend.merchant(PHONE);
        StringBuilder got = new StringBuilder();
        for (String f : new String[]{"merchantName", "categoryName", "introduction", "province", "city", "area", "areaCode", "address", "latitude", "entryStatus"}) {
            got.append(shop.get(f).getAsString()).append(' ');
        }
        // 密室逃脱 comes from rb2, 110105 from the picked area and the latitude from the map place,
        // and entryStatus becomes approving.
        assertEquals("谜境剧本杀 密室逃脱 沉浸式密室 北京市 北京市 朝阳区 110105 三里屯路19号N3层 39.934068 approving ", got.toString());
        assertEquals(1, shop.getAsJsonArray("doors").size());
        assertTrue(shop.get("bussinessLicense").getAsString().startsWith(backend.baseUrl() + "files/"));
    }

    @Test
    public void submitNamesTheFirstMissingItemInOrder() throws Exception {
        app();
        signedIn(PHONE);
        EditShopActivity a = answered(() -> launch(EditShopActivity.class));
        // The fields are filled one at a time, so each submit's toast names the next missing item.
        String[] said = new String[7];
        type(a, R.id.et_name, "  ");
        said[0] = submit(a);
        type(a, R.id.et_name, "谜境");
        said[1] = submit(a);
        type(a, R.id.et_introduction, "密室");
        said[2] = submit(a);
        click(a, R.id.ll_area);
        pick(0, 0, 2);
        type(a, R.id.et_address, "三里屯路");
        said[3] = submit(a);
        // The first keyword finds nothing and shows 没有找到相关地点; the second keyword supplies the
        // place that is picked.
        mapPoint(a, "乌有之乡", "三里屯");
        assertEquals("没有找到相关地点", toast());
        // With the address cleared after the map pick, the form reports the address on its own.
        type(a, R.id.et_address, "");
        said[4] = submit(a);
        type(a, R.id.et_address, "三里屯路19号");
        said[5] = submit(a);
        door(a, 1);
        said[6] = submit(a);
        assertArrayEquals(new String[]{"请输入店铺名称", "请输入店铺简介", "请选择地区", "请选择店铺位置", "请选择或输入详细地址",
                "请上传店铺门头照", "请上传营业执照"}, said);
        // None of the failed submits moved entryStatus from init.
        assertEquals("init", backend.merchant(PHONE).get("entryStatus").getAsString());
    }

    @Test
    public void cameraOpensOncePerTapAndTheFormTakesFiveDoorPhotos() throws Exception {
        app();
        signedIn(PHONE);
        EditShopActivity a = answered(() -> launch(EditShopActivity.class));
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HorizontalListView lv = a.findViewById(R.id.lv_shopsign);
        // On an empty form, tile 0 is the add tile.
        click(tile(lv, 0));
        cameraOnce(a);
        waitFor("door photo", () -> lv.getAdapter().getItem(0) != null);
        ImageView licence = a.findViewById(R.id.iv_business_license);
        Drawable before = licence.getDrawable();
        click(licence);
        cameraOnce(a);
        waitFor("licence shown", () -> licence.getDrawable() != null && licence.getDrawable() != before);
        // Four more gallery photos make five, and the count stays 5, so no add tile is left.
        for (int i = 1; i < 5; i++) door(a, 1);
        assertEquals(5, lv.getAdapter().getCount());
        click(tile(lv, 4));
        // Tapping the fifth tile then shows no choice dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** 拍照 asks for the camera first; the camera opens once it is granted, and only once. */
    private void cameraOnce(EditShopActivity a) throws Exception {
        // The permission is denied first so that choosing 拍照 has to request it.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA);
        choose(0);
        IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, names);
        // Nothing else is started while the request is still unanswered.
        assertNull("camera opened before its permission", shadowOf(a).getNextStartedActivityForResult());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is delivered as the permission request's result, carrying the names and the
        // results.
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        idle();
        // Code 909 is the camera selector, and the picture comes back cropped.
        hand(a, 909, true);
        assertNull("camera opened twice", shadowOf(a).getNextStartedActivityForResult());
    }

    private String submit(EditShopActivity a) {
        click(a, R.id.btn_sure);
        return toast();
    }
}
