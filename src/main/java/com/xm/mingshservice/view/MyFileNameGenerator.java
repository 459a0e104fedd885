/*
 * Names the files in the video cache for each URL, keeping the URL's readable tail when it is long
 * enough and falling back to an MD5 hash.
 */
package com.xm.mingshservice.view;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class MyFileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    public MyFileNameGenerator() {
    }

    public String generate(String url) {
        String extension = this.getExtension(url);
        int last = url.lastIndexOf('.');
        // For example, "…/abcdefghijklmnopqrst.mp4" yields the 18 characters before the last dot
        // followed by ".mp4".
        if (url.length() > 18 && last > 18) {
            return url.substring(last-18);
        }
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');
        // The extension is used only when the dot comes after the last slash and dotIndex + 6 >
        // length, which means it has at most four characters.
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > url.length() ? url.substring(dotIndex + 1, url.length()) : "";
    }
}
