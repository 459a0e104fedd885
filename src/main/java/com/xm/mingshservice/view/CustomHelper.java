/*
 * Holds the settings for one TakePhoto request and starts a gallery pick or a camera capture with
 * them. The instance flags and crop sizes control cropping, compression, gallery choice and image
 * correction. onClick creates the output file, applies the compression and picker options to the
 * given TakePhoto, and only then starts the action. maxNums is static, so the most recent of call
 * sets it for every instance.
 */
package com.xm.mingshservice.view;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.LubanOptions;
import org.devio.takephoto.model.TakePhotoOptions;

/**
 * 此类用于配置TakePhoto的属性，属性配置完成后，
 * 调用takePhoto的方法开启动作。
 */

public class CustomHelper {

    /**
     * 100 * 1024 = 102400, the size limit passed to both compression modes.
     */
    private static final int maxSize = 100 * 1024;

    public boolean isCrop_bytake = true;
    public boolean isCrop_byphoto = true;
    public boolean isCompress = true;
    public boolean isSaveOldPic = true;
    public boolean isUseOwnerGallery = true;
    public boolean isCorrectYes = false;
    public boolean isAspectYes = true;
    public boolean isSelectFromPhoto = true;
    /**
     * Static, so each call to of overwrites the limit for all instances.
     */
    public static int maxNums;
    /**
     * The crop width and height serve as the crop aspect or output size and also as the
     * compression limits.
     */
    public int cropWidth = 800;
    public int cropHeight = 800;


    private CustomHelper() {

    }

    /**
     * @param maxNums 从媒体库选择照片时最多可选的数量
     */
    public static CustomHelper of(int maxNums) {
        CustomHelper.maxNums = maxNums;
        return new CustomHelper();
    }

    /**
     *
     * @param type 照片选择类型，支持两种，photo ：从相册中选择照片、camera ：拍摄照片
     */
    public void onClick(String type, TakePhoto takePhoto) {
        // The file name comes from the current time in milliseconds, so two calls in the same
        // millisecond target the same file.
        File file = new File(Environment.getExternalStorageDirectory(), "/images/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Log.d("CustomHelper","========" + file.getAbsolutePath());
        Uri imageUri = Uri.fromFile(file);

        // Compression is set up with no progress bar and with Luban rules, because
        // useDefaultCompress is passed as false.
        configCompress(takePhoto, isCompress, false, false);
        configTakePhotoOption(takePhoto);
        switch (type) {
            case "photo":
                // With maxNums of zero or less, a "photo" request starts nothing.
                if (maxNums > 0) {
                    // With cropping on, one image is picked and cropped into imageUri; several
                    // images can be picked only when cropping is off.
                    if (isCrop_byphoto) {
                        takePhoto.onPickFromGalleryWithCrop(imageUri, getCropOptions(isCrop_byphoto, false, isAspectYes));
                    } else {
                        takePhoto.onPickMultiple(maxNums);
                    }
                }
                break;

            case "camera":
                // A type other than "photo" or "camera" matches no case and starts nothing.
                if (isCrop_bytake) {
                    takePhoto.onPickFromCaptureWithCrop(imageUri, getCropOptions(isCrop_bytake, false, isAspectYes));
                } else {
                    takePhoto.onPickFromCapture(imageUri);
                }
                break;
        }
    }

    /**
     * 配置TakePhotoOption
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // The options are set only when the flags are true; otherwise the builder keeps its
        // defaults.
        if (isUseOwnerGallery) builder.setWithOwnGallery(true);
        if (isCorrectYes) builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    /**
     * 配置压缩参数
     *
     * @param showProgressBar    压缩过程是否显示进度条
     * @param useDefaultCompress 是否使用自带的压缩规则，否则使用Luban压缩
     */
    private void configCompress(TakePhoto takePhoto, boolean isEnable, boolean showProgressBar, boolean useDefaultCompress) {
        if (!isEnable) {
            // Turning compression off passes a null config rather than skipping the call.
            takePhoto.onEnableCompress(null, false);
            return;
        }
        CompressConfig config;
        //使用自带的压缩规则
        if (useDefaultCompress) {
            // The pixel limit is the larger crop side; with 800 by 800 it is 800.
            config = new CompressConfig.Builder().setMaxSize(maxSize).setMaxPixel(cropWidth >= cropHeight ? cropWidth : cropHeight).enableReserveRaw(isSaveOldPic).create();
        } else {
         //如果使用Luban压缩，则用单独创建的配置
            config = CompressConfig.ofLuban(new LubanOptions.Builder().setMaxHeight(cropHeight).setMaxWidth(cropWidth).setMaxSize(maxSize).create());
            config.enableReserveRaw(isSaveOldPic);
        }

        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * Returns null when cropping is off; onClick passes false for imgWithCrop, so TakePhoto's own
     * crop tool is not requested.
     */
    private CropOptions getCropOptions(boolean isCrop, boolean imgWithCrop, boolean isAspect) {
        if (!isCrop)
            return null;

        CropOptions.Builder builder = new CropOptions.Builder();
        // With the aspect flag, 800 by 800 fixes only a 1:1 ratio; without it, the output is fixed
        // at 800 by 800 pixels.
        if (isAspect) {
            builder.setAspectX(cropWidth).setAspectY(cropHeight);
        } else {
            builder.setOutputX(cropWidth).setOutputY(cropHeight);
        }
        builder.setWithOwnCrop(imgWithCrop);
        return builder.create();
    }

}
