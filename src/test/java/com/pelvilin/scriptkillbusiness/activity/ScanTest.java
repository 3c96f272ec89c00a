/*
 * Tests verifying an order by scanning its code. The hall's scan button first asks for camera
 * permission and only then opens the scanner, which decodes preview frames and shows the backend's
 * reply. surface() fires the fake surface's creation callbacks so the screen opens its camera.
 * frame() renders a QR code into a preview-sized frame, and scan() feeds one frame and returns the
 * result text.
 */
package com.pelvilin.scriptkillbusiness.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.fragment.OrderTestBase;

import org.junit.Test;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class ScanTest extends OrderTestBase {

    /** The device makes the preview surface; the screen opens the camera on it. */
    private static Camera surface(ScanActivity scan) {
        SurfaceView view = scan.findViewById(R.id.sv_preview);
        // Robolectric creates no real surface, so each registered callback is invoked by hand.
        // scan.camera is read only after they have run.
        for (SurfaceHolder.Callback c : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(view.getHolder());
        return scan.camera;
    }

    /** A preview frame (NV21 luminance at the camera's preview size) showing the code, or nothing for null. */
    private static byte[] frame(Camera camera, String text) throws WriterException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // A null text gives an all-white matrix, that is, a frame with no code in it.
        BitMatrix m = text == null ? new BitMatrix(w, h) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h);
        // NV21 holds w*h luminance bytes followed by w*h/2 chroma bytes. For a 640x480 preview
        // that is 460800 bytes, of which the first 307200 are luminance. Only that plane is
        // filled; the chroma stays zero.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Dark modules become 0 and light ones 255, filled row by row.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) nv21[y * w + x] = (byte) (m.get(x, y) ? 0 : 255);
        return nv21;
    }

    private String scan(ScanActivity scan, String code) throws WriterException {
        Camera camera = surface(scan);
        shadowOf(camera).invokePreviewCallback(frame(camera, code));
        // The camera must already be released right after the frame with the code is handed over.
        assertTrue("camera released after the code", shadowOf(camera).isReleased());
        TextView result = scan.findViewById(R.id.tv_result);
        // The reply appears later, so the result text is polled until it is non-empty.
        waitFor("scan result", () -> result.getText().length() > 0);
        return result.getText().toString();
    }

    @Test
    public void scanButtonNeedsCameraThenVerifiesTheScannedCode() throws WriterException {
        String id = order("甲");
        answer(id, "received");
        openHall(1);
        click(((CommonTitleBar) hall.findViewById(R.id.title_bar)).getRightImageButton());
        // Without the permission, the tap only starts the permission request and does not open the
        // scanner.
        assertEquals("camera asked for, no scanner", PackageManager.ACTION_REQUEST_PERMISSIONS,
                shadowOf(home).getNextStartedActivity().getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        click(((CommonTitleBar) hall.findViewById(R.id.title_bar)).getRightImageButton());
        ScanActivity scan = next(home, ScanActivity.class);
        Camera camera = surface(scan);
        // A blank frame is fed first. The scan that follows on the same screen still succeeds, so
        // a frame without a code does not end scanning.
        shadowOf(camera).invokePreviewCallback(frame(camera, null));
        // The success text is 核销成功, a newline, and then the order's title.
        assertEquals("核销成功\n甲", scan(scan, backend.order(id).get("verifyCode").getAsString()));
        assertEquals("complete", status(id));
    }

    @Test
    public void scannedCodeTheBackendRefusesShowsItsMessage() throws WriterException {
        String id = order("甲");
        // Each scan uses a fresh screen. A code for an order not yet accepted and an unknown code
        // each show the backend's own message, and the order keeps waitReceive.
        assertEquals("订单尚未接单，无法核销", scan(launch(ScanActivity.class), backend.order(id).get("verifyCode").getAsString()));
        assertEquals("核销码无效", scan(launch(ScanActivity.class), "12345678"));
        assertEquals("waitReceive", status(id));
    }
}
