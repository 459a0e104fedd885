/**
 * Stand-in for the banner library's ImageLoader (com.youth.banner): the banner asks it for an
 * ImageView per page and has it display each page's image.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
