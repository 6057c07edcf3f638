// Stand-in for Umeng share's image media: holds the bitmap or drawable resource to share.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage {
    private final Context context;
    private Bitmap bitmap;
    private final int resId;

    public UMImage(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    /** The image as a bitmap (a resource is decoded on first use). */
    public Bitmap asBitmap() {
        if (bitmap == null && resId != 0) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        return bitmap;
    }
}
