/*
 * Shows a grid of picked media with an optional add tile at the end. The add tile is shown only
 * while the list holds fewer items than selectMax. Each row inflates the same layout and shows
 * either its add area or its image area. Clicking the add tile calls the add listener. The delete
 * button either hands the row's current position to a registered delete listener or removes the
 * item from the shared list itself. Image rows also forward clicks to an item listener when one
 * was set before binding.
 */
package com.fentato.job.hr.mine.act;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.fentato.job.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes: TYPE_CAMERA marks the trailing add tile, TYPE_PICTURE a tile showing one
     * selected media item.
     */
    public final static int TYPE_CAMERA = 1;
    public final static int TYPE_PICTURE = 2;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on selected items; once the list reaches it, the add tile is no longer counted.
     */
    private int selectMax = 9;
    private LayoutInflater mInflater;
    private Context context;
    private onAddPicClickListener mOnAddPicClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list object itself, so the built-in delete path below removes from that
     * same list. No notify call is made here, so the caller must refresh the adapter.
     */
    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    /**
     * Adds one slot for the add tile while under the cap: 3 items with a cap of 9 give 4 rows, and
     * 9 items give 9 rows with no add tile.
     */
    @Override
    public int getItemCount() {
        if (list.size() < selectMax) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowAddItem(position)) {
            return TYPE_CAMERA;
        } else {
            return TYPE_PICTURE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use the same layout; onBindViewHolder switches which half is visible.
        View view = mInflater.inflate(R.layout.item_image_grid, parent, false);
        return new GridImageAdapter.MyViewHolder(view);
    }

    /**
     * The add tile is the slot just past the last item, so its position equals the list size. At
     * the cap, getItemCount never reaches that position.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        //未达到最大数量时，显示继续添加的图标
        if (getItemViewType(position) == TYPE_CAMERA) {
            holder.rl_image_add.setVisibility(View.VISIBLE);
            holder.rl_image_image.setVisibility(View.GONE);
            holder.rl_image_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAddPicClickListener != null) {
                        mOnAddPicClickListener.onAddPicClick();
                    }
                }
            });
        } else {
            holder.rl_image_add.setVisibility(View.GONE);
            holder.rl_image_image.setVisibility(View.VISIBLE);
            holder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position is read at click time rather than captured at bind time, since
                    // earlier removals shift rows without rebinding this holder.
                    int position = viewHolder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界,具体可参考getAdapterPosition()源码，
                    if (position != RecyclerView.NO_POSITION) {
                        // A registered delete listener takes over entirely and the list is left
                        // untouched. Without one, the item is removed here and the following rows
                        // are rebound so their positions stay current.
                        if (mOnItemDeleteListener!=null){
                            mOnItemDeleteListener.onItemDelete(position, v);
                        } else {
                            list.remove(position);
                            notifyItemRemoved(position);
                            notifyItemRangeChanged(position, list.size());
                        }
                    }
                }
            });
            LocalMedia media = list.get(position);
            // Glide crops the image to fill the cell and shows a solid colour until it loads. It
            // caches both the source and the resized images on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.txt6_color)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(viewHolder.itemView.getContext())
                    .load(media.getPath())
                    .apply(options)
                    .into(holder.iv_image_image);
            //itemView 的点击事件
            if (mItemClickListener != null) {
                // The click handler is attached only if a listener was set before this bind; rows
                // bound earlier keep no handler.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * Holds the four child views, looked up once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_image_add;
        RelativeLayout rl_image_image;
        ImageView iv_image_image;
        LinearLayout ll_del;

        public MyViewHolder(View view) {
            super(view);
            rl_image_add = view.findViewById(R.id.rl_image_add);
            rl_image_image = view.findViewById(R.id.rl_image_image);
            iv_image_image = view.findViewById(R.id.iv_image_image);
            ll_del = view.findViewById(R.id.ll_del);
        }
    }

    protected OnItemClickListener mItemClickListener;
    protected OnItemDeleteListener mOnItemDeleteListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    public interface OnItemDeleteListener {
        void onItemDelete(int position, View v);
    }

    public void setOnItemDeleteListener(OnItemDeleteListener mOnItemDeleteListener) {
        this.mOnItemDeleteListener = mOnItemDeleteListener;
    }

}
