/*
 * Loads each banner image from its path with Glide into a rounded-corner image view.
 */
package com.xm.mingshservice.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast assumes every banner item is a String; any other type throws
        // ClassCastException.
        String url = (String) path;
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public ImageView createImageView(Context context) {
        //圆角的ImageView
        return new XCRoundRectImageView(context);
    }
}
