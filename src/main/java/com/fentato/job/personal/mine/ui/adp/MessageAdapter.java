/*
 * Lists interview-related messages as item_message rows. Each row shows the company avatar,
 * company name, position title, an unread dot and a result icon. onBindViewHolder loads the avatar
 * through Glide with one stand-by image, shows a badge dot while isRead is 0, and picks the result
 * icon from status and confirm. Data comes in through updateList, which replaces the list, or
 * addList, which appends to it. removeData drops one row with an item-removed notice, and row
 * clicks go to the ItemClickListener set by setOnItemClickListener.
 */
package com.fentato.job.personal.mine.ui.adp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.badgeview.BGABadgeRoundAngleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentato.job.R;
import com.fentato.job.personal.mine.bean.Message;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ItemClickListener{
        void click(View view, int position);
    }

    private Context mContext;
    /**
     * Starts empty. updateList stores the caller's list itself, so a later addList or removeData
     * changes that list.
     */
    private List<Message> mDatas = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public MessageAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public int getItemCount() {
            return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The click reports the row's position at click time, which stays right after removeData.
        // A missing listener makes clicks do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.click(v,holder.getLayoutPosition());
                }
            }
        });
        // getItemViewType always returns 1, so every row takes this branch. The cast matches the
        // CompanyHolder created in onCreateViewHolder.
        if(getItemViewType(position)==1){
            CompanyHolder companyHolder= (CompanyHolder) holder;
            Message message = mDatas.get(position);

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.notice_morenpic)//图片加载出来前 显示的图片
                    .fallback(R.drawable.notice_morenpic) //url为空的时候显示的图片
                    .error(R.drawable.notice_morenpic);//图片加载失败后 显示的图片
            // Both branches are needed because holders are reused. A read message bound into a
            // holder that showed the dot must hide it.
            if (message.getIsRead() == 0) {
                companyHolder.iv_message_logo.showCirclePointBadge();

            } else {
                companyHolder.iv_message_logo.hiddenBadge();

            }
            // The icon is hidden first, so any case below that sets nothing leaves it hidden
            // rather than showing a recycled row's icon.
            companyHolder.iv_message_result.setVisibility(View.GONE);
            // Status 2 takes precedence over confirm. Otherwise confirm 1 shows the confirm icon
            // and confirm 2 the reject icon whatever the status, and confirm 0 shows the nosure
            // icon only with status 5. For example, status 5 with confirm 1 shows confirm, and
            // status 3 with confirm 0 shows nothing.
            if (message.getStatus() == 2) {
                companyHolder.iv_message_result.setVisibility(View.VISIBLE);
                companyHolder.iv_message_result.setImageResource(R.drawable.interviewed);

            } else {
                switch (message.getConfirm()) {
                    case 0:
                        if (message.getStatus() == 5) {
                            companyHolder.iv_message_result.setVisibility(View.VISIBLE);
                            companyHolder.iv_message_result.setImageResource(R.drawable.nosure);

                        }
                        break;
                    case 1:
                        companyHolder.iv_message_result.setVisibility(View.VISIBLE);
                        companyHolder.iv_message_result.setImageResource(R.drawable.confirm);
                        break;
                    case 2:
                        companyHolder.iv_message_result.setVisibility(View.VISIBLE);
                        companyHolder.iv_message_result.setImageResource(R.drawable.reject);
                        break;
                    default:
                        break;
                }
            }
            // mDatas.get(position) is the same entry as message, so the avatar matches the rest of
            // the row.
            Glide.with(mContext)
                    .load(mDatas.get(position).getAvatar())
                    .apply(options)
                    .into(companyHolder.iv_message_logo);
            UIUtil.setTxt(companyHolder.tv_message_title,message.getCompanyName());
            UIUtil.setTxt(companyHolder.tv_message_content,"面试职位",message.getTitle());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only type 1 is inflated, since it is the only type getItemViewType returns.
        switch (viewType){
            case 1:
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_message,parent,false);
                return new CompanyHolder(view);

        }
        return null;
    }

    /**
     * Appends to the current list and rebinds every row. messages must not be null, because addAll
     * would throw.
     */
    public void addList(List<Message> messages){
        if(mDatas==null){
            return;
        }
        mDatas.addAll(messages);
        notifyDataSetChanged();
    }
    class CompanyHolder extends RecyclerView.ViewHolder{

        BGABadgeRoundAngleImageView iv_message_logo;
        TextView tv_message_title;
        ImageView iv_message_result;
        TextView tv_message_content;

        CompanyHolder(View view){
            super(view);
            iv_message_logo=view.findViewById(R.id.iv_message_logo);
            tv_message_title=view.findViewById(R.id.tv_message_title);
            iv_message_result=view.findViewById(R.id.iv_message_result);
            tv_message_content=view.findViewById(R.id.tv_message_content);
        }

    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener=itemClickListener;
    }

    public void updateList(List<Message> heanLists) {
        if (heanLists == null) {
            return;
        }
        mDatas = heanLists;
        notifyDataSetChanged();

    }
    /**
     * position must be between 0 and size minus 1. Only that row is reported removed, so
     * RecyclerView animates just that row out.
     */
    public void removeData(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);

    }

    @Override
    public int getItemViewType(int position) {

        return 1;
    }
}
