package com.fentato.job.util.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner image into its view; the app supplies the loading (e.g. Glide).
 */
public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
