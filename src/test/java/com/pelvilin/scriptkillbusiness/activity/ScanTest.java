package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.fragment.OrderTestBase;
import com.pelvilin.stubs.camera.StandInCamera;

import org.junit.Test;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class ScanTest extends OrderTestBase {

    private static Bitmap qr(String text) throws WriterException {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap b = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) for (int x = 0; x < 200; x++) b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
        return b;
    }

    private String scan(ScanActivity scan, String code) throws WriterException {
        StandInCamera.feed(qr(code));
        TextView result = scan.findViewById(R.id.tv_result);
        waitFor("scan result", () -> result.getText().length() > 0);
        return result.getText().toString();
    }

    @Test
    public void scanButtonNeedsCameraThenVerifiesTheScannedCode() throws WriterException {
        String id = order("甲");
        answer(id, "received");
        openHall(1);
        click(((CommonTitleBar) hall.findViewById(R.id.title_bar)).getRightImageButton());
        assertEquals("camera asked for, no scanner", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(((CommonTitleBar) hall.findViewById(R.id.title_bar)).getRightImageButton());
        ScanActivity scan = next(home, ScanActivity.class);
        StandInCamera.feed(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        assertEquals("核销成功\n甲", scan(scan, backend.order(id).get("verifyCode").getAsString()));
        assertEquals("complete", status(id));
    }

    @Test
    public void scannedCodeTheBackendRefusesShowsItsMessage() throws WriterException {
        String id = order("甲");
        assertEquals("订单尚未接单，无法核销", scan(launch(ScanActivity.class), backend.order(id).get("verifyCode").getAsString()));
        assertEquals("核销码无效", scan(launch(ScanActivity.class), "12345678"));
        assertEquals("waitReceive", status(id));
    }
}
