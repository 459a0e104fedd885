/*
 * Checks which TakePhoto calls CustomHelper.onClick makes for the photo and camera types, and with
 * which options. A dynamic proxy implements TakePhoto and records each method name in call order,
 * plus the arguments by name. click clears both records before each run. The number passed to of
 * and the helper's crop size, crop and compress flags choose the branch.
 */
package com.xm.mingshservice.view;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TakePhotoOptions;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomHelperTest {

    /**
     * Method names in call order, including repeats.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Arguments keyed by method name; if a method is called more than once, only its latest
     * arguments are kept.
     */
    private final Map<String, Object[]> args = new HashMap<>();

    /** Clicks with a TakePhoto that records the calls it gets and their arguments. */
    private void click(CustomHelper helper, String type) {
        calls.clear();
        args.clear();
        helper.onClick(type, (TakePhoto) Proxy.newProxyInstance(TakePhoto.class.getClassLoader(),
                new Class<?>[] {TakePhoto.class}, (proxy, method, a) -> {
                    calls.add(method.getName());
                    args.put(method.getName(), a);
                    return null;
                }));
    }

    @Test
    public void photoCropsFromGalleryAfterSettingOptions() {
        // With default flags, the photo type crops from the gallery.
        CustomHelper helper = CustomHelper.of(3);
        helper.cropWidth = 600;
        helper.cropHeight = 400;
        click(helper, "photo");
        assertEquals(asList("onEnableCompress", "setTakePhotoOptions", "onPickFromGalleryWithCrop"), calls);
        CompressConfig config = (CompressConfig) args.get("onEnableCompress")[0];
        LubanOptions luban = config.getLubanOptions();
        // The crop size becomes the Luban maximum width and height. The maximum size is 102400,
        // the raw image is not kept, and the second onEnableCompress argument is false.
        assertEquals("600x400 102400 true false", luban.getMaxWidth() + "x" + luban.getMaxHeight() + " "
                + luban.getMaxSize() + " " + config.isEnableReserveRaw() + " " + args.get("onEnableCompress")[1]);
        TakePhotoOptions options = (TakePhotoOptions) args.get("setTakePhotoOptions")[0];
        // The helper's own gallery is used, and image correction is off.
        assertTrue(options.isWithOwnGallery() && !options.isCorrectImage());
        Object[] pick = args.get("onPickFromGalleryWithCrop");
        CropOptions crop = (CropOptions) pick[1];
        // The aspect ratio is the crop size itself, 600 to 400, and TakePhoto's own crop is off.
        assertEquals("600x400 false", crop.getAspectX() + "x" + crop.getAspectY() + " " + crop.isWithOwnCrop());
        // The crop output is a file URI named by digits in an images folder, ending in .jpg.
        assertTrue(pick[0].toString().matches("file:.*/images/\\d+\\.jpg"));
    }

    @Test
    public void otherPhotoAndCameraBranches() {
        CustomHelper helper = CustomHelper.of(4);
        helper.isCrop_byphoto = false;
        click(helper, "photo");
        // With crop off and 4 passed to of, the helper picks multiple images with a limit of 4.
        assertEquals(4, args.get("onPickMultiple")[0]);
        click(CustomHelper.of(0), "photo");
        // With 0 passed to of, only the two setup calls happen and no pick is made.
        assertEquals(2, calls.size());

        helper = CustomHelper.of(1);
        click(helper, "camera");
        // The camera type with crop on captures with crop as its third call.
        assertEquals("onPickFromCaptureWithCrop", calls.get(2));
        helper.isCrop_bytake = false;
        helper.isCompress = false;
        click(helper, "camera");
        assertEquals(asList("onEnableCompress", "setTakePhotoOptions", "onPickFromCapture"), calls);
        // With compression off, onEnableCompress is still called, but with a null config.
        assertNull(args.get("onEnableCompress")[0]);
    }
}
