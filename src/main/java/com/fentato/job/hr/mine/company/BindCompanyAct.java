/*
 * Lets an HR user pick the company to bind by typing its name. Each user edit clears the chosen id
 * and starts a name search through PositionPrt; results come back in onListDataSuccess and fill
 * the suggestion list. Tapping a suggestion stores its id and writes its name into the field
 * without starting a new search. The next button matches or confirms an id, shows a dialog, and on
 * yes calls ResumePrt.boundHrCompany; onSuccess then closes this screen and opens VerificationAct
 * with that id.
 */
package com.fentato.job.hr.mine.company;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.base.ListDataView;
import com.fentato.job.common.ui.adapter.SelectCompanyAdp;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.hr.mine.act.VerificationAct;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.util.T;

import java.util.ArrayList;
import java.util.List;

public class BindCompanyAct extends BaseAct implements ListDataView<CompanyDetail> {


    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.et_bind_company)
    EditText et_bind_company;
    @BindView(R.id.rl_bind_list)
    RecyclerView rl_bind_list;
    @BindView(R.id.ll_bc_tip)
    LinearLayout ll_bc_tip;
    @BindView(R.id.tv_bind_next)
    TextView tv_bind_next;

    private SelectCompanyAdp mSelectCompanyAdp;
    List<CompanyDetail> mDataList = new ArrayList<>();
    /**
     * Starts as an empty string and is set to null by edits and empty results; TextUtils.isEmpty
     * treats both as "nothing chosen".
     */
    private String companyId="";
    /** True while the name field is filled in code after a pick, so the text watcher skips it. */
    private boolean ignoreTextChange;

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_company;
    }

    @Override
    public void initView() {
        tv_bind_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed name is trimmed before the empty check and before comparing it with
                // the search results.
                String companyName = et_bind_company.getText().toString().trim();
                if (TextUtils.isEmpty(companyName)){
                    T.showShort("请输入公司名称");
                    return;
                }
                // With no id picked, the typed name is compared exactly with each name in the last
                // results; if there is no match nothing happens, and if several entries share the
                // name each opens its own dialog and companyId ends on the last match.
                if (TextUtils.isEmpty(companyId)){
                    //没有选择
                    if (mDataList.size()!=0){
                        for (CompanyDetail detail:mDataList){
                            if (companyName.equals(detail.getCompanyName())){
                                companyId=detail.getId();

                                //弹出确定取消框
                                final JobConfirmDialog myDialog = new JobConfirmDialog(mContext, R.style.MyDialog);
                                myDialog.setTitle("绑定公司");
                                myDialog.setMessage("已有人上传此公司营业执照，您可直接绑定");
                                myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                                    @Override
                                    public void onYesOnclick() {
                                        myDialog.dismiss();
                                        //绑定公司
                                        ResumePrt.boundHrCompany(companyId,BindCompanyAct.this);
                                    }
                                });
                                myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                                    @Override
                                    public void onNoClick() {
                                        myDialog.dismiss();
                                    }
                                });
                                myDialog.show();
                            }
                        }
                    }

                }else {
                    final JobConfirmDialog myDialog = new JobConfirmDialog(mContext, R.style.MyDialog);
                    myDialog.setTitle("绑定公司");
                    myDialog.setMessage("已有人上传此公司营业执照，您可直接绑定");
                    myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick() {
                            myDialog.dismiss();
                            //绑定公司
                            ResumePrt.boundHrCompany(companyId,BindCompanyAct.this);
                        }
                    });
                    myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }
            }
        });
        // Titles the bar "公司信息" with no right-side actions; close just finishes the screen.
        cab_title.setData("公司信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }
        });

        et_bind_company.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every user edit clears companyId so an id picked earlier cannot be bound under a
                // different typed name. Each non-empty edit starts a new search.
                if (ignoreTextChange){
                    return;
                }
                String companyname = et_bind_company.getText().toString().trim();
                // An empty field shows the tip and hides the list instead of sending a search for
                // an empty name.
                if (TextUtils.isEmpty(companyname)){
                    ll_bc_tip.setVisibility(View.VISIBLE);
                    rl_bind_list.setVisibility(View.GONE);
                    companyId=null;
                }else {
                    companyId=null;
                    // A search is sent on every non-empty edit; each result replaces the list in
                    // onListDataSuccess.
                    PositionPrt.getCompanyByName(companyname,BindCompanyAct.this);
                }
            }
        });

        mSelectCompanyAdp = new SelectCompanyAdp(mActivity);

        mSelectCompanyAdp.setOnItemClickListener(new SelectCompanyAdp.ItemClickListener() {
            @Override
            public void click(View view, CompanyDetail companyDetail) {
                ll_bc_tip.setVisibility(View.VISIBLE);
                rl_bind_list.setVisibility(View.GONE);
                companyId = companyDetail.getId();
                // setText fires afterTextChanged at once, so the flag is raised around it; without
                // it the watcher would clear the id just stored and start a new search.
                ignoreTextChange = true;
                et_bind_company.setText(companyDetail.getCompanyName());
                ignoreTextChange = false;
                // Hides the soft keyboard using the tapped row's window token.
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });
        // At this point mDataList is still the empty initial list, so the adapter starts with no
        // rows.
        mSelectCompanyAdp.addList(mDataList);
        DividerItemDecoration itemDecortion = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecortion.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_one));
        rl_bind_list.addItemDecoration(itemDecortion);
        rl_bind_list.setAdapter(mSelectCompanyAdp);
    }

    /**
     * Opens this screen from the given activity with a fade-in and fade-out transition.
     */
    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, BindCompanyAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onListDataSuccess(List<CompanyDetail> companyDetails) {
        // A null or empty result clears the chosen id, hides the list, shows the tip and empties
        // mDataList.
        if (companyDetails==null||companyDetails.size()==0){
            companyId=null;
            ll_bc_tip.setVisibility(View.VISIBLE);
            rl_bind_list.setVisibility(View.GONE);
            // Only mDataList is reset; the adapter keeps its earlier rows, which stay hidden with
            // the list.
            mDataList = new ArrayList<>();
        }else {
            ll_bc_tip.setVisibility(View.GONE);
            rl_bind_list.setVisibility(View.VISIBLE);
            // The next button searches this list, so it always holds the most recent result set.
            mDataList = companyDetails;
            mSelectCompanyAdp.updateList(companyDetails);
        }
    }

    @Override
    public void onDataSuccess(Object object) {

    }

    @Override
    public void onSuccess(String msg) {
        //跳转到下一页
        finish();
        VerificationAct.startAction(mActivity,companyId);
    }
}
