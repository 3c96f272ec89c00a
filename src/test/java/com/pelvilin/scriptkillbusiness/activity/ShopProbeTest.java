package com.pelvilin.scriptkillbusiness.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

public class ShopProbeTest extends ScreenTestBase {
    @Test
    public void probe() throws Exception {
        app(); signedIn(PHONE);
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditShopActivity a = launch(EditShopActivity.class);
        ImageView iv = a.findViewById(R.id.iv_business_license);
        for (int i = 0; i < 30; i++) { idle(); System.out.println("D0 " + iv.getDrawable()); Thread.sleep(50); }
        click(iv);
        Dialog d = ShadowDialog.getLatestDialog();
        LinearLayout items = d.findViewById(R.id.dialog_bottom_choice_items);
        click(items.getChildAt(1));
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        System.out.println("REQ " + r.requestCode + " " + r.intent);
        File f = new File(app().getCacheDir(), "p.jpg");
        try (FileOutputStream o = new FileOutputStream(f)) { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o); }
        System.out.println("LEN " + f.length());
        LocalMedia m = new LocalMedia(); m.setCompressPath(f.getPath());
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(m))));
        for (int i = 0; i < 40; i++) { idle(); System.out.println("D " + iv.getDrawable()); Thread.sleep(50); }
    }
}
