/*
 * Lists education entries (school, dates, major and education name) as item_education rows and can
 * let them be edited. editAble decides whether an edit icon is drawn beside the dates and whether
 * a row click reaches the ItemClickListener. setproeditAble changes it, but rows already on screen
 * keep their icon until they are bound again. Rows come in through updateList, which replaces the
 * list, or addList, which appends to it. removeData deletes one row with an item-removed notice.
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
import com.fentato.job.personal.mine.bean.Education;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 教育背景
 */

public class EducationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Starts empty. updateList replaces it with the caller's own list object, so a later addList
     * or removeData changes that same list.
     */
    private List<Education> mDatas = new ArrayList<>();
    private boolean editAble;
    private ItemClickListener itemClickListener;



    public EducationAdapter(Context context, boolean editAble) {
        this.mContext = context;
        this.editAble = editAble;

    }

    @Override
    public int getItemCount() {
            return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listener is replaced on every bind and asks the holder for its position at click
        // time, as that bound here goes stale after removeData(). editAble is read at click time,
        // so a later setproeditAble change affects clicks at once.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = holder.getAdapterPosition();
                if(itemClickListener!=null&&editAble&&currentPosition!=RecyclerView.NO_POSITION){
                    Education education = mDatas.get(currentPosition);
                    itemClickListener.click(v,currentPosition,education);
                }
            }
        });
        // getItemViewType always returns 1, so this branch runs for every row. The check keeps the
        // cast to EducationHolder tied to the type that onCreateViewHolder inflated.
        if(getItemViewType(position)==1){
            EducationHolder educationHolder= (EducationHolder) holder;
            Education education = mDatas.get(position);
            if(editAble){
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are first set to the icon's minimum size.
                Drawable drawable= mContext.getResources().getDrawable(R.drawable.edit);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                educationHolder.tv_education_time.setCompoundDrawables(null,null,drawable,null);
            }else {
                // The icon is cleared here because a recycled holder may still show it from an
                // earlier bind.
                educationHolder.tv_education_time.setCompoundDrawables(null,null,null,null);

            }

            UIUtil.setTxt(educationHolder.tv_education_school,education.getSchool());
            // The time text joins the begin and end dates with " - ". A begin date A and an end
            // date B become "A - B".
            UIUtil.setTxt(educationHolder.tv_education_time,education.getBeginDate()+" - "+education.getEndDate());
            UIUtil.setTxt(educationHolder.tv_education_major,education.getMajor());
            UIUtil.setTxt(educationHolder.tv_adsk,education.getEducationName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only type 1 is inflated, since it is the only type getItemViewType returns.
        switch (viewType){
            case 1:
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_education,parent,false);
                return new EducationHolder(view);
            default:
                break;
        }
        return null;
    }

    /**
     * Appends to the current list and rebinds every row. educations must not be null, because
     * addAll would throw.
     */
    public void addList(List<Education> educations){
        if(mDatas==null){
            return;
        }
        mDatas.addAll(educations);
        notifyDataSetChanged();
    }
    class EducationHolder extends RecyclerView.ViewHolder{

        TextView tv_education_school;
        TextView tv_education_time;
        TextView tv_education_major;
        TextView tv_adsk;

        EducationHolder(View view){
            super(view);
            tv_education_school=view.findViewById(R.id.tv_education_school);
            tv_education_time=view.findViewById(R.id.tv_education_time);
            tv_education_major=view.findViewById(R.id.tv_education_major);
            tv_adsk=view.findViewById(R.id.tv_adsk);
        }

    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    public interface ItemClickListener{
        void click(View view, int position, Education education);
    }

    public void updateList(List<Education> heanLists) {
        if (heanLists == null) {
            return;
        }
        mDatas = heanLists;
        notifyDataSetChanged();

    }
    /**
     * Removes one entry and reports only that row as removed, so the rows below shift up without a
     * full rebind. position must be between 0 and size minus 1.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);

    }

    @Override
    public int getItemViewType(int position) {

        return 1;
    }

    /**
     * The click check sees the new value at once. The edit icon only follows on the next bind of
     * each row.
     */
    public void setproeditAble(boolean editAble) {
        this.editAble=editAble;

    }
}
