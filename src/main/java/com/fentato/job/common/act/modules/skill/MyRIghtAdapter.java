/*
 * Feeds a RecyclerView from a list of MyBean rows, where each row's isHeader flag picks either a
 * title layout or a text-item layout. getItemViewType turns that flag into a type code,
 * onCreateViewHolder inflates the matching layout and holder for the code, and onBindViewHolder
 * casts back by the same code to fill the title or the text. Under a StaggeredGridLayoutManager,
 * header rows are stretched across all columns. Rows are replaced as a whole through updateList.
 */
package com.fentato.job.common.act.modules.skill;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;

import java.util.ArrayList;
import java.util.List;

public class MyRIghtAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private List<MyBean> mDatas = new ArrayList<>();

    public MyRIghtAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks header rows and 0 plain rows; onCreateViewHolder and onBindViewHolder both
        // branch on these two codes, so all three must stay in step.
        if(mDatas.get(position).isHeader){
            return 1;
        }else{
            return 0;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==1){
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_right_title, parent, false);
            HeadrHolder holder = new HeadrHolder(view);
            return holder;
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_scroll_right, parent, false);
            SelectOneHolder holder = new SelectOneHolder(view);
            return holder;
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the bean at this position; the cast holds because the holder
        // was created for that same type.
        if (getItemViewType(position) == 1) {
            HeadrHolder headrHolder = (HeadrHolder) holder;
            setFullSpan(headrHolder);
            headrHolder.right_title.setText(mDatas.get(position).getHeader());
        } else {
            SelectOneHolder selectOneHolder = (SelectOneHolder) holder;
            selectOneHolder.right_text.setText(mDatas.get(position).getText());
        }
    }

    /**
     * Has an effect only when the row's layout params are staggered-grid params; under other
     * layout managers a header takes one cell like any other row.
     */
    protected void setFullSpan(RecyclerView.ViewHolder holder) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            params.setFullSpan(true);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class HeadrHolder extends RecyclerView.ViewHolder {
        TextView right_title;

        HeadrHolder(View itemView) {
            super(itemView);
            right_title = (TextView) itemView.findViewById(R.id.right_title);
        }
    }

    class SelectOneHolder extends RecyclerView.ViewHolder {
        TextView right_text;

        SelectOneHolder(View itemView) {
            super(itemView);
            right_text = (TextView) itemView.findViewById(R.id.right_text);

        }
    }

    //数据刷新
    public void updateList(List<MyBean> datas) {
        // A null list is ignored and the previous rows stay shown. Otherwise the caller's list is
        // kept by reference, so the caller's later edits to it appear after the next refresh.
        if (datas == null) {
            return;
        }
        mDatas = datas;
        notifyDataSetChanged();
    }

    //点击事件接口回调----开始
    public interface ItemClickListener {
        void click(View view, int position);
    }

    private ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
