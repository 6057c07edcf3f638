/*
 * Backs a RecyclerView of ChangBean text rows whose edit and delete icons appear only in edit
 * mode. The owner fills the rows with updateList, switches the mode with updateState, and receives
 * taps through ItemClickListener. Outside edit mode a row tap reports click; inside it the icons
 * report edit or delete. Each of these changes rebinds all rows through notifyDataSetChanged.
 */
package com.fentato.job.common.act.modules.instance.frg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ChangAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty; updateList replaces it with the caller's own list object rather than a copy,
     * so later changes the caller makes to that list show on the next rebind.
     */
    private List<ChangBean> mDatas = new ArrayList<>();
    private ChangAdp.ItemClickListener itemClickListener;
    private int checkedPositon = -1;
    private boolean isEditAble;

    public ChangAdp(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so type 1 is the only case that onCreateViewHolder and
        // onBindViewHolder handle.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(getItemViewType(position) == 1) {
            final SelectOneHolder holder1 = (SelectOneHolder) holder;
            ChangBean data = mDatas.get(position);
            UIUtil.setTxt(holder1.tv_chang_content, data.getContent());
            // Both branches install a listener on each of the three views, including empty ones,
            // because holders are recycled. A row last bound in the other mode would otherwise
            // keep its old listeners, e.g. a row tap in edit mode would still fire click.
            if (isEditAble) {
                holder1.iv_chang_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.edit(v, position);
                        }
                    }
                });
                holder1.iv_chang_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.delete(v, position);
                        }
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder1.iv_chang_edit.setVisibility(View.VISIBLE);
                holder1.iv_chang_delete.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.click(v, position);
                        }
                    }
                });
                holder1.iv_chang_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                holder1.iv_chang_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // INVISIBLE rather than GONE keeps the icons' space in the layout, so the text
                // does not shift when the mode changes.
                holder1.iv_chang_edit.setVisibility(View.INVISIBLE);
                holder1.iv_chang_delete.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_chang, viewGroup, false);
                holder = new SelectOneHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Appends the given rows after the current ones and rebinds all rows.
     */
    public void addList(List<ChangBean> list) {
        if (null == mDatas) {
            return;
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ChangAdp.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void check(int position) {
        this.checkedPositon = position;
        notifyDataSetChanged();
    }

    public void updateList(List<ChangBean> list) {
        // A null list leaves the current rows untouched.
        if (null == list) {
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }

    public void updateState(boolean isEditAble) {
        this.isEditAble = isEditAble;
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // Removes one row and notifies only that removal, so RecyclerView animates it without
        // rebinding every row.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Callbacks receive the tapped view and the position captured when the row was bound; click
     * fires only outside edit mode, and edit and delete only inside it.
     */
    public interface ItemClickListener {
        void click(View v, int position);

        void delete(View v, int position);

        void edit(View v, int position);
    }

    /**
     * Looks up the content text and the two icon views once per inflated row, so binding does not
     * search the view tree again.
     */
    class SelectOneHolder extends RecyclerView.ViewHolder {
        TextView tv_chang_content;
        ImageView iv_chang_edit;
        ImageView iv_chang_delete;

        SelectOneHolder(View view) {
            super(view);
            tv_chang_content = (TextView) view.findViewById(R.id.tv_chang_content);
            iv_chang_edit = (ImageView) view.findViewById(R.id.iv_chang_edit);
            iv_chang_delete = (ImageView) view.findViewById(R.id.iv_chang_delete);
        }
    }
}
