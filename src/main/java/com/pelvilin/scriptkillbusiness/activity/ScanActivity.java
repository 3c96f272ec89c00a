/*
 * Coordinates the camera with three pieces of state: hasSurface follows the SurfaceView, camera is
 * set while a preview runs, and scanned turns true at the first decoded code. surfaceCreated and
 * onResume both try to open the camera, and surfaceDestroyed and onPause both close it. openCamera
 * returns early when a camera is open or a code was read, so the paired calls never open it twice.
 * The decoded text is passed to cancelOfVerify.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.CancelOfVerifyBack;

import java.io.IOException;

/**
 * Scans a booking's QR code from the camera's preview frames and verifies it; the result or the
 * backend's message is shown. The camera previews on the layout's surface once it exists and is
 * released on pause. Frames without a readable code are skipped; after the first code the camera
 * stays closed.
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    @BindView(R.id.sv_preview)
    SurfaceView svPreview;
    @BindView(R.id.tv_result)
    TextView tvResult;
    /**
     * Non-null only between a successful open and closeCamera; it also serves as the already-open
     * check.
     */
    Camera camera;
    /**
     * The size of the preview frames, read once when the camera opens.
     */
    private Camera.Size previewSize;
    /**
     * onResume can open the camera only once the surface exists, since the preview needs a display
     * holder.
     */
    private boolean hasSurface;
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
        svPreview.getHolder().addCallback(this);
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasSurface) openCamera(svPreview.getHolder());
    }

    @Override
    public void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        if (scanned || camera != null) return;
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // Without a display the preview cannot start, so the camera is released at once and
            // left null.
            closeCamera();
            return;
        }
        // Frame buffers are read with this size, so it must be set before the preview callback
        // starts delivering frames.
        previewSize = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (scanned) return;
        String code;
        try {
            // Only the luminance plane at the front of the frame is used. The crop covers the
            // whole frame from (0,0), with no mirroring.
            code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, previewSize.width, previewSize.height, 0, 0, previewSize.width, previewSize.height, false)))).getText();
        } catch (ReaderException e) {
            return;
        }
        // The flag is set before closing, so frames still queued return early and onResume will
        // not reopen the camera.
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
            // The callback is removed before stopping, so no frame reaches onPreviewFrame for a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
