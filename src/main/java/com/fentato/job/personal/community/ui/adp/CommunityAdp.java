/*
 * Binds a list of community posts to RecyclerView rows that show the author avatar, name, relative
 * post time, title, content with HTML tags stripped, comment count and like count. Every row uses
 * view type 1 and one CommunityHolder, so onCreateViewHolder, getItemViewType and onBindViewHolder
 * must agree on that value. Row, more-icon, like and share taps go to a single ItemClickListener
 * set through setOnItemClickListener, each with the position captured at bind time. Like taps also
 * flip the post's like flag and count in place. updateList stores the caller's list object itself,
 * so changes the caller later makes to that list appear at the next notify.
 */
package com.fentato.job.personal.community.ui.adp;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.personal.community.bean.CommunityListB;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.RelativeDateUtil;
import com.fentato.job.util.SpanUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class CommunityAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list. It starts empty, and after updateList it is the very list passed in, not a
     * copy.
     */
    private List<CommunityListB> mDatas;
    private Context mContext;
    private ItemClickListener itemClickListener;

    public CommunityAdp(Context context,boolean isShowMore) {
        mDatas = new ArrayList<>();
        this.mContext = context;
        this.isShowMore=isShowMore;
    }
    /**
     * When true the more icon shows on every row; when false it is hidden, though its click
     * listener is still set.
     */
    private boolean isShowMore;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 is inflated. getItemViewType returns 1 for every position, so this
        // adapter's own types never reach the null return below.
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_community, parent, false);
                return new CommunityHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The listener captures the position passed to this bind, so a click reports that position
        // until the row is bound again. With no listener set, a row click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommunityAdp.this.itemClickListener != null) {
                    CommunityAdp.this.itemClickListener.click(view, position);
                }
            }
        });

        final CommunityListB mData = mDatas.get(position);
        switch (getItemViewType(position)) {
            case 1:
                final CommunityHolder mTestHolder = (CommunityHolder) holder;
                if(isShowMore){
                    mTestHolder.ig_more.setVisibility(View.VISIBLE);
                }else{
                    mTestHolder.ig_more.setVisibility(View.GONE);
                }
                mTestHolder.ig_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.ImgClick(v, position);
                    }
                });
                UIUtil.setTxt(mTestHolder.tv_commName, mData.getTrueName());//名字
                // The creation time is converted to a Long and shown as a time relative to now.
                UIUtil.setTxt(mTestHolder.tv_commun_time, RelativeDateUtil.format(Long.valueOf(mData.getCreateTime())));//发布时间
                UIUtil.setTxt(mTestHolder.tv_commun_Title, mData.getTitle());//头
                UIUtil.setTxt(mTestHolder.tv_commun_content, SpanUtil.delHTMLTag(mData.getContent()));//内容
                UIUtil.setTxt(mTestHolder.tv_msg_count, String.valueOf(mData.getCommentCount()));
                UIUtil.setTxt(mTestHolder.tv_zan_count,String.valueOf(mData.getPraiseCount()));
                // The like icon is set only for logged-in users: an isPraise of 0 shows the plain
                // icon and any other number shows the highlighted one. setBounds with the
                // drawable's minimum size is needed because setCompoundDrawables draws nothing
                // without bounds.
                if (UserTool.getLoginState()){
                    if (Integer.parseInt(mData.getIsPraise()) == 0) {
                        Drawable drawable = mContext.getResources().getDrawable(
                                R.drawable.shequ_dianzan_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTestHolder.tv_zan_count.setCompoundDrawables(drawable, null, null, null);

                    } else {
                        Drawable drawable = mContext.getResources().getDrawable(
                                R.drawable.shequ_dianzan_click);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTestHolder.tv_zan_count.setCompoundDrawables(drawable, null, null, null);

                    }
                }

                // The avatar loads through Glide with the default head picture options applied.
                Glide.with(mContext)
                        .load(mDatas.get(position).getAvatar())
                        .apply(DefaultPicUtil.getDefaultHeadPic())
                        .into(mTestHolder.iv_personnel_head);


                // A like tap toggles locally before the listener is told. From 0 it shows the
                // highlighted icon, reports zanClick with true, sets isPraise to "1" and adds one
                // to the count, so 7 becomes 8. Otherwise it subtracts one (8 becomes 7), sets
                // "0", restores the plain icon and reports false. Logged-out users get a toast and
                // the login screen instead.
                mTestHolder.tv_zan_count .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserTool.getLoginState()){
                        // The count is read from the bean, not from the text view, so the bean
                        // stays the source for the next toggle.
                        int count =  mData.getPraiseCount();


                        if (Integer.parseInt(mData.getIsPraise()) == 0){
                            Drawable drawable = mContext.getResources().getDrawable(
                                    R.drawable.shequ_dianzan_click);// 选中


                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                            mTestHolder.tv_zan_count.setCompoundDrawables(drawable, null, null, null);
                            CommunityAdp.this.itemClickListener.zanClick(v, position,true);
                            mData.setIsPraise("1");
                               count++;
                             UIUtil.setTxt(mTestHolder.tv_zan_count, String.valueOf(count));

                            mData.setPraiseCount( count);

                        }else{
//                            取消赞

                            count--;


                              UIUtil.setTxt(mTestHolder.tv_zan_count, String.valueOf(count));
                            mData.setIsPraise("0");

                            mData.setPraiseCount( count);


                            Drawable drawable = mContext.getResources().getDrawable(
                                    R.drawable.shequ_dianzan_icon);

                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                            mTestHolder.tv_zan_count.setCompoundDrawables(drawable, null, null, null);

                            CommunityAdp.this.itemClickListener.zanClick(v, position,false);

                        }

                    }else{
                        T.showShort("请先登录");
                        Intent intent = new Intent(CommunityAdp.this.mContext, LoginAct.class);
                        intent.putExtra("isLogOut", false);

                            CommunityAdp.this.mContext.startActivity(intent);
                    }
                    }

                    });


                // Sharing is reported to the listener only for logged-in users. Others are sent to
                // the login screen with the same extra the like tap uses.
                mTestHolder.tv_share_Community   .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(UserTool.getLoginState()){
                            CommunityAdp.this.itemClickListener.ShareClick(v, position);
                        }else{
                            T.showShort("请先登录");
                            Intent intent = new Intent(CommunityAdp.this.mContext, LoginAct.class);
                            intent.putExtra("isLogOut", false);

                            CommunityAdp.this.mContext.startActivity(intent);
                        }
                    }

                });
                break;

        }
    }


    @Override
    public int getItemViewType(int position) {

            // This is the single view type, and onCreateViewHolder and onBindViewHolder handle
            // only this value.
            return 1;
    }

    @Override
    public int getItemCount() {

            return mDatas.size();

    }

    /**
     * 更新数据
     *
     * @param list
     */
    public void updateList(List<CommunityListB> list) {
        // A null list is ignored and the current rows stay. Otherwise the list is stored by
        // reference and every row is redrawn.
        if (list == null) return;
        mDatas = list;
        notifyDataSetChanged();
    }
    /**
     * Overwrites the like flag, comment count and like count of the post at position, then redraws
     * all rows. position must be inside the current list, or get throws.
     */
    public void updatelists(String isPraise,int commentCount,int praiseCount,int position) {
        mDatas.get(position).setPraiseCount(commentCount);
        mDatas.get(position).setIsPraise(isPraise);
        mDatas.get(position).setCommentCount(commentCount);
        mDatas.get(position).setPraiseCount( praiseCount);
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener= itemClickListener;
    }

    /**
     * Callbacks for taps on a row. Each receives the tapped view and the row position captured at
     * bind time.
     */
    public interface ItemClickListener {
        void click(View v, int position);
        void zanClick(View v, int position,boolean check);

        void ShareClick(View v, int pos);
        void ImgClick(View v, int position);

    }

    /**
     * Holds the row's views, looked up once from item_community so that binding does not search
     * the layout again.
     */
    class CommunityHolder extends RecyclerView.ViewHolder {
        CircleImageView iv_personnel_head;
        TextView tv_commName,tv_commun_Title,tv_commun_time,tv_commun_content,tv_msg_count,tv_zan_count,tv_share_Community;
       ImageView ig_more;


        public CommunityHolder(View itemView) {
            super(itemView);
            iv_personnel_head = itemView.findViewById(R.id.iv_personnel_head);
            tv_commName = itemView.findViewById(R.id.tv_commName);
            tv_commun_time = itemView.findViewById(R.id.tv_commun_time);
            tv_commun_Title = itemView.findViewById(R.id.tv_commun_Title);
            tv_commun_content = itemView.findViewById(R.id.tv_commun_content);
            tv_msg_count=itemView.findViewById(R.id.tv_msg_count);
            tv_zan_count=itemView.findViewById(R.id.tv_zan_count);
            ig_more=itemView.findViewById(R.id.ig_more);
            tv_share_Community=itemView.findViewById(R.id.tv_share_Community);


        }
    }



}
