/*
 * Turns a list of LocalMedia into image cards. Each holder is a bare ImageView sized in code,
 * bound with Glide from the item's path, and a tap opens PictureSelector's external preview at
 * that image. The list given to the constructor is kept by reference, so later changes to it
 * appear once the adapter is notified.
 */
package com.fentato.job.personal.company.ui.adp;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.tools.DefaultPicUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 公司详情的照片轮播：每张图一张卡片，点开大图预览
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    private final Context mContext;
    private final List<LocalMedia> mPics;

    public CardAdapter(Context context, List<LocalMedia> pics) {
        mContext = context;
        mPics = pics;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(mContext);
        // density turns dp into pixels: with density 3 and a 1080 px wide list, a card is 864 px
        // wide and 540 px tall, with 18 px side margins.
        float dp = mContext.getResources().getDisplayMetrics().density;
        // 卡片宽为列表宽的 80%，两侧露出相邻卡片
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams((int) (parent.getWidth() * 0.8f), (int) (180 * dp));
        lp.leftMargin = lp.rightMargin = (int) (6 * dp);
        imageView.setLayoutParams(lp);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new CardHolder(imageView);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, final int position) {
        Glide.with(mContext).load(mPics.get(position).getPath())
                .apply(DefaultPicUtil.getDefaultCompanyPic()).into(holder.imageView);
        // A new listener is set on each bind and replaces the one from the holder's previous
        // position; position is captured as it was at bind time.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Preview needs an Activity; with any other Context a tap does nothing.
                if (mContext instanceof Activity) {
                    PictureSelector.create((Activity) mContext)
                            .themeStyle(R.style.picture_default_style)
                            .openExternalPreview(position, mPics);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return mPics == null ? 0 : mPics.size();
    }

    /**
     * The item view is the ImageView itself, so no layout is inflated.
     */
    static class CardHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        CardHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }
}
