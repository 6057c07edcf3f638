/*
 * Shows a list of Project entries in a RecyclerView, one item_project row per entry with name,
 * date range, description and role. updateList replaces the list, addList appends to it and
 * removeData drops one entry, and each is followed by a notify call. editAble comes from the
 * constructor or setproeditAble and decides two things: whether the time line shows an edit icon,
 * and whether a row tap reaches the ItemClickListener. A tap that gets through reports the
 * holder's current position and the Project at that index.
 */
package com.fentato.job.personal.mine.ui.adp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.mine.bean.Project;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class ProjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    /**
     * Starts empty, so getItemCount is 0 until data arrives. After updateList this is the caller's
     * own list object, so addList and removeData change that object too.
     */
    private List<Project> mDatas = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private boolean editAble;

    public ProjectAdapter(Context context, boolean editAble) {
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
                view = LayoutInflater.from(mContext).inflate(R.layout.item_project, parent,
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
                // The listener and editAble are read at click time, so changes made after binding
                // apply without rebinding. NO_POSITION occurs while the row is being removed or
                // after a full data reset.
                if (itemClickListener != null && editAble && currentPosition != RecyclerView.NO_POSITION) {
                    Project unProblem = mDatas.get(currentPosition);
                    itemClickListener.click(v, currentPosition, unProblem);
                }
            }
        });
        if (getItemViewType(position) == ITEM_VIEW_TYPE_WORK) {
            WorkHolder workHolder = (WorkHolder) holder;
            Project project = mDatas.get(position);


            if (editAble) {
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.edit);
                // setCompoundDrawables draws only within bounds already set on the drawable, so
                // they are taken from its minimum size; without them the icon would not show.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                        drawable.getMinimumHeight());
                workHolder.tv_project_time.setCompoundDrawables(null, null, drawable,
                        null);
            } else {
                // Rows are recycled, so the icon is cleared here, or a holder last bound while
                // editable would keep it.
                workHolder.tv_project_time.setCompoundDrawables(null, null, null, null);
            }


            UIUtil.setTxt(workHolder.tv_project_name,
                    project.getProjName());
            UIUtil.setTxt(workHolder.tv_project_time,
                    project.getBeginDate() + " - " + project.getEndDate());
            UIUtil.setTxt(workHolder.tv_project_describe, project.getProjectDesc());
            UIUtil.setTxt(workHolder.tv_zhize, project.getProjRole());
        }

    }

    public void addList(List<Project> list) {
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
        void click(View view, int position, Project unProblem);
    }

    class WorkHolder extends RecyclerView.ViewHolder {
        TextView tv_project_name;
        TextView tv_project_time;
        TextView tv_project_describe;
        TextView tv_zhize;

        WorkHolder(View itemView) {
            super(itemView);
            tv_project_name = itemView.findViewById(R.id.tv_project_name);
            tv_project_time = itemView.findViewById(R.id.tv_project_time);
            tv_project_describe = itemView.findViewById(R.id.tv_project_describe);
            tv_zhize = itemView.findViewById(R.id.tv_zhize);

        }
    }

    public static final int ITEM_VIEW_TYPE_WORK = 1;

    public void updateList(List<Project> list) {
        if (list == null) {
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // position must lie in 0..size-1. Removing index 1 from [A, B, C] leaves [A, C] with C at
        // index 1. Only the removal is notified, so C's row keeps its old bound position.
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    public void setproeditAble(boolean editAble) {
        // No notify call follows, so rows already shown keep their icon state until rebound, while
        // taps follow the new value at once.
        this.editAble = editAble;
    }
}
