/*
 * Shows a list of PositionDetail records as rows, one view type and one holder that caches each
 * row's views. onBindViewHolder sets the intern label, the choose icon, the text fields and the
 * state colours from each record's fields, resetting colours on every bind. Callers load data with
 * addList (append) or updateList (replace) and drop rows with removeData; both loaders do a full
 * refresh. Row taps go to the listener set through setOnItemClickListener, with the row's current
 * position.
 */
package com.fentato.job.hr.mine.adp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class PositionManageAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the only view type, and getItemViewType returns it for every position, so
     * onCreateViewHolder's switch and onBindViewHolder's type check always take the TYPE_ITEM
     * branch.
     */
    private static final int TYPE_ITEM = 1;
    private Context mContext;
    /**
     * updateList replaces this reference with the caller's list rather than copying it, so later
     * addList and removeData calls change that same list object.
     */
    private List<PositionDetail> mDatas = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public PositionManageAdp(Context context){
        this.mContext = context;
    }
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch handles only TYPE_ITEM; any other viewType would return this null.
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType){
            case TYPE_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_position_manage, parent, false);
                viewHolder = new PositionHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listener is set again on every bind because holders are recycled. It reports the
        // holder's current layout position at the time of the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getLayoutPosition();
                if (itemClickListener !=null){
                    itemClickListener.click(view,pos);
                }
            }
        });
        if (getItemViewType(position)==TYPE_ITEM){
            PositionHolder holder1 = (PositionHolder) holder;
            PositionDetail detail = mDatas.get(position);
            // A recruit type of 2 shows the intern drawable; any other value uses GONE, so the
            // label takes no space in the row.
            if (detail.getRecruitType()==2){
                holder1.iv_position_label.setVisibility(View.VISIBLE);
                holder1.iv_position_label.setImageResource(R.drawable.position_intern);
            }else {
                holder1.iv_position_label.setVisibility(View.GONE);
            }

            // When show is true the choose icon is visible and the state text is hidden; otherwise
            // the icon turns INVISIBLE, keeping its space, and the state text appears.
            if (detail.getShow()){
                holder1.ig_click.setVisibility(View.VISIBLE);
                holder1.tv_position_state.setVisibility(View.GONE);
            }else {
                holder1.ig_click.setVisibility(View.INVISIBLE);
                holder1.tv_position_state.setVisibility(View.VISIBLE);
            }

            //是否选中
            if (detail.getChoose()){
                holder1.ig_click.setImageResource(R.drawable.ic_click);
            }else {
                holder1.ig_click.setImageResource(R.drawable.ic_notclick);
            }

            UIUtil.setTxt(holder1.tv_position_title, detail.getTitle());
            UIUtil.setTxt(holder1.parentName, detail.getParentName());
            UIUtil.setTxt(holder1.degreeName, detail.getDegreeName());
            UIUtil.setTxt(holder1.expirenceName, detail.getExpirenceName());
            UIUtil.setTxt(holder1.salaryName, detail.getSalarName());
            // The count gets a fixed suffix, so a view count of 12 shows as "12人查看".
            UIUtil.setTxt(holder1.tv_pm_count, detail.getViewCount()+"人查看");


            // Colours are reset to the defaults on every bind because a recycled holder may still
            // carry the grey hint colours from a closed row bound earlier.
            holder1.tv_position_state.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            holder1.tv_position_title.setTextColor(mContext.getResources().getColor(R.color.txt8_color));
            holder1.parentName.setTextColor(mContext.getResources().getColor(R.color.txt8_color));
            holder1.degreeName.setTextColor(mContext.getResources().getColor(R.color.txt8_color));
            holder1.expirenceName.setTextColor(mContext.getResources().getColor(R.color.txt8_color));
            holder1.salaryName.setTextColor(mContext.getResources().getColor(R.color.txt8_color));
            holder1.tv_pm_count.setTextColor(mContext.getResources().getColor(R.color.txt8_color));

            // Status 0 shows pending review in orange, 2 shows review failed in red, and 1 depends
            // on reNew; for any other status the state text is not set here, so a recycled holder
            // keeps its earlier text.
            if (detail.getStatus()==0){
                holder1.tv_position_state.setText("待审核");
                holder1.tv_position_state.setTextColor(mContext.getResources().getColor(R.color.my_orange));
            }else if (detail.getStatus()==1){
                // With reNew equal to 1 the state text is empty and keeps the theme colour; any
                // other reNew marks the row closed and greys the state and every text field.
                if (detail.getReNew()==1){
                    holder1.tv_position_state.setText("");
                }else {
                    holder1.tv_position_state.setText("已关闭");
                    holder1.tv_position_state.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                    holder1.tv_position_title.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                    holder1.parentName.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                    holder1.degreeName.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                    holder1.expirenceName.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                    holder1.salaryName.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                    holder1.tv_pm_count.setTextColor(mContext.getResources().getColor(R.color.hint_color));
                }
            }else if (detail.getStatus()==2){
                holder1.tv_position_state.setText("审核失败");
                holder1.tv_position_state.setTextColor(mContext.getResources().getColor(R.color.red_normal));
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up each row's child views once by id so binding can reuse them.
     */
    class PositionHolder extends RecyclerView.ViewHolder{

        public TextView tv_position_title,tv_position_state,tv_pm_count;
        public TextView parentName,degreeName,expirenceName,salaryName;
        public ImageView iv_position_label;
        public ImageView ig_click;

        PositionHolder(View itemView) {
            super(itemView);
            tv_position_title = (TextView) itemView.findViewById(R.id.tv_position_title);
            tv_position_state = (TextView) itemView.findViewById(R.id.tv_position_state);
            iv_position_label = (ImageView) itemView.findViewById(R.id.iv_position_label);
            tv_pm_count = (TextView) itemView.findViewById(R.id.tv_pm_count);

            parentName = (TextView) itemView.findViewById(R.id.parentName);
            degreeName = (TextView) itemView.findViewById(R.id.degreeName);
            expirenceName = (TextView) itemView.findViewById(R.id.expirenceName);
            salaryName = (TextView) itemView.findViewById(R.id.salaryName);
            ig_click = (ImageView) itemView.findViewById(R.id.ig_click);
        }
    }

    /**
     * A null list is ignored; otherwise the items are appended and the whole list is redrawn.
     */
    public void addList(List<PositionDetail> list){
        if (list == null)return;
        mDatas.addAll(list);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(ItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Receives the tapped row view and its layout position at tap time.
     */
    public interface ItemClickListener{
        public void click(View view, int position);
    }
    public interface ImageClickListener{
        public void imgclick(View view, int position);
    }

    /**
     * A null list is ignored, leaving the current data in place.
     */
    public void updateList(List<PositionDetail> list){
        if (list==null)return;
        this.mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * The index must be within the current list or remove throws; notifyItemRemoved shifts later
     * rows, which is why the click handler reads the layout position instead of the bound one.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }
}
