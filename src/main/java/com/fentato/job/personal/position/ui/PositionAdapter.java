/*
 * RecyclerView adapter that renders Position rows with a single view type. Data arrives through
 * addList, which appends, or updateList, which replaces the list, and removeData deletes one row
 * with a removal animation. Row taps and taps on the salary text are reported through
 * ItemClickListener. The isfavarts flag, fixed at construction, hides the unavailable marker for
 * every row.
 */
package com.fentato.job.personal.position.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.util.CheckUtil;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class PositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type. getItemViewType always returns it, so the switch in onCreateViewHolder
     * always builds a PositionHolder and the null default is never returned.
     */
    private static final int TYPE = 1;
    private List<Position> mDatas = new ArrayList<>();
    private Context mContext;
    private ItemClickListener itemClickListener;
    /**
     * When true, the unavailable marker stays hidden whatever a row's isAvailable value is.
     */
    private boolean isfavarts;

    public PositionAdapter(Context mContext, boolean isfavarts) {
        this.mContext = mContext;
        this.isfavarts = isfavarts;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Position item = mDatas.get(position);
        // The listener reports the holder's current layout index at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    // The click is dropped whenever CheckUtil.isFastClick() returns false, and in
                    // that case no listener call happens.
                    if (!CheckUtil.isFastClick())
                        return;
                    // After removeData, notifyItemRemoved does not rebind the rows that move up,
                    // so the captured position argument can be stale; the layout position is
                    // current.
                    int current = holder.getLayoutPosition();
                    itemClickListener.click(view, current);
                }
            }
        });
        if (getItemViewType(position) == TYPE) {

            final PositionHolder positionHolder = (PositionHolder) holder;

            UIUtil.setTxt(positionHolder.tv_position_title, item.getTitle());

            // TextUtils.isEmpty covers both null and "", so a missing salary shows the fixed
            // placeholder text instead.
            if (TextUtils.isEmpty(item.getSalarName())) {
                positionHolder.tv_position_salarName.setText("面议");
            } else {
                positionHolder.tv_position_salarName.setText(item.getSalarName());
            }
            UIUtil.setTxt(positionHolder.tv_position_companyName, item.getCompanyName());

            UIUtil.setTxt(positionHolder.parentName, item.getCityName());
            UIUtil.setTxt(positionHolder.degreeName, item.getDegreeName());
            UIUtil.setTxt(positionHolder.expirenceName, item.getExpirenceName());

            // Only recruitType 2 shows the label, with the position_intern drawable. Because
            // holders are recycled, the else branch must hide it again, or a reused row would keep
            // an earlier row's label.
            if (item.getRecruitType() == 2) {
                positionHolder.iv_position_label.setVisibility(View.VISIBLE);
                positionHolder.iv_position_label.setImageResource(R.drawable.position_intern);
            } else {
                positionHolder.iv_position_label.setVisibility(View.GONE);
            }
            // isAvailable 0 shows the marker. Both branches set visibility for the same recycling
            // reason.
            if (item.getIsAvailable() == 0) {
                positionHolder.iv_position_isAvailable.setVisibility(View.VISIBLE);
            } else {
                positionHolder.iv_position_isAvailable.setVisibility(View.GONE);
            }
            // Runs after the isAvailable check, so in the favourites list it overrides a VISIBLE
            // set just above.
            if (isfavarts) {
                positionHolder.iv_position_isAvailable.setVisibility(View.GONE);
            }
            // The salary text has its own listener, with no fast-click check, and it passes only
            // the view, not the row index.
            positionHolder.tv_position_salarName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.testcick(view);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE:
                // Inflates with attachToRoot false, because RecyclerView attaches the row itself.
                View v = LayoutInflater.from(mContext).inflate(R.layout.item_position, parent, false);
                viewHolder = new PositionHolder(v);
                break;

        }
        return viewHolder;
    }

    public void addList(List<Position> list) {
        // A null list is ignored. Otherwise the items are appended and the whole list is
        // refreshed.
        if (list == null) return;

        mDatas.addAll(list);
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void updateList(List<Position> list) {
        if (list == null) return;

        // Keeps the caller's list object itself, not a copy, so a later addList appends into that
        // same list and outside changes show up on the next refresh.
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * @param positionAdd 删除数据
     */
    public void removeData(final int positionAdd) {
        // positionAdd must be a valid index, or List.remove throws IndexOutOfBoundsException. Only
        // the removed row is notified, so other rows keep their old bound positions until rebound.
        mDatas.remove(positionAdd);
        notifyItemRemoved(positionAdd);
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE;
    }

    /**
     * Looks up the child views once per holder so that binding does not repeat findViewById.
     */
    class PositionHolder extends RecyclerView.ViewHolder {

        TextView tv_position_title;
        TextView tv_position_salarName;
        TextView tv_position_companyName;
        ImageView iv_position_label;
        ImageView iv_position_isAvailable;

        TextView parentName;
        TextView degreeName;
        TextView expirenceName;

        PositionHolder(View view) {
            super(view);

            tv_position_title = (TextView) view.findViewById(R.id.tv_position_title);
            tv_position_salarName = (TextView) view.findViewById(R.id.tv_position_salarName);
            tv_position_companyName = (TextView) view.findViewById(R.id.tv_position_companyName);
            parentName = (TextView) view.findViewById(R.id.parentName);
            degreeName = (TextView) view.findViewById(R.id.degreeName);
            expirenceName = (TextView) view.findViewById(R.id.expirenceName);
            iv_position_label = (ImageView) view.findViewById(R.id.iv_position_label);
            iv_position_isAvailable = (ImageView) view.findViewById(R.id.iv_position_isAvailable);
        }
    }

    /**
     * click receives the current row index, and testcick receives the tapped salary view.
     */
    public interface ItemClickListener {

        void click(View view, int position);
        void testcick(View view);

    }
}
