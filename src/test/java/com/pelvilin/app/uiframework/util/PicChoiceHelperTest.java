/*
 * Checks that each PicChoiceHelper picker starts the expected selector screen with the given
 * request code and fills the shared PictureSelectionConfig with its options. It also checks that
 * GlideEngine loads plain, grid and folder thumbnails at their respective sizes. Finally, it
 * checks that GlideEngine routes a tall picture to the long-image view with loading callbacks, and
 * an ordinary picture back to the normal preview.
 */
package com.pelvilin.app.uiframework.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.*;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.*;
import com.luck.picture.lib.config.*;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.DoubleUtils;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.pelvilin.app.uiframework.R;
import com.pelvilin.app.uiframework.glide.GlideEngine;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.*;
import java.lang.reflect.Field;

/** The pickers and their image engine GlideEngine. */
public class PicChoiceHelperTest extends ScreenTestBase {
    private FragmentActivity activity;

    /**
     * Resets the selector's double-click guard, runs the picker, checks the started screen and
     * request code, and returns the global config the picker filled.
     */
    private PictureSelectionConfig open(Runnable picker, int requestCode, Class<?> screen) throws Exception {
        // the selector drops an opening within 800 ms (wall clock) of the last one
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Clearing the timestamp lets several pickers open one after another within a single test.
        last.setLong(null, 0);
        picker.run();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        // The picker must install the shared engine instance as the global image engine.
        assertSame(GlideEngine.createGlideEngine(), PictureSelectionConfig.imageEngine);
        return PictureSelectionConfig.getInstance();
    }

    @Test
    public void pickersOpenSelectorWithTheirOptions() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PicChoiceHelper helper = PicChoiceHelper.INSTANCE;
        PictureSelectionConfig c = open(() -> helper.choiceImage(activity, 9, false, null, 1000), 1000, PictureSelectorActivity.class);
        assertEquals(PictureMimeType.ofImage(), c.chooseMode);
        assertEquals(9, c.maxSelectNum);
        assertEquals(PictureConfig.MULTIPLE, c.selectionMode);
        assertEquals(3, c.imageSpanCount);
        assertTrue(c.isCompress && !c.isGif);
        assertEquals(R.style.picture_white_style, c.themeStyleId);

        // The camera picker opens the camera screen in single mode with free-style cropping and
        // compression off.
        c = open(() -> helper.openCamera(activity, 3, true, null, 909), 909, PictureSelectorCameraEmptyActivity.class);
        assertEquals(PictureConfig.SINGLE, c.selectionMode);
        assertTrue(c.enableCrop && c.freeStyleCropEnabled && c.hideBottomControls && !c.isCompress);

        c = open(() -> helper.choiceVideo(activity, 1, true, null, 188), 188, PictureSelectorActivity.class);
        assertEquals(PictureMimeType.ofVideo(), c.chooseMode);
        assertEquals(PictureConfig.SINGLE, c.selectionMode);
        assertEquals(4, c.imageSpanCount);

        // 15 seconds is stored as 15000 ms; the all-media picker allows one video next to 6 items,
        // enables GIFs and uses the default theme.
        c = open(() -> helper.choiceAll(activity, 6, 15, true, null, 188), 188, PictureSelectorActivity.class);
        assertEquals(PictureMimeType.ofAll(), c.chooseMode);
        assertEquals(6, c.maxSelectNum);
        assertEquals(1, c.maxVideoSelectNum);
        assertEquals(15000, c.videoMaxSecond);
        assertTrue(c.isGif);
        assertEquals(R.style.picture_default_style, c.themeStyleId);
    }

    /**
     * Writes a blank PNG of the given size to the app cache and returns its path.
     */
    private String png(String name, int w, int h) throws Exception {
        File file = new File(app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private ImageView view() {
        ImageView view = new ImageView(app());
        // Fixed layout params give Glide a definite target size for these views.
        view.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        return view;
    }

    @Test
    public void glideEngineLoadsPictures() throws Exception {
        GlideEngine engine = GlideEngine.createGlideEngine();
        ImageView plain = view(), grid = view(), folder = view(), preview = view();
        String pic = png("a.png", 60, 60);
        engine.loadImage(app(), pic, plain);
        engine.loadGridImage(app(), pic, grid);
        engine.loadFolderImage(app(), pic, folder);
        waitFor("pictures", () -> plain.getDrawable() != null && grid.getDrawable() != null && folder.getDrawable() != null);
        // The same 60×60 source yields drawables 100, 200 and 180 wide, one width per loading
        // method.
        assertEquals(100, plain.getDrawable().getIntrinsicWidth());
        assertEquals(200, grid.getDrawable().getIntrinsicWidth());
        assertEquals(180, folder.getDrawable().getIntrinsicWidth());

        StringBuilder steps = new StringBuilder();
        OnImageCompleteCallback callback = new OnImageCompleteCallback() {
            public void onShowLoading() {
                steps.append("show ");
            }

            public void onHideLoading() {
                steps.append("hide");
            }
        };
        SubsamplingScaleImageView longView = new SubsamplingScaleImageView(app());
        // A 30×300 picture is shown in the long-image view, which becomes visible while the
        // preview is hidden, with show and then hide reported.
        engine.loadImage(app(), png("long.png", 30, 300), preview, longView, callback);
        waitFor("long picture", () -> steps.toString().endsWith("hide"));
        assertEquals("show hide", steps.toString());
        assertEquals(View.VISIBLE, longView.getVisibility());
        assertEquals(View.GONE, preview.getVisibility());
        // An ordinary picture with no callback swaps the views back: the preview becomes visible
        // and the long view is hidden.
        engine.loadImage(app(), pic, preview, longView, null);
        waitFor("preview", () -> preview.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, longView.getVisibility());
    }
}
