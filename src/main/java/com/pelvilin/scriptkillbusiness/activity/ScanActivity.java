package com.pelvilin.scriptkillbusiness.activity;

import android.graphics.Bitmap;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.CancelOfVerifyBack;
import com.pelvilin.stubs.camera.StandInCamera;

/**
 * Scans a booking's QR code from the camera frames and verifies it; the result or the backend's
 * message is shown. Frames without a readable code are skipped; after the first code the camera
 * stays closed.
 */
public class ScanActivity extends BaseActivity implements StandInCamera.FrameCallback {
    @BindView(R.id.tv_result)
    TextView tvResult;
    private StandInCamera camera;
    private boolean scanned;

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!scanned) camera = StandInCamera.open(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    public void onFrame(Bitmap frame) {
        runOnUiThread(() -> decode(frame));
    }

    private void decode(Bitmap frame) {
        if (scanned) return;
        int w = frame.getWidth(), h = frame.getHeight();
        int[] pixels = new int[w * h];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        String code;
        try {
            code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        } catch (ReaderException e) {
            return;
        }
        scanned = true;
        closeCamera();
        presenter.cancelOfVerify(code, new MyCallBack<CancelOfVerifyBack>() {
            @Override
            public void callback(CancelOfVerifyBack back) {
                tvResult.setText("核销成功\n" + back.getTitle());
            }

            @Override
            public void failed(CancelOfVerifyBack back) {
                tvResult.setText(back.getMsg());
            }
        });
    }

    private void closeCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
