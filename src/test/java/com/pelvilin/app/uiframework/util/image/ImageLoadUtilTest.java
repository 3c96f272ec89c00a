/*
 * Loads pictures through ImageLoadUtil and the older GlideLoadUtil into 100×100 ImageViews and
 * checks the resulting bitmaps. Source files are written to the app's cache directory first. Loads
 * finish asynchronously, so placeholder and error drawables are checked right after the calls and
 * the final bitmaps only after every view has a drawable. Expected sizes follow from scaling the
 * 80×60 picture to the fixed view size.
 */
package com.pelvilin.app.uiframework.util.image;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.pelvilin.app.uiframework.R;
import com.pelvilin.scriptkillbusiness.ScreenTestBase;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import wss.www.ycode.cn.rxandroidlib.utils.glide.*;

/** ImageLoadUtil and the older GlideLoadUtil (wss...utils.glide): each load ends in the ImageView. */
public class ImageLoadUtilTest extends ScreenTestBase {

    /**
     * Each view gets fixed 100×100 layout params, so loaders that size to the target have a known
     * size to scale to.
     */
    private ImageView[] views(int n) {
        ImageView[] views = new ImageView[n];
        for (int i = 0; i < n; i++) {
            views[i] = new ImageView(app());
            views[i].setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        }
        return views;
    }

    private void loaded(ImageView[] views) {
        // Polls the main looper until every view has a drawable; it fails after the base class's
        // timeout if any load never completes.
        waitFor("pictures", () -> Arrays.stream(views).allMatch(v -> v.getDrawable() != null));
    }

    private String file(String name, int w, int h) throws Exception {
        File file = new File(app().getCacheDir(), name);
        // The image format comes from the last three characters of the name ("png" or "gif"), and
        // the pixels are all black.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), name.substring(name.length() - 3), file);
        return file.getPath();
    }

    private static Bitmap bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void imageLoadUtilLoadsEachKind() throws Exception {
        ImageLoadUtil util = ImageLoadUtil.INSTANCE;
        String pic = file("p.png", 80, 60);
        ImageView[] v = views(7);
        util.loadNormalImg(app(), pic, v[0]);
        util.loadNormalImg(app(), pic, v[1], 40, 30);
        util.loadCircleImg(app(), pic, v[2]);
        util.loadGif(app(), file("g.gif", 20, 20), v[3]);
        Bitmap halves = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[60 * 60];
        // Left 30 columns black, right 30 white; after blurring, column 30 sits on the edge, so
        // its red channel must fall strictly between 0x40 and 0xC0.
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 60 < 30 ? 0xFF000000 : 0xFFFFFFFF;
        halves.setPixels(pixels, 0, 60, 0, 0, 60, 60);
        util.gaussianBlur(app(), halves, v[4]);
        // A path that does not exist, so only the head_def resource can be shown.
        util.loadNormalImg(app(), pic + ".none", v[5], R.mipmap.head_def);
        util.loadNormalImgOfInside(app(), pic, v[6], R.mipmap.head_def);
        // Checked before waiting, so the head_def drawable must already be set when the call
        // returns.
        assertEquals(R.mipmap.head_def, shadowOf(v[5].getDrawable()).getCreatedFromResId());
        loaded(v);
        // 80×60 scaled to the 100-pixel width gives a height of 60 × 100 / 80 = 75.
        assertEquals(75, bitmap(v[0]).getHeight());
        assertEquals(40, bitmap(v[1]).getWidth());
        assertEquals(30, bitmap(v[1]).getHeight());
        // The circle crop yields a square bitmap.
        assertEquals(bitmap(v[2]).getWidth(), bitmap(v[2]).getHeight());
        assertTrue(v[3].getDrawable() instanceof GifDrawable);
        // The inside-fit load yields a square bitmap whose top-left pixel has alpha 0, so the
        // 80×60 picture is padded rather than cropped.
        assertEquals(bitmap(v[6]).getWidth(), bitmap(v[6]).getHeight());
        assertEquals(0, bitmap(v[6]).getPixel(0, 0) >>> 24);
        int red = (bitmap(v[4]).getPixel(30, 30) >> 16) & 0xff;
        assertTrue("blurred edge " + red, red > 0x40 && red < 0xC0);
    }

    @Test
    public void glideLoadUtilLoadsEachKind() throws Exception {
        String pic = file("q.png", 80, 60);
        ImageView[] v = views(5);
        GlideLoadUtil.loadImage(pic, v[0]);
        GlideLoadUtil.loadCircleImage(pic, v[1]);
        GlideLoadUtil.loadCircleImage(R.mipmap.head_def, v[2]);
        GlideLoadUtil.loadRoundCornerImage(app(), pic, v[3], 8f);
        GlideLoadUtil.loadRoundedCornersAdjustImage(pic, v[4], 8f, GlideRoundCornerTransform.CornerType.TOP, R.mipmap.head_def);
        assertEquals(R.mipmap.head_def, shadowOf(v[4].getDrawable()).getCreatedFromResId());
        loaded(v);
        assertEquals(75, bitmap(v[0]).getHeight());
        // The circle load fills the view, giving a height of 100 rather than the 75 of the plain
        // load.
        assertEquals(100, bitmap(v[1]).getHeight());
        assertEquals(100, bitmap(v[3]).getWidth());
    }
}
