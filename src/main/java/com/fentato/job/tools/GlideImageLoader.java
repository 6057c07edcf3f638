/*
 * Adapts the banner ImageLoader to Glide, which loads whatever path object it is given straight
 * into the ImageView.
 */
package com.fentato.job.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fentato.job.util.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .into(imageView);
    }
}
