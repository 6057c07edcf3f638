/*
 * Binds a list of UserNotice items into a RecyclerView of HR notices by mapping each notice's
 * string type to one of three view types and two row layouts. getItemViewType groups the string
 * types, and onCreateViewHolder inflates the matching layout. onBindViewHolder casts the holder
 * back and fills in icon, heading, content and time for each type, parsing the detail JSON for
 * types "9" and "6". Rows of clickable types pass taps to the ItemClickListener given through
 * setOnItemClickListener. updateList replaces the list, addList appends to it and removeData
 * removes one row, and each is followed by the matching notify call.
 */
package com.fentato.job.hr.chat.adp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fentato.job.R;
import com.fentato.job.hr.chat.bean.UserNotice;
import com.fentato.job.personal.mine.bean.permesBean;
import com.fentato.job.util.DateUtil;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class HRNoticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list. It starts empty, and after updateList it is the very list object the caller
     * passed, not a copy.
     */
    private List<UserNotice> mDatas = new ArrayList<>();
    private Context mContext;
    private ItemClickListener itemClickListener;
    /**
     * Holds the parsed detail of a type "6" notice. Every bind of such a row overwrites it, so it
     * only reflects the row bound most recently.
     */
    private permesBean myMessageBean;


    public HRNoticeAdapter(Context c) {
        this.mContext = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 1 and 2 share the item_hr_interest layout and HRNoticeHolder, and only view
        // type 3 uses item_send_notice. Any other view type would leave this null, but
        // getItemViewType only returns these three.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 1:
            case 2:
                View notice = LayoutInflater.from(mContext).inflate(R.layout.item_hr_interest, parent, false);
                viewHolder = new HRNoticeHolder(notice);
                break;
            case 3:
                View chatText = LayoutInflater.from(mContext).inflate(R.layout.item_send_notice, parent, false);
                viewHolder = new HRSendHolder(chatText);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The view type is recomputed from the item's string type, so the cast below matches the
        // holder that onCreateViewHolder built for the same view type.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                HRNoticeHolder mHRNoticeHolder = (HRNoticeHolder) holder;
                final UserNotice mNotice = mDatas.get(position);
                UIUtil.setTxt(mHRNoticeHolder.tv_xt_content, mNotice.getTitle());
                // A create time of 0 means there is no time to show, so the time view is hidden.
                // Otherwise the time is formatted with getFormatTimeS, while the other two view
                // types use getFormatTime.
                if (mNotice.getCreateTime() == 0) {
                    mHRNoticeHolder.tv_tz_time.setVisibility(View.GONE);
                } else {
                    mHRNoticeHolder.tv_tz_time.setVisibility(View.VISIBLE);
                    UIUtil.setTxt(mHRNoticeHolder.tv_tz_time, DateUtil.getFormatTimeS(mNotice.getCreateTime()));
                }
                // Holders are recycled, so any listener left by a clickable row is cleared first.
                // Type "1" rows then stay unclickable, while types "2", "8" and "9" set a new
                // listener.
                holder.itemView.setOnClickListener(null);
                // String types other than 1, 2, 8 and 9 also reach view type 1 through the default
                // branch of getItemViewType. They match no case here and keep only the title text
                // and time set above.
                switch (mNotice.getType()) {
                    case "1":
                        mHRNoticeHolder.ig_xt_icon.setImageResource(R.drawable.sys_sitong_icon);
                        mHRNoticeHolder.tv_xt_tittle.setText("系统通知");
                        UIUtil.setTxt(mHRNoticeHolder.tv_xt_content, mNotice.getContent());
                        break;
                    case "2":
                        mHRNoticeHolder.ig_xt_icon.setImageResource(R.drawable.sys_view_icon);
                        mHRNoticeHolder.tv_xt_tittle.setText(mNotice.getTitle());
                        // The listener captures the position at bind time, so click receives the
                        // index this row had when it was last bound.
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.click(v, position);
                                }
                            }
                        });
                        UIUtil.setTxt(mHRNoticeHolder.tv_xt_content, mNotice.getContent());

                        break;
                    case "9":
                        mHRNoticeHolder.ig_xt_icon.setImageResource(R.drawable.sys_view_icon);
                        mHRNoticeHolder.tv_xt_tittle.setText("被查看简历");
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.click(v, position);
                                }
                            }
                        });
                        // For type "9" the detail string is itself a UserNotice in JSON. The
                        // content line shows the title inside its extend object instead of this
                        // notice's own content.
                        String beseeNotice = mNotice.getDetail();
                        UserNotice userNotice = new Gson().fromJson(beseeNotice, UserNotice.class);
                        UIUtil.setTxt(mHRNoticeHolder.tv_xt_content, userNotice.getExtend().getTitle());
                        break;
                    case "8"://对你感兴趣
                        mHRNoticeHolder.ig_xt_icon.setImageResource(R.drawable.sys_like_icon);
                        mHRNoticeHolder.tv_xt_tittle.setText("对您感兴趣");
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.click(v, position);
                                }
                            }
                        });
                        UIUtil.setTxt(mHRNoticeHolder.tv_xt_content, mNotice.getContent());
                        break;
                }
                break;
            case 2:
                HRNoticeHolder mNoticeHolder = (HRNoticeHolder) holder;
                final UserNotice citizen = mDatas.get(position);
                // The title goes into the content view first and is overwritten by the content
                // after the type switch below.
                UIUtil.setTxt(mNoticeHolder.tv_xt_content, citizen.getTitle());
                if (citizen.getCreateTime() == 0) {
                    mNoticeHolder.tv_tz_time.setVisibility(View.GONE);
                } else {
                    mNoticeHolder.tv_tz_time.setVisibility(View.VISIBLE);
                    UIUtil.setTxt(mNoticeHolder.tv_tz_time, DateUtil.getFormatTime(citizen.getCreateTime()));
                }
                switch (citizen.getType()) {
                    case "3":
                        // The stored user type, read with an empty default, picks the icon. A
                        // value of "1" gets the system icon, and any other value, including a
                        // missing one, gets the view icon.
                        if ("1".equals(SPUtil.get(SPKey.userType, ""))) {
                            mNoticeHolder.ig_xt_icon.setImageResource(R.drawable.sys_sitong_icon);
                        } else {
                            mNoticeHolder.ig_xt_icon.setImageResource(R.drawable.sys_view_icon);
                        }
                        mNoticeHolder.tv_xt_tittle.setText(citizen.getTitle());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.click(v, position);
                                }
                            }
                        });
                        break;
                    case "4":
                        mNoticeHolder.ig_xt_icon.setImageResource(R.drawable.sys_like_icon);
                        mNoticeHolder.tv_xt_tittle.setText(citizen.getTitle());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.click(v, position);
                                }
                            }
                        });
                        break;
                }
                // This runs for every view-type-2 row, so the content always replaces the title
                // written at the top of this case.
                UIUtil.setTxt(mNoticeHolder.tv_xt_content, citizen.getContent());
                break;
            case 3:
                HRSendHolder mHRSendHolder = (HRSendHolder) holder;
                final UserNotice InviteNotice = mDatas.get(position);
                // Same zero rule as the other view types: a create time of 0 hides the time view.
                if (InviteNotice.getCreateTime() == 0) {
                    mHRSendHolder.tv_tz_time.setVisibility(View.GONE);
                } else {
                    mHRSendHolder.tv_tz_time.setVisibility(View.VISIBLE);
                    UIUtil.setTxt(mHRSendHolder.tv_tz_time, DateUtil.getFormatTime(InviteNotice.getCreateTime()));
                }
                // Only type "6" maps to view type 3, so this switch has a single case.
                switch (InviteNotice.getType()) {
                    case "6":
                        mHRSendHolder.ig_xt_icon.setImageResource(R.drawable.delivery_lfankui_icon);
                        mHRSendHolder.tv_xt_tittle.setText("投递反馈");
                        mHRSendHolder.ig_fankui.setVisibility(View.VISIBLE);
                        // Type "6" detail is JSON for permesBean. Its extend status picks the
                        // feedback image: "0" and "1" each have one, and other statuses clear the
                        // image.
                        String beseeNotice = InviteNotice.getDetail();
                        myMessageBean = new Gson().fromJson(beseeNotice, permesBean.class);
                        if (myMessageBean.getExtend().getStatus().equals("0")) {
                            mHRSendHolder.ig_fankui.setImageResource(R.drawable.delivery_bhs_img);
                        } else if (myMessageBean.getExtend().getStatus().equals("1")) {
                            mHRSendHolder.ig_fankui.setImageResource(R.drawable.delivery_yck_img);
                        } else {
                            mHRSendHolder.ig_fankui.setImageDrawable(null);
                        }
                        // Company name and job title both come from the extend object of the same
                        // parsed detail.
                        UIUtil.setTxt(mHRSendHolder.tv_company, myMessageBean.getExtend().getCompanyName());
                        UIUtil.setTxt(mHRSendHolder.tv_xt_besee, myMessageBean.getExtend().getTitle());

                        break;
                }
                // Unlike the other view types, this listener reads getLayoutPosition at click
                // time. The index therefore reflects the row's current place even if items moved
                // after binding.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        if (itemClickListener != null) {
                            itemClickListener.click(v, pos);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Groups the string types: 1, 2, 8 and 9 give 1; 3 and 4 give 2; 6 gives 3; any other string
     * falls back to 1. For example, a notice of type "4" gets view type 2 and the item_hr_interest
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        String type = mDatas.get(position).getType();
        switch (type) {
            case "1":
            case "2":
            case "8":
            case "9":
                return 1;
            case "3":
            case "4":
                return 2;
            case "6":
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Holds the views of item_hr_interest that the binding fills for view types 1 and 2: time,
     * icon, heading and content.
     */
    class HRNoticeHolder extends RecyclerView.ViewHolder {
        TextView tv_tz_time, tv_xt_tittle, tv_xt_content, tv_xt_besee;
        ImageView ig_xt_icon, ig_fankui;

        HRNoticeHolder(View itemView) {
            super(itemView);
            tv_tz_time = (TextView) itemView.findViewById(R.id.tv_tz_time);//发布时间
            ig_xt_icon = (ImageView) itemView.findViewById(R.id.ig_xt_icon);
            tv_xt_tittle = (TextView) itemView.findViewById(R.id.tv_xt_tittle);
            tv_xt_content = (TextView) itemView.findViewById(R.id.tv_xt_content);
            tv_xt_besee = (TextView) itemView.findViewById(R.id.tv_xt_besee);
            ig_fankui = (ImageView) itemView.findViewById(R.id.ig_fankui);

        }
    }


    /**
     * Looks up the views of a refusal notice row: content, title, time, company, position and a
     * result image.
     */
    class HRRefuseNoticeHolder extends RecyclerView.ViewHolder {
        TextView tv_hr_notice_refcontent, tv_hr_notice_title, tv_hr_notice_time, tv_hr_notice_Company, tv_hr_notice_postion;
        ImageView iv_message_result;


        HRRefuseNoticeHolder(View itemView) {
            super(itemView);
            tv_hr_notice_refcontent = (TextView) itemView.findViewById(R.id.tv_hr_notice_refcontent);
            tv_hr_notice_title = (TextView) itemView.findViewById(R.id.tv_hr_notice_title);
            tv_hr_notice_time = (TextView) itemView.findViewById(R.id.tv_hr_notice_time);
            tv_hr_notice_Company = (TextView) itemView.findViewById(R.id.tv_hr_notice_Company);
            tv_hr_notice_postion = (TextView) itemView.findViewById(R.id.tv_hr_notice_postion);
            iv_message_result = (ImageView) itemView.findViewById(R.id.iv_message_result);
        }
    }

    /**
     * Holder for view type 3, built on item_send_notice. ig_fankui shows the feedback status image
     * and tv_company the company name.
     */
    class HRSendHolder extends RecyclerView.ViewHolder {
        TextView tv_tz_time, tv_xt_tittle, tv_company, tv_xt_besee;
        ImageView ig_xt_icon, ig_fankui;

        HRSendHolder(View itemView) {
            super(itemView);
            tv_tz_time = (TextView) itemView.findViewById(R.id.tv_tz_time);//发布时间
            ig_xt_icon = (ImageView) itemView.findViewById(R.id.ig_xt_icon);//投递反馈
            tv_xt_tittle = (TextView) itemView.findViewById(R.id.tv_xt_tittle);
            tv_company = (TextView) itemView.findViewById(R.id.tv_company);
            tv_xt_besee = (TextView) itemView.findViewById(R.id.tv_xt_besee);
            ig_fankui = (ImageView) itemView.findViewById(R.id.ig_fankui);//简历状态
        }
    }

    /**
     * Appends to the current list, which after updateList is the caller's own list, then asks for
     * a full rebind.
     */
    public void addList(List<UserNotice> list) {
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
     * A null list is ignored and the current data stays. Otherwise the reference is stored as it
     * is, so changes the caller later makes to that list show up here on the next notify.
     */
    public void updateList(List<UserNotice> list) {
        if (list == null) {
            return;
        }
        mDatas = list;
        notifyDataSetChanged();
    }

    /**
     * Receives the row view and the adapter position of the tapped notice.
     */
    public interface ItemClickListener {
        void click(View v, int position);
    }

    /**
     * 删除数据
     *
     * @param index
     */
    public void removeData(int index) {
        // The index must be within the list. notifyItemRemoved then lets RecyclerView animate only
        // that row away instead of rebinding the whole list.
        mDatas.remove(index);
        notifyItemRemoved(index);
    }
}
