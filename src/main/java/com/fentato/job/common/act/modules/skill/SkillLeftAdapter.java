/*
 * Lists section titles, one row per ScrollBean, each showing its header, a highlight on the single
 * selected position and a badge with the bean's checkNum. Row clicks go to an ItemClickListener
 * with the row position, and the caller moves the highlight with selectItem. onChange adjusts a
 * section's count by title and also adjusts the first entry's count, so row 0 carries a running
 * total of all changes; resetList zeroes every count. updateList keeps the caller's bean list by
 * reference, so count changes are written into the caller's beans.
 */
package com.fentato.job.common.act.modules.skill;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class SkillLeftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<TextView> tv = new ArrayList<>();

    private List<ScrollBean> mDatas = new ArrayList<>();
    /**
     * Index of the highlighted row. It starts at 0, so the first section is highlighted until
     * selectItem is called.
     */
    private int checkPosition = 0;

    public SkillLeftAdapter(Context context) {
        mContext = context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_scroll_left, parent, false);
        SelectOneHolder holder = new SelectOneHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A new handler is set on each bind and captures the position at bind time. That position
        // stays right because every data change here uses notifyDataSetChanged, which rebinds all
        // rows. With no listener set, clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.click(view, position);
                }
            }
        });
        SelectOneHolder selectOneHolder = (SelectOneHolder) holder;
        selectOneHolder.tv_left.setText(mDatas.get(position).header);
        // Both branches set bold text, the indicator's visibility and the text color, because
        // recycled holders keep whatever an earlier row set.
        if (position == checkPosition) {
            selectOneHolder.tv_left.getPaint().setFakeBoldText(true);
            selectOneHolder.v_checked.setVisibility(View.VISIBLE);
            selectOneHolder.tv_left.setTextColor(ContextCompat.getColor(mContext,R.color.txt_theme));
        } else {
            selectOneHolder.tv_left.getPaint().setFakeBoldText(false);
            selectOneHolder.v_checked.setVisibility(View.GONE);
            selectOneHolder.tv_left.setTextColor(ContextCompat.getColor(mContext,R.color.txt6_color));
        }
        // A zero count hides the badge with the animation flag false; any other count, including a
        // negative one, is passed to setBadgeNumber.
        if (mDatas.get(position).checkNum == 0) {
            selectOneHolder.mQBadgeView.hide(false);
        } else {
            selectOneHolder.mQBadgeView.setBadgeNumber(mDatas.get(position).checkNum);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class SelectOneHolder extends RecyclerView.ViewHolder {
        TextView tv_left;
        QBadgeView mQBadgeView;
       View  v_checked;

        SelectOneHolder(View itemView) {
            super(itemView);
            tv_left = (TextView) itemView.findViewById(R.id.tv_left);
            // Each holder builds its own QBadgeView attached to tv_left and styles it once here:
            // end-top placement, theme-colored background, white text and no shadow.
            mQBadgeView = new QBadgeView(itemView.getContext());
            mQBadgeView.bindTarget(itemView.findViewById(R.id.tv_left))
                    .setBadgeTextSize(12, true)
                    .setBadgePadding(1, true)
                    .setBadgeBackgroundColor(mContext.getResources().getColor(R.color.theme_color))
                    .setShowShadow(false)
                    .setBadgeGravity(Gravity.END | Gravity.TOP)
                    .setBadgeTextColor(Color.WHITE);
            v_checked=itemView.findViewById(R.id.v_checked);

        }
    }

    //数据刷新
    public void updateList(List<ScrollBean> datas) {
        // A null list is ignored and the old rows stay.
        if (datas == null) {
            return;
        }
        mDatas = datas;
        notifyDataSetChanged();
    }

    //选中数量增减
    public void onChange(String title, boolean isAdd) {
        // Only the first bean whose header equals the title is changed. If that bean is row 0
        // itself, both increments hit the same bean, so its count goes from 2 to 4 on an add. If
        // no title matches, no count changes, but the rows are still refreshed.
        for (ScrollBean item : mDatas) {
            if (item.header.equals(title)) {
                if (isAdd) {
                    mDatas.get(0).checkNum = mDatas.get(0).checkNum + 1;
                    item.checkNum = item.checkNum + 1;
                } else {
                    mDatas.get(0).checkNum = mDatas.get(0).checkNum - 1;
                    item.checkNum = item.checkNum - 1;
                }
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Zeroes every count, including row 0's total, so all badges are hidden on the refresh; the
     * highlighted position is left as it is.
     */
    public void resetList() {
        for (ScrollBean item : mDatas) {
            item.checkNum = 0;
        }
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

    /**
     * The position is not checked against the list size; a value outside it leaves no row
     * highlighted, since no bound position will equal it.
     */
    public void selectItem(int position) {
        checkPosition = position;
        notifyDataSetChanged();
    }
}
