/*
 * Opens the PictureSelector gallery for exactly one image, with optional cropping and with
 * compression always on. The chosen result comes back to the calling activity under
 * REQUEST_SINGLE.
 */
package com.fentato.job.tools;

import android.app.Activity;

import com.fentato.job.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

/**
 * 单张图片选择(头像、logo、证件), 结果以请求码 189 回到 onActivityResult.
 */
public class PicSelectTool {
    public static final int REQUEST_SINGLE = 189;

    /**
     * @param crop    是否按 aspectX:aspectY 裁剪
     */
    public static void selectSinglePic(Activity activity, boolean crop, int aspectX, int aspectY) {
        // aspectX and aspectY are passed even when crop is false. Cropped output is compressed at
        // quality 60, and files below the minimum compress size of 100 are left as they are.
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(crop)
                .withAspectRatio(aspectX, aspectY)
                .compress(true)
                .cropCompressQuality(60)
                .minimumCompressSize(100)
                .forResult(REQUEST_SINGLE);
    }
}
