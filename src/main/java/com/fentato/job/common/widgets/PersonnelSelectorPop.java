/*
 * Shows a full-screen filter popup with four three-column grids of dictionary codes (sales,
 * employment state, degree, experience) read from the local SQLite dictionary. Each grid's click
 * handler highlights the tapped cell in its adapter and stores that code's id in a matching field.
 * Those four fields are the shared state: reset clears them and confirm hands them to the
 * registered SelectorListener. The constructor inflates the layout, builds the grids and handlers
 * in initView, then lets initPopWindow set that same view as content and configure the window. The
 * listener is optional, but without one confirm does nothing, not even dismiss.
 */
package com.fentato.job.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fentato.job.R;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.bean.JobBean;
import com.fentato.job.common.ui.adapter.SelectorAdapter;
import com.fentato.job.tools.SQLiteUtils;

import java.util.List;

public class PersonnelSelectorPop extends PopupWindow {
    private View v_cancel;
    private View view;
    private final Activity mActivity;
    /**
     * Each holds the id of the chosen code for one grid. It is null when nothing has been picked
     * since construction or reset, and an empty string when the leading entry was picked.
     */
    private String state, degree, expirences, sales;
    /**
     * An adapter stays null when its dictionary lookup fails, because initView returns before
     * creating it; reset checks each one for that reason.
     */
    private SelectorAdapter stateAdapter, degreeAdapter, expirencesAdapter, salesAdapter;

    private SelectorListener mSelectorListener;

    public void setSelectorListener(SelectorListener mSelectorListener) {
        this.mSelectorListener = mSelectorListener;
    }

