/*
 * Second step of company setup: it takes a CompanyDetail from the launching Intent, lets the user
 * pick labels from the dictionary entry named "fuli" and type a description, and then passes the
 * updated detail on to CreatCompany3Act. initView reads the mode and the detail, fills the two
 * label views through SelectLablesTool, and keeps a character counter in step with the description
 * field. When the next button is pressed, OnClick copies the ids in checkedList and the trimmed
 * description into the detail, and it stops if the description is blank.
 */
package com.fentato.job.hr.mine.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.SelectLablesTool;
import com.fentato.job.util.T;
import com.fentato.job.util.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建公司第二步
 */
public class CreatCompany2Act extends BaseAct {
    /**
     * Mode values read from the "type" extra. initView compares the mode against these values, and
     * any other value, including the -1 default, leaves the create layout unchanged.
     */
    public static final int CREATE = 1;//创建公司
    public static final int EDIT = 2;//修改公司
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.lv_rp_labels)
    LabelsView lv_rp_labels;
    @BindView(R.id.lv_rp_labels_checkable)
    LabelsView lv_rp_labels_checkable;
    @BindView(R.id.ll_cc_step_logo)
    LinearLayout ll_cc_step_logo;
    @BindView(R.id.tv_cc_next)
    TextView tv_cc_next;
    @BindView(R.id.et_cc_describe)
    EditText et_cc_describe;
    @BindView(R.id.tv_cc_font_count)
    TextView tv_cc_font_count;
    private int type;
    private CompanyDetail mCompanyDetail;
    /**
     * Passed to SelectLablesTool.selectLables along with both label views. OnClick later turns
     * whatever this list holds into the id list stored as fulis.
     */
    private List<DicCode> checkedList = new ArrayList<>();


    @Override
    public void initView() {
        // The -1 default matches neither case below, so a missing extra gives the same layout as
        // CREATE, whose branch changes nothing.
        type = getIntent().getIntExtra("type", -1);
        // This is the object put under "company" by startAction. OnClick writes into this object,
        // so it must be present before the next button is used.
        mCompanyDetail = (CompanyDetail) getIntent().getSerializableExtra("company");
        switch (type) {
            case CREATE:

                break;
            case EDIT:
                // Edit mode hides the step indicator and relabels the button. The click handler
                // below follows the same path in both modes.
                ll_cc_step_logo.setVisibility(View.GONE);
                tv_cc_next.setText("保存");
                break;
        }

        cab_title.setData("公司信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onClose() {
                finish();
            }
        });
        new ArrayList<>();

        SQLiteUtils instance = SQLiteUtils.getInstance();
        // If no dictionary id is found for "fuli", the labels are skipped. The label views then
        // stay empty, but the description counter below is still attached.
        String carteer = instance.selectDicIdbyName("fuli");
        if (carteer != null) {
            // Loads the dictionary codes under the id found for "fuli" and lets SelectLablesTool
            // fill the two label views, with checkedList as the list where picks are kept.
            List<DicCode> dicCodes = instance.selectDicCodebyCodeId(carteer);
            SelectLablesTool.selectLables(checkedList, dicCodes,lv_rp_labels,lv_rp_labels_checkable);
        }

        et_cc_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count uses the trimmed text, so leading and trailing spaces are not counted.
                // For example, "  abc " shows 3/1600.
                String str = et_cc_describe.getText().toString().trim();
                if (TextUtils.isEmpty(str)) {
                    tv_cc_font_count.setText("0/1600");
                } else {
                    tv_cc_font_count.setText(str.length() + "/1600");
                }
            }
        });

    }

    /**
     * Puts the mode under "type" and the detail under "company", the two keys initView reads, and
     * then applies a fade transition.
     */
    public static void startAction(Activity activity, int type, CompanyDetail mCompanyDetail) {
        Intent intent = new Intent(activity, CreatCompany2Act.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("company", mCompanyDetail);
        intent.putExtras(bundle);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @OnClick({R.id.tv_cc_next, R.id.tv_cc_quite})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cc_next:
                // Fulis is set only when at least one label is checked. With none checked, any
                // fulis already on the detail stay as they were.
                if (checkedList != null && checkedList.size() != 0) {
                    List<String> ids = new ArrayList<>();
                    for (DicCode d : checkedList) {
                        ids.add(d.getId());
                    }
                    mCompanyDetail.setFulis(ids);
                }
                // The description is stored before the empty check. A blank entry such as "   "
                // trims to "" and overwrites the detail's description before the toast and early
                // return.
                mCompanyDetail.setCompanyDesc(et_cc_describe.getText().toString().trim());
                if (TextUtils.isEmpty(mCompanyDetail.getCompanyDesc())) {
                    T.showShort("公司描述不可为空");
                    return;
                }
                // Hands the updated detail to the third step through its startAction. This screen
                // is not finished here.
                CreatCompany3Act.startAction(mActivity, mCompanyDetail);

                break;
            case R.id.tv_cc_quite:
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_creat_company2;
    }

    @Override
    public int getType() {
        return 0;
    }


    @Override
    public void onDataSuccess(Object data) {

    }


}
