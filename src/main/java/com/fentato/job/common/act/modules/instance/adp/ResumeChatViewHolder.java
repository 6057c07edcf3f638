/*
 * Renders a chat message that carries a resume as a summary card. The constructor inflates the
 * layout and looks up every view, and then setData is called on each bind. setData parses the
 * message's resume JSON with Gson into ResumeInfo and fills the avatar, sex icon, status, name,
 * salary, city, degree, experience and the first work-experience entry. When parsing gives null,
 * it reports the message's fingerprint through onHelloShow and blanks the main fields. Tapping the
 * card passes the message's resume id to the shared item-click listener.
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseChatViewHolder;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.bean.Work;
import com.fentato.job.util.UIUtil;

import java.util.Arrays;
import java.util.List;

public class ResumeChatViewHolder extends BaseChatViewHolder {

    TextView chat_item_date;
    private LinearLayout ll_hello_resume;
    TextView tv_pr_name;
    TextView tv_pr_salary;
    CircleImageView iv_pr_head;
    CircleImageView iv_pr_sex;
    TextView tv_pr_state;
    TextView cityName;
    TextView degreeName;
    TextView expirenceName;
    LinearLayout ll_work_experience;
    TextView tv_personnel_company;
    TextView tv_personnel_skill;
    TextView tv_pr_duty;
    private Context mContext;
    private Handler handler;
    private ChatAdapter.onItemClickListener onItemClickListener;
    private static final String TAG = "MineChatViewHolder";

    public ResumeChatViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener onItemClickListener, Handler handler) {
        // The parent is passed only for layout parameters; with attachToRoot false, the list adds
        // the view itself.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hello_chat, parent, false));
        // Runs after super so that itemView is already set.
        findViewByIds(itemView);
        setItemLongClick();
        setItemClick();
        // The parent's context is kept for Glide loads in setData.
        this.mContext = parent.getContext();
        this.onItemClickListener = onItemClickListener;
        this.handler = handler;
    }

    private void findViewByIds(View view) {
        this.chat_item_date = view.findViewById(R.id.chat_item_date);
        this.ll_hello_resume = view.findViewById(R.id.ll_hello_resume);
        this.tv_pr_name = view.findViewById(R.id.tv_pr_name);
        this.tv_pr_salary = view.findViewById(R.id.tv_pr_salary);
        this.iv_pr_head = view.findViewById(R.id.iv_pr_head);
        this.iv_pr_sex = view.findViewById(R.id.iv_pr_sex);
        this.tv_pr_state = view.findViewById(R.id.tv_pr_state);
        this.cityName = view.findViewById(R.id.cityName);
        this.degreeName = view.findViewById(R.id.degreeName);
        this.expirenceName = view.findViewById(R.id.expirenceName);
        this.ll_work_experience = view.findViewById(R.id.ll_work_experience);
        this.tv_pr_duty = view.findViewById(R.id.tv_pr_duty);
        this.tv_personnel_company = view.findViewById(R.id.tv_personnel_company);
        this.tv_personnel_skill = view.findViewById(R.id.tv_personnel_skill);
    }

    @Override
    public void setData(final LoacalMessageBean mData, final String date) {
        // A null or empty date hides the header, and any other value shows it.
        if (TextUtils.isEmpty(date)){
            chat_item_date.setVisibility(View.GONE);
        }else {
            chat_item_date.setVisibility(View.VISIBLE);
            chat_item_date.setText(date==null?"":date);
        }
        // Gson returns null for a null JSON string, which sends the bind into the blank-card
        // branch below.
        ResumeInfo info = new Gson().fromJson(mData.getResumeJson(),ResumeInfo.class);
        // The listener is replaced on every bind, and it captures the final mData, so a recycled
        // view reports the resume id of the message it currently shows.
        ll_hello_resume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onTopClick(mData.getResumeId());
            }
        });
        if (info == null){
            // The caller learns that this message has no parsable resume, identified by its
            // fingerprint.
            onItemClickListener.onHelloShow(mData.getFingerPring());
            UIUtil.setTxt(tv_pr_name,"");
            // Loading a null model makes Glide clear the view, so a reused holder does not keep
            // the previous avatar.
            Glide.with(mContext).load((String) null).into(iv_pr_head);
            UIUtil.setTxt(tv_pr_salary,"");
            UIUtil.setTxt(cityName,"");
            UIUtil.setTxt(degreeName,"");
            UIUtil.setTxt(expirenceName,"");
            ll_work_experience.setVisibility(View.GONE);
        }else {
            Glide.with(mContext).load(info.getAvatar()).into(iv_pr_head);
            // A sex of 1 picks the male icon and 2 the female icon. Any other value leaves the
            // icon unchanged.
            if (info.getSex()==1){
                iv_pr_sex.setImageResource(R.drawable.talent_mannew_icon);
            }
            if(info.getSex()==2){
                iv_pr_sex.setImageResource(R.drawable.talent_womannew_icon);
            }
            UIUtil.setTxt(tv_pr_state, info.getIfEntryName());
            UIUtil.setTxt(tv_pr_name, info.getTrueName());
            UIUtil.setTxt(tv_pr_salary,info.getSalarName());
            UIUtil.setTxt(cityName, info.getCityName());
            UIUtil.setTxt(degreeName, info.getDegreeName());
            UIUtil.setTxt(expirenceName, info.getExpirenceTimeName());
            // A null or empty experience list hides the whole work section.
            if (info.getExperiencesList()==null ||info.getExperiencesList().size() == 0) {
                ll_work_experience.setVisibility(View.GONE);
            } else {
                ll_work_experience.setVisibility(View.VISIBLE);
                // Only the first entry of the experience list is shown.
                UIUtil.setTxt(tv_personnel_company, info.getExperiencesList().get(0).getCompany());
                UIUtil.setTxt(tv_pr_duty, info.getExperiencesList().get(0).getWorkDesc());
                // An empty skill string hides the skill line, and otherwise the line is shown.
                if (!TextUtils.isEmpty(info.getExperiencesList().get(0).getSkillName())) {
                    tv_personnel_skill.setVisibility(View.VISIBLE);
                    // The skills are stored as one comma-separated string.
                    List<String> list = Arrays.asList(info.getExperiencesList().get(0).getSkillName().split(","));
                    String skill = "";
                    // With a single entry, the text is shown as it is. For example, "Java" stays
                    // "Java".
                    if (list.size() == 1) {
                        UIUtil.setTxt(tv_personnel_skill, list.get(0));
                    } else {
                        // The entries are joined with " | ". For example, "Java,SQL,Git" becomes
                        // "Java | SQL | Git".
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                skill = list.get(i);
                            } else {
                                skill = skill + " | " + list.get(i);
                            }
                        }
                        UIUtil.setTxt(tv_personnel_skill, skill);
                    }
                } else {
                    tv_personnel_skill.setVisibility(View.GONE);
                }
            }
        }

    }


    /**
     * This is an empty hook that the constructor calls before the listener field is assigned.
     */
    public void setItemClick() {

    }

    /**
     * This is an empty hook that the constructor calls first, before setItemClick.
     */
    public void setItemLongClick() {

    }
}
