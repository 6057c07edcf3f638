/*
 * Binds a position-card chat item whose details arrive as JSON in the message's resume-json field.
 * setData parses that JSON with Gson into PositionDetail. It then fills the title, salary,
 * company, city, degree, experience, description and skill labels. When nothing parses, it blanks
 * those views and asks the listener to load the details by fingerprint. Tapping the card forwards
 * the message's position id to onTopClick. setItemLongClick and setItemClick register nothing, so
 * all interaction is wired per bind in setData.
 */
package com.fentato.job.common.act.modules.instance.adp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseChatViewHolder;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.labels.LabelsView;

import java.util.List;

/**
 * 聊天R.layout.item_position_chat
 */
public class PositionChatViewHolder extends BaseChatViewHolder {

    private static final String TAG = "MineChatViewHolder";
    private Context                          mContext;
    private ChatAdapter.onItemClickListener onItemClickListener;
    private Handler                          handler;

    public PositionChatViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener itemClickListener, Handler handler) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position_chat, parent, false));
        findViewByIds(itemView);
        setItemLongClick();
        setItemClick();
        mContext = parent.getContext();
        onItemClickListener = itemClickListener;
        this.handler = handler;
    }

    TextView    chat_item_date;    // 时间
    private LinearLayout ll_hello_position;
    TextView tv_position_title;
    TextView tv_position_salarName;
    TextView tv_position_companyName;
    TextView parentName;
    TextView degreeName;
    TextView expirenceName;
    LabelsView lv_pd_skill;
    TextView tv_pd_describe;

    //根据Id查找
    private void findViewByIds(View parent) {
        chat_item_date = parent.findViewById(R.id.chat_item_date);
        ll_hello_position = parent.findViewById(R.id.ll_hello_position);
        tv_position_title = parent.findViewById(R.id.tv_position_title);
        tv_position_salarName = parent.findViewById(R.id.tv_position_salarName);
        tv_position_companyName = parent.findViewById(R.id.tv_position_companyName);
        parentName = parent.findViewById(R.id.parentName);
        degreeName = parent.findViewById(R.id.degreeName);
        expirenceName = parent.findViewById(R.id.expirenceName);
        tv_pd_describe = parent.findViewById(R.id.tv_pd_describe);
        lv_pd_skill = parent.findViewById(R.id.lv_pd_skill);
    }

    //分情况对数据进行设置
    @Override
    public void setData(final LoacalMessageBean data, String date) {
        // Null and empty dates both hide the row. The row is made visible again otherwise, since a
        // recycled holder may have hidden it.
        if (TextUtils.isEmpty(date)) {
            chat_item_date.setVisibility(View.GONE);
        } else {
            chat_item_date.setVisibility(View.VISIBLE);
            chat_item_date.setText(date == null ? "" : date);
        }
        //设置数据
        PositionDetail positionDetail = new Gson().fromJson(data.getResumeJson(), PositionDetail.class);
        // The listener is replaced on every bind, so the tap reports this item's position id, not
        // that of an item bound earlier to the same holder.
        ll_hello_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onTopClick(data.getPositionId());
            }
        });
        // With no embedded detail, the views are cleared of any previously bound item.
        // Loading is delegated to the listener using the fingerprint.
        if (positionDetail == null) {
            tv_position_title.setText("");
            tv_position_salarName.setText("");
            tv_position_companyName.setText("");
            parentName.setText("");
            degreeName.setText("");
            expirenceName.setText("");
            tv_pd_describe.setText("");
            // The skill row is hidden rather than emptied, so old labels from a recycled item
            // cannot show.
            lv_pd_skill.setVisibility(View.GONE);
            //加载这个职位的详情
            onItemClickListener.onHelloShow(data.getFingerPring());
        } else {
            //当前职位
            UIUtil.setTxt(tv_position_title, positionDetail.getTitle());
            UIUtil.setTxt(tv_position_salarName, positionDetail.getSalarName());
            UIUtil.setTxt(tv_position_companyName, positionDetail.getCompanyName());
            // The city name goes into the view named parentName.
            UIUtil.setTxt(parentName, positionDetail.getCityName());
            UIUtil.setTxt(degreeName, positionDetail.getDegreeName());
            UIUtil.setTxt(expirenceName, positionDetail.getExpirenceName());
            // Newlines are removed so the description runs as one block; for example, "A\nB"
            // displays as "AB".
            UIUtil.setTxt(tv_pd_describe, positionDetail.getPositionDesc().replace("\n", ""));
            //设置所需技能
            if (positionDetail.getPositonSkill() == null || positionDetail.getPositonSkill().size() == 0) {
                lv_pd_skill.setVisibility(View.GONE);
            } else {
                lv_pd_skill.setVisibility(View.VISIBLE);
                List<DicCode> desc = positionDetail.getPositonSkill();
                lv_pd_skill.setIndicator(true);
                // The labels are rebuilt from the current list on each bind, and each label shows
                // its DicCode's name.
                lv_pd_skill.setLabels(desc, new LabelsView.LabelTextProvider<DicCode>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, DicCode desc) {
                        return desc.getName();
                    }
                });
            }
        }
    }

    public void setItemLongClick() {

    }

    public void setItemClick() {

    }
}
