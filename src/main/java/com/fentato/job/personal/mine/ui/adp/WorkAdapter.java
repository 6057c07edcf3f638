/*
 * Shows a list of Work entries in a RecyclerView, one item_work row per entry with company, date
 * range, project name, description and a row of skill labels. updateList replaces the list,
 * addList appends to it and removeData drops one entry, and each is followed by a notify call.
 * editAble comes from the constructor or setproeditAble and controls the edit icon beside the
 * time. It also decides whether a tap is passed to the ItemClickListener, together with the
 * holder's current position and its Work.
 */
package com.fentato.job.personal.mine.ui.adp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.mine.bean.Work;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.labels.LabelsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * Empty at first, so getItemCount is 0. After updateList this is the same list object the
     * caller passed, which addList and removeData then modify.
     */
    private List<Work> mDatas = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private boolean editAble;

    public WorkAdapter(Context context, boolean editAble) {
        this.mContext = context;
        this.editAble = editAble;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE_WORK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ITEM_VIEW_TYPE_WORK:
                view = LayoutInflater.from(mContext).inflate(R.layout.item_work, parent,
                        false);
                return new WorkHolder(view);
            default:
                return null;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound position goes stale after removeData(), so ask the holder
                int currentPosition = holder.getAdapterPosition();
                // The listener and editAble are read when the tap happens, so changing them later
                // affects rows already bound. NO_POSITION shows up while the row is being removed
                // or after a full data reset.
                if (itemClickListener != null && editAble && currentPosition != RecyclerView.NO_POSITION) {
                    Work unProblem = mDatas.get(currentPosition);
                    itemClickListener.click(v, currentPosition, unProblem);
                }
            }
        });
        if (getItemViewType(position) == ITEM_VIEW_TYPE_WORK) {
            WorkHolder workHolder = (WorkHolder) holder;
            Work work = mDatas.get(position);

            // TextUtils.isEmpty treats null and empty alike. Either one takes the GONE branch, so
            // the label row takes no space.
            if (!TextUtils.isEmpty(work.getSkillName())) {
                // Skills come comma separated. "Java,Kotlin" gives two labels and "a,,b" gives an
                // empty middle label, while trailing commas add nothing because split drops
                // trailing empty strings.
                List<String> list = Arrays.asList(work.getSkillName().split(","));
                workHolder.lv_work_skill.setVisibility(View.VISIBLE);
                workHolder.lv_work_skill.setIndicator(true);
                workHolder.lv_work_skill.setLabels(list, new LabelsView.LabelTextProvider<String>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, String data) {
                        return data;
                    }
                });
            } else {
                // Holders are recycled, so without this branch a job with no skills would show the
                // previous row's labels.
                workHolder.lv_work_skill.setVisibility(View.GONE);
            }

            if (editAble) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.edit);
                // setCompoundDrawables needs bounds already set on the drawable, so they are set
                // to its minimum size; with no bounds the icon stays invisible.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                workHolder.tv_work_time.setCompoundDrawables(null, null, drawable,
                        null);
            } else {
                // Cleared explicitly so that a recycled holder last bound in edit mode drops the
                // icon.
                workHolder.tv_work_time.setCompoundDrawables(null, null, null, null);
            }


            UIUtil.setTxt(workHolder.tv_work_company,
                    work.getCompany());
            UIUtil.setTxt(workHolder.tv_work_time,
                    work.getBeginDate() + " - " + work.getEndDate());
            UIUtil.setTxt(workHolder.tv_work_position, work.getProjName());
            UIUtil.setTxt(workHolder.tv_neirong, work.getWorkDesc());
            if ("2".equals(UserTool.getUserType())) {
            }


        }

    }

    public void addList(List<Work> list) {
        if (mDatas == null) {
            return;
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void click(View view, int position, Work unProblem);
    }

    class WorkHolder extends RecyclerView.ViewHolder {
        LabelsView lv_work_skill;
        TextView tv_work_company;
        TextView tv_work_time;
        TextView tv_work_position;
        TextView tv_neirong;

        WorkHolder(View itemView) {
            super(itemView);
            lv_work_skill = itemView.findViewById(R.id.lv_work_skill);
            tv_work_company = itemView.findViewById(R.id.tv_work_company);
            tv_work_time = itemView.findViewById(R.id.tv_work_time);
            tv_work_position = itemView.findViewById(R.id.tv_work_position);
            tv_neirong = itemView.findViewById(R.id.tv_neirong);

        }
    }

    public static final int ITEM_VIEW_TYPE_WORK = 1;

    public void updateList(List<Work> list) {
        if (list == null) {
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // position must lie in 0..size-1. Removing index 0 from [A, B] leaves [B] at index 0, and
        // since only the removal is notified, B's row keeps its old bound position.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void setproeditAble(boolean editAble) {
        // No notify call follows, so visible rows keep the old icon state until rebound, though
        // taps obey the new value at once.
        this.editAble = editAble;
    }
}
