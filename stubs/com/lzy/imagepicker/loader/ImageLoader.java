// Stand-in for com.lzy.imagepicker: the app's way to draw a picture file into the picker grid.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Only displayImage; the library's loader also declares clearMemoryCache.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
