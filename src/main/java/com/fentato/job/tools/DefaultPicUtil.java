/*
 * Builds Glide request options that show one drawable as placeholder, fallback and error image:
 * one set for company pictures, one for head pictures.
 */
package com.fentato.job.tools;

import com.bumptech.glide.request.RequestOptions;
import com.fentato.job.R;

public class DefaultPicUtil {
    /**
     * Each call builds a fresh options object, so changes one caller makes do not reach another.
     */
    public static RequestOptions getDefaultCompanyPic(){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.notice_morenpic)
                .fallback(R.drawable.notice_morenpic)
                .error(R.drawable.notice_morenpic);
        return options;
    }
    public static RequestOptions getDefaultHeadPic(){
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.mine_morenpic)
                .fallback(R.drawable.mine_morenpic)
                .error(R.drawable.mine_morenpic);
        return options;
    }
}