    public PersonnelSelectorPop(Activity mActivity, List<JobBean> mJobBeanList) {
        super(mActivity);
        this.mActivity = mActivity;
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_personnel_selector, null);
        ButterKnife.bind(this, view);
        initView();
        initPopWindow();
    }

    private void initView() {
        TextView btn_reset = (TextView) view.findViewById(R.id.btn_reset);
        TextView btn_confirm = (TextView) view.findViewById(R.id.btn_confirm);
        v_cancel = view.findViewById(R.id.v_cancel);
        v_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        RecyclerView rl_selector_state = (RecyclerView) view.findViewById(R.id.rl_selector_state);
        RecyclerView rl_selector_degree = (RecyclerView) view.findViewById(R.id.rl_selector_degree);
        RecyclerView rl_selector_expirences = (RecyclerView) view.findViewById(R.id.rl_selector_expirences);
        RecyclerView rl_selector_sales = (RecyclerView) view.findViewById(R.id.rl_selector_sales);
        rl_selector_state.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_degree.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_expirences.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_sales.setLayoutManager(new GridLayoutManager(mActivity, 3));
        // Reset clears the highlighting and all four ids, then reports the all-null selection at
        // once without dismissing, so the caller can refresh with no filters applied.
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateAdapter != null) stateAdapter.clearAllSelect();
                if (degreeAdapter != null) degreeAdapter.clearAllSelect();
                if (expirencesAdapter != null) expirencesAdapter.clearAllSelect();
                if (salesAdapter != null) salesAdapter.clearAllSelect();
                state = null;
                degree = null;
                expirences = null;
                sales = null;
                if (mSelectorListener != null) {
                    mSelectorListener.checkedData(state, degree, expirences, sales);
                }
            }
        });
        // Dismissing only happens inside the listener check, so with no listener set the popup
        // stays open on confirm.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectorListener != null) {
                    mSelectorListener.checkedData(state, degree, expirences, sales);
                    dismiss();
                }
            }
        });
        // Grids are filled in a fixed order: sales, state, degree, experience. A missing
        // dictionary id returns early and skips every later grid; for example, a null "degree" id
        // leaves the degree and experience grids without adapters while sales and state still
        // work.
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        String salesid = sqLiteUtils.selectDicIdbyName("sales");
        if (salesid == null) {
            return;
        }
        final List<DicCode> mSalesList = sqLiteUtils.selectDicCodebyCodeId(salesid);
        // An entry with an empty id is prepended at position 0 so each grid offers a choice that
        // maps to an empty-string id. Adapter and click handler share this same list, so the
        // shifted positions of the real codes stay consistent.
        DicCode dicCode = new DicCode();
        dicCode.setId("");
        dicCode.setName("不限");
        mSalesList.add(0, dicCode);
        this.salesAdapter = new SelectorAdapter(mActivity, mSalesList);
        SelectorAdapter.ItemClickListener itemClickListener = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                salesAdapter.check(position);
                sales = mSalesList.get(position).getId();
            }
        };
        salesAdapter.setOnItemClickListener(itemClickListener);
        rl_selector_sales.setAdapter(salesAdapter);
        //任职状态
        String stateid = sqLiteUtils.selectDicIdbyName("incumbency");
        if (stateid == null) {
            return;
        }
        final List<DicCode> mStateList = sqLiteUtils.selectDicCodebyCodeId(stateid);
        DicCode stateDicCode = new DicCode();
        stateDicCode.setId("");
        stateDicCode.setName("不限");
        mStateList.add(0, stateDicCode);
        this.stateAdapter = new SelectorAdapter(mActivity, mStateList);
        SelectorAdapter.ItemClickListener stateItemClickListener = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                stateAdapter.check(position);
                state = mStateList.get(position).getId();
            }
        };
        stateAdapter.setOnItemClickListener(stateItemClickListener);
        rl_selector_state.setAdapter(stateAdapter);
        //学位要求
        String degreeid = sqLiteUtils.selectDicIdbyName("degree");
        if (degreeid == null) {
            return;
        }
        final List<DicCode> mDegreeList = sqLiteUtils.selectDicCodebyCodeId(degreeid);
        DicCode degreeDicCode = new DicCode();
        degreeDicCode.setId("");
        degreeDicCode.setName("不限");
        mDegreeList.add(0, degreeDicCode);
        this.degreeAdapter = new SelectorAdapter(mActivity, mDegreeList);
        SelectorAdapter.ItemClickListener degreeItemClickListener = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                degreeAdapter.check(position);
                degree = mDegreeList.get(position).getId();
            }
        };
        degreeAdapter.setOnItemClickListener(degreeItemClickListener);
        rl_selector_degree.setAdapter(degreeAdapter);
        //工作经历
        String expirencesid = sqLiteUtils.selectDicIdbyName("expirences");
        if (expirencesid == null) {
            return;
        }
        final List<DicCode> mExpirencesList = sqLiteUtils.selectDicCodebyCodeId(expirencesid);
        DicCode expirencesDicCode = new DicCode();
        expirencesDicCode.setId("");
        expirencesDicCode.setName("不限");
        mExpirencesList.add(0, expirencesDicCode);
        this.expirencesAdapter = new SelectorAdapter(mActivity, mExpirencesList);
        SelectorAdapter.ItemClickListener expirencesItemClickListener = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                expirencesAdapter.check(position);
                expirences = mExpirencesList.get(position).getId();
            }
        };
        expirencesAdapter.setOnItemClickListener(expirencesItemClickListener);
        rl_selector_expirences.setAdapter(expirencesAdapter);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    private void initPopWindow() {
        //设置弹出窗体的View
        this.setContentView(view);
        //设置弹出窗体的宽
        this.setWidth(-1);
        //设置弹出窗体的高
        this.setHeight(-1);
        // Below API 19 the status bar is hidden with the fullscreen flag; from 19 on, the status
        // and navigation bars become translucent. These flags go on the activity's window, not the
        // popup's, and nothing here clears them on dismiss.
        if (Build.VERSION.SDK_INT < 19) {
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        //设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable plus outside-touchable lets the back key or a tap outside close the popup; the
        // background drawable set below is what lets older platform versions deliver those outside
        // touches.
        this.setOutsideTouchable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.jobpopwindow_anim_style);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Alpha 1 keeps the activity fully opaque, so there is no visible fade despite the dim
        // flag being added.
        backgroundAlpha(mActivity, 1f);

    }

    /**
     * Sets the activity window's alpha (0 fully transparent, 1 opaque) and adds FLAG_DIM_BEHIND;
     * passing less than 1 fades the screen behind the popup.
     */
    public void backgroundAlpha(Activity mActivity, float bgAlpha) {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    /**
     * Receives the four selected ids in this order; each is null when untouched or reset, and ""
     * when the leading entry was chosen.
     */
    public interface SelectorListener {
        public void checkedData(String state, String degree, String expirences, String sales);
    }
}
