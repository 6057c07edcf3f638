/*
 * Shows a list of Personnel records as rows of new_item_personnel, with every row built as a
 * PositionHolder because getItemViewType returns EMAIL for each position. The type given to the
 * constructor decides the row's buttons: EMAIL rows show either an operate label or a close label,
 * depending on reNew, and other types show neither. Taps go to one ItemClickListener, which
 * receives the holder's layout position at tap time. addList, updateList and removeData change the
 * backing list and then notify the RecyclerView, so callers change data through them.
 */
package com.fentato.job.hr.personnel.ui.adp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.hr.personnel.bean.Personnel;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.util.CheckUtil;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 人才列表适配器
 */

public class PersonnelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for the constructor's type argument; binding compares only against EMAIL, so
     * PERSONNEL and COLLECTION behave alike, and EMAIL doubles as the sole view type.
     */
    public static final int EMAIL = 1;
    public static final int PERSONNEL = 2;
    public static final int COLLECTION = 3;

    private Context mContext;

    private int type;
    private boolean isClickAble;

    /**
     * Starts empty; updateList swaps in the caller's own list object, so later edits to that list
     * show up here.
     */
    private List<Personnel> mDatas = new ArrayList<>();

    private ItemClickListener itemClickListener;

    /**
     * Returns the live backing list; changing it without a notify call leaves the rows on screen
     * out of step with the data.
     */
    public List<Personnel> getmDatas() {
        return mDatas;
    }

    public PersonnelAdapter(Context context, int type) {
        this.mContext = context;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only returns PositionHolder instances.
        final PositionHolder personnelHolder = (PositionHolder) holder;
        Personnel personnel = mDatas.get(position);

        if (type == EMAIL) {

            // reNew 0 shows the close label in place of the operate button, and the row takes no
            // tap, also when its holder was bound to another row before.
            if (personnel.getReNew() == 0) {
                personnelHolder.tv_personnel_operate.setVisibility(View.GONE);
                personnelHolder.tv_personnel_close.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(null);
            } else {
                personnelHolder.tv_personnel_close.setVisibility(View.GONE);
                personnelHolder.tv_personnel_operate.setVisibility(View.VISIBLE);
                personnelHolder.tv_personnel_operate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getLayoutPosition is read at tap time rather than using the bound
                        // position, so a tap after removeData has shifted rows still reports the
                        // row's current index.
                        if (itemClickListener != null) {
                            itemClickListener.onButton(v, personnelHolder.getLayoutPosition());
                        }
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The row click reaches the listener only when CheckUtil.isFastClick()
                            // returns true, and only when a listener has been set.
                            if (CheckUtil.isFastClick()) {
                                itemClickListener.click(v, personnelHolder.getLayoutPosition());
                            }
                        }
                    }
                });
            }

        } else {
            // Both labels are hidden and the whole row takes taps for every non-EMAIL type.
            personnelHolder.tv_personnel_operate.setVisibility(View.GONE);
            personnelHolder.tv_personnel_close.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        if (CheckUtil.isFastClick()) {
                            itemClickListener.click(v, personnelHolder.getLayoutPosition());
                        }
                    }
                }
            });
        }

        // The avatar goes through the default head-picture options from DefaultPicUtil into the
        // recycled image view.
        Glide.with(mContext).load(mDatas.get(position).getAvatar())
                .apply(DefaultPicUtil.getDefaultHeadPic())
                .into(personnelHolder.iv_personnel_head);

        UIUtil.setTxt(personnelHolder.tv_personnel_name, personnel.getTrueName());
        // 性别
        if ("男".equals(personnel.getSexName())) {
            personnelHolder.iv_personnel_sex.setImageResource(R.drawable.talent_mannew_icon);
        } else if ("女".equals(personnel.getSexName())) {
            personnelHolder.iv_personnel_sex.setImageResource(R.drawable.talent_womannew_icon);
        }
        // 是否离职
        UIUtil.setTxt(personnelHolder.tv_personnel_state, personnel.getIfEntryName());
        // 期望的工作职位
        UIUtil.setTxt(personnelHolder.tv_position_title, personnel.getApplyJobName());
        // 期望工作地点
        UIUtil.setTxt(personnelHolder.cityName, personnel.getCityName());
        // 学历
        UIUtil.setTxt(personnelHolder.degreeName, personnel.getDegreeName());
        // 工作经验
        UIUtil.setTxt(personnelHolder.expirenceName, personnel.getExpirenceTimeName());
        // 期望工资
        UIUtil.setTxt(personnelHolder.salaryName, personnel.getSalarName());
        // 工作经历描述
        if (TextUtils.isEmpty(personnel.getCompany())) {
            personnelHolder.tv_personnel_company.setText("暂未填写工作经历");
        } else {
            personnelHolder.tv_personnel_company.setText(personnel.getCompany());
        }
        // 技能标签
        if (!TextUtils.isEmpty(personnel.getSkillName())) {
            personnelHolder.ll_personnel_skill.setVisibility(View.VISIBLE);
            personnelHolder.tv_personnel_skill.setVisibility(View.VISIBLE);
            // Splitting on commas drops trailing empty pieces, so "Java," gives one skill, "Java",
            // shown as is, while "Java,Android,SQL" is joined as "Java   |   Android   |   SQL".
            List<String> skillList =  Arrays.asList(personnel.getSkillName().split(","));
            if (skillList.size() == 1) {
                UIUtil.setTxt(personnelHolder.tv_personnel_skill, skillList.get(0));
            } else {
                String skill = "";
                for (int i = 0; i < skillList.size(); i++) {
                    if (i == 0) {
                        skill = skillList.get(i);
                    } else {
                        skill += "   |   " + skillList.get(i);
                    }
                }
                UIUtil.setTxt(personnelHolder.tv_personnel_skill, skill);
            }
        } else {
            // The skill container stays visible in both branches; only the skill text is hidden
            // when there are no skills.
            personnelHolder.ll_personnel_skill.setVisibility(View.VISIBLE);
            personnelHolder.tv_personnel_skill.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {

            case EMAIL: {
                // Inflating with parent but attachToRoot false gives the row the parent's layout
                // params and leaves attaching it to the RecyclerView.
                view = LayoutInflater.from(mContext).inflate(R.layout.new_item_personnel, parent, false);
                holder = new PositionHolder(view);
                return holder;
            }
            default:
                holder = null;
        }
        return holder;
    }

    /**
     * Looks up the row's views once per inflated row, so each later bind only reads these fields.
     */
    class PositionHolder extends RecyclerView.ViewHolder {

        CircleImageView iv_personnel_head; //头像
        ImageView iv_personnel_sex; // 性别
        TextView tv_personnel_name, tv_personnel_state, tv_personnel_company,
                tv_personnel_skill, tv_personnel_close, tv_personnel_operate;
        LinearLayout ll_personnel_skill;

        TextView tv_position_title;// 期望的工作职位
        TextView cityName;// 期望的工作地点
        TextView degreeName;// 学历要求
        TextView expirenceName;// 工作经验
        TextView salaryName;// 期望薪资

        PositionHolder(View view) {
            super(view);
            ll_personnel_skill = (LinearLayout) view.findViewById(R.id.ll_personnel_skill);
            tv_personnel_close = (TextView) view.findViewById(R.id.tv_personnel_close);
            tv_personnel_operate = (TextView) view.findViewById(R.id.tv_personnel_operate);
            iv_personnel_head = (CircleImageView) view.findViewById(R.id.iv_personnel_head);
            tv_personnel_name = (TextView) view.findViewById(R.id.tv_personnel_name);
            iv_personnel_sex = (ImageView) view.findViewById(R.id.iv_personnel_sex);
            tv_personnel_state = (TextView) view.findViewById(R.id.tv_personnel_state);
            tv_personnel_skill = (TextView) view.findViewById(R.id.tv_personnel_skill);
            tv_personnel_company = (TextView) view.findViewById(R.id.tv_personnel_company);

            tv_position_title = (TextView) view.findViewById(R.id.tv_position_title);
            cityName = (TextView) view.findViewById(R.id.cityName);
            salaryName = (TextView) view.findViewById(R.id.salaryName);
            degreeName = (TextView) view.findViewById(R.id.degreeName);
            expirenceName = (TextView) view.findViewById(R.id.expirenceName);
        }
    }

    /**
     * Appends to the current list and redraws every row; a null list is not checked and would fail
     * in addAll.
     */
    public void addList(List<Personnel> list) {
        if (mDatas == null) {
            return;
        }
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null list is ignored and the old rows stay; otherwise the list object itself replaces the
     * backing list.
     */
    public void updateList(List<Personnel> list) {
        if (list == null) {
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * The position must lie within the list, or remove throws; notifyItemRemoved updates only that
     * row, and later rows shift up by one.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same view type, so onCreateViewHolder always takes its EMAIL
        // case.
        return EMAIL;
    }

    /**
     * click reports a tap on a whole row and onButton a tap on the operate label, which only EMAIL
     * rows with a non-zero reNew show; both get the tapped view and the row's position.
     */
    public interface ItemClickListener {
        void click(View view, int position);

        void onButton(View view, int position);
    }

}
