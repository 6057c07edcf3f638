/*
 * Shows a list of LocalMedia items as image tiles, loading each item's path with Glide into a view
 * inflated from item_image_list. setList supplies the data, and an optional listener receives the
 * adapter position and view of a tapped tile.
 */
package com.fentato.job.hr.mine.act;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fentato.job.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class RoundImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<LocalMedia> list = new ArrayList<>();
    private Context context;
    private LayoutInflater mInflater;
    public RoundImageAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list itself without notifying the adapter; callers must notify it after the
     * change to redraw.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_image_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final int position) {
        MyViewHolder viewHolder  = (MyViewHolder) holder;
        LocalMedia localMedia=list.get(position);
        // Crops to fill the tile, shows a color while loading, and caches both the source and the
        // transformed image on disk.
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.color.txt6_color)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(holder.itemView.getContext())
                .load(localMedia.getPath())
                .apply(options)
                .into(viewHolder.iv_image_image);
        // The listener is checked at bind time, so one set later only takes effect on rows bound
        // after that point.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens, not taken from the bind argument,
                    // so it follows later moves of the row.
                    int pos = holder.getAdapterPosition();
                    mItemClickListener.onItemClick(pos, v);
                }
            });
        }
    }

    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so all tiles share one layout.
        return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image_image;
        public MyViewHolder(View itemView) {
            super(itemView);
            iv_image_image=(ImageView) itemView.findViewById(R.id.iv_image_image);
        }
    }

}
