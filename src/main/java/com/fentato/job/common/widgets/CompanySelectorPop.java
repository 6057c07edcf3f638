/*
 * Shows a full-width popup of three tappable label groups whose options come from the "industry",
 * "compMember" and "phases" dictionaries, read through SQLiteUtils. Each label tap stores the id
 * of the tapped DicCode in that group's field, so each field holds the last tap in its group. The
 * reset button clears both the label selections and those fields. The confirm button passes the
 * three ids, any of which may be null, to the SelectorListener and dismisses the popup. Everything
 * is inflated and wired in the constructor, so the listener only has to be set before confirm is
 * tapped.
 */
package com.fentato.job.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.bean.JobBean;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.labels.LabelsView;

import java.util.List;

public class CompanySelectorPop extends PopupWindow {

    private final Activity mActivity;
    private final View view;
    /**
     * May stay null; confirm then neither reports nor dismisses.
     */
    private SelectorListener mSelectorListener;
    /**
     * Id of the last tapped label in each group; null until a tap or after reset.
     */
    private String industry;
    private String compMember;
    private String phases;

    public void setSelectorListener(SelectorListener selectorListener) {
        mSelectorListener = selectorListener;
    }

    /**
     * view is assigned before initView and initPopWindow because both read it.
     */
    public CompanySelectorPop(final Activity activity, final List<JobBean> data) {
        super(activity);
        this.mActivity = activity;
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_company_selector, null);
        initView();
        initPopWindow();
    }


    private void initView() {
        TextView tv_selector1 = view.findViewById(R.id.btn_reset);
        TextView tv_selector2 = view.findViewById(R.id.btn_confirm);
        final LabelsView lv_selector_industry = view.findViewById(R.id.lv_selector_industry);
        final LabelsView lv_selector_compMember = view.findViewById(R.id.lv_selector_compMember);
        final LabelsView lv_selector_phases = view.findViewById(R.id.lv_selector_phases);
        tv_selector1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lv_selector_industry.clearAllSelect();
                lv_selector_compMember.clearAllSelect();
                lv_selector_phases.clearAllSelect();
                industry = null;
                compMember = null;
                phases = null;
            }
        });
        tv_selector2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectorListener != null) {
                    mSelectorListener.checkedData(industry, compMember, phases);
                    // Sits inside the null check, so without a listener the popup stays open on
                    // confirm.
                    dismiss();
                }
            }
        });
        // Each group is a two-step lookup: selectDicIdbyName gives the dictionary's code id, and
        // selectDicCodebyCodeId expands it to the entries shown as labels.
        SQLiteUtils instance = SQLiteUtils.getInstance();
        //行业
        String codeIdbyName1 = instance.selectDicIdbyName("industry");
        // Returning here leaves this group and every later group unfilled. The reset and confirm
        // buttons are wired above, so they still work.
        if (codeIdbyName1 == null) return;
        final List<DicCode> industryList = instance.selectDicCodebyCodeId(codeIdbyName1);
        lv_selector_industry.setIndicator(false);
        lv_selector_industry.setLabels(industryList, new LabelsView.LabelTextProvider<DicCode>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, DicCode data) {
                return data.getName();
            }
        });
        lv_selector_industry.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // position indexes the same list given to setLabels, so label order and list order
                // match.
                industry = industryList.get(position).getId();
            }
        });
        //公司成员

        String compMembers = instance.selectDicIdbyName("compMember");
        // A missing compMember dictionary also skips the phases group.
        if (compMembers == null) return;
        final List<DicCode> compMemberList = instance.selectDicCodebyCodeId(compMembers);
        lv_selector_compMember.setIndicator(false);
        lv_selector_compMember.setLabels(compMemberList, new LabelsView.LabelTextProvider<DicCode>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, DicCode data) {
                return data.getName();
            }
        });
        lv_selector_compMember.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                compMember = compMemberList.get(position).getId();
            }
        });

        //融资阶段
        String phasesName = instance.selectDicIdbyName("phases");
        // Last group; returning here affects only phases.
        if (phasesName == null) return;
        final List<DicCode> phasesList = instance.selectDicCodebyCodeId(phasesName);
        lv_selector_phases.setIndicator(false);
        lv_selector_phases.setLabels(phasesList, new LabelsView.LabelTextProvider<DicCode>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, DicCode data) {
                return data.getName();
            }
        });
        lv_selector_phases.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                phases = phasesList.get(position).getId();
            }
        });


    }

    private void initPopWindow() {
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.selectorpopwindow_anim_style);
        // A non-null background, here fully transparent, lets setOutsideTouchable dismiss the
        // popup on outside touches.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With 1f the host window stays fully opaque even though the dim flag is added.
        backgroundAlpha(mActivity, 1f);
    }

    /**
     * Sets the alpha of the whole activity window, not the popup, in the range 0 to 1.
     * FLAG_DIM_BEHIND is added on every call.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Ids arrive as strings. Each one is null when its group was never tapped or was reset.
     */
    public interface SelectorListener {
        /**
         * 按点击顺序选择的数据
         *
         * @param industry 行业
         * @param compMember 公司人数
         * @param phases 融资阶段
         */
        void checkedData(String industry, String compMember, String phases);
    }
}
