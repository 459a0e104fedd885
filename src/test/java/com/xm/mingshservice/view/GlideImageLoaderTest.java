/*
 * Checks the image loader: createImageView gives a rounded-corner view, and displayImage loads a
 * PNG file path into it. Each test writes solid 20x20 PNGs to the cache dir and lays out every
 * view at 100x100 before loading. It then waits until a drawable arrives, draws the view into a
 * bitmap and samples its pixels. Native graphics mode is needed so that PNG encoding and drawing
 * produce real pixels.
 */
package com.xm.mingshservice.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.xm.mingshservice.TestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideImageLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Laying out gives the view its 100x100 size; Glide waits for a measured size before loading,
     * so tests call this before displayImage.
     */
    private static Bitmap draw(View view) {
        view.layout(0, 0, 100, 100);
        Bitmap shot = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /**
     * Writes a solid square PNG of one colour and returns its path. A second call with the same
     * name overwrites the file.
     */
    private String png(String name, int color) throws Exception {
        Bitmap image = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void displaysTheFileInARoundedView() throws Exception {
        GlideImageLoader loader = new GlideImageLoader();
        ImageView view = loader.createImageView(context);
        assertTrue(view instanceof XCRoundRectImageView);
        draw(view);
        loader.displayImage(context, png("red.png", Color.RED), view);
        // Loading is asynchronous, so this polls until the drawable is set.
        TestSupport.waitUntil(() -> view.getDrawable() != null);
        Bitmap shot = draw(view);
        // The centre and the middle of the top edge are red, so the image fills the view.
        assertEquals(Color.RED, shot.getPixel(50, 50));
        assertEquals(Color.RED, shot.getPixel(50, 0));
        // The top-left corner pixel is fully transparent, which shows the corners are rounded off.
        assertEquals(0, shot.getPixel(0, 0));
    }

    @Test
    public void eachBannerPageShowsItsOwnImage() throws Exception {
        GlideImageLoader loader = new GlideImageLoader();
        ImageView first = loader.createImageView(context);
        ImageView second = loader.createImageView(context);
        draw(first);
        draw(second);
        loader.displayImage(context, png("red.png", Color.RED), first);
        // Two loads are in flight at once and must not swap targets: each view keeps its own
        // colour.
        loader.displayImage(context, png("blue.png", Color.BLUE), second);
        TestSupport.waitUntil(() -> first.getDrawable() != null && second.getDrawable() != null);
        assertEquals(Color.RED, draw(first).getPixel(50, 50));
        assertEquals(Color.BLUE, draw(second).getPixel(50, 50));
    }
}
