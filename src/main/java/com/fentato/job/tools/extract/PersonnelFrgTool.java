/*
 * Static helpers that drive a talent-list screen's UI from values stored through SPUtil and from
 * server results. changeState picks which empty-state prompt or list layout to show from the
 * stored profile, company and certification flags. ResponseCompany turns a failed-approval code
 * into a reason text and a retry button. handleResult merges one page of personnel rows into the
 * caller's list and adapter and sets the refresh layout's load state. EventBusMsg reacts to bus
 * events by re-querying resumes or positions. The class holds no fields, so all state lives in the
 * caller's views and lists and in SPUtil.
 */
package com.fentato.job.tools.extract;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.fentato.job.R;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.act.EditMIneInfoAct;
import com.fentato.job.hr.mine.act.VerificationAct;
import com.fentato.job.hr.mine.bean.VertifateBean;
import com.fentato.job.hr.mine.company.CreatCompanyAct;
import com.fentato.job.hr.mine.company.EditCompanyAct;
import com.fentato.job.hr.mine.prt.CountView;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.hr.personnel.bean.Personnel;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.hr.personnel.ui.ReleasePositonAct;
import com.fentato.job.hr.personnel.ui.adp.PersonnelAdapter;
import com.fentato.job.personal.mine.prt.MinePrt;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.chat.util.Constants;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

import java.util.List;

public class PersonnelFrgTool {
//当前登录用户状态改变
    public static void changeState(TextView tv01, View includePersonLayout, TextView tvCompleteSelf, ImageView ivPersonalEmpty,
                                   TextView tvEmptyPersonal,final Activity mActivity, LinearLayout includeRelatTalentLayout, ImageView ivCompanyAttestionEmpty,
                                   TextView tvCompanyAttestionEmpty,TextView tvAttestionNow,CountView countView) {
        // tv01 is hidden first, and only the isAuthor 3 branch shows it again, so every other
        // outcome leaves it hidden.
        tv01.setVisibility(View.GONE);
        // The stored flag defaults to 0, and 0 or any value other than 1 to 3 matches no case, so
        // only tv01 changes and the other views keep whatever state they had before.
        switch ((int) SPUtil.get(SPKey.isIntegrity, 0)) {
            case 1:
                includePersonLayout.setVisibility(View.GONE);
                tvCompleteSelf.setVisibility(View.VISIBLE);
                ivPersonalEmpty.setImageResource(R.drawable.personal_information_img);
                tvEmptyPersonal.setText("您还未完善个人信息");
                tvCompleteSelf.setText("去完善");
                // A view holds one click listener, so each call replaces the previous handler and
                // the button always follows the latest state.
                tvCompleteSelf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EditMIneInfoAct.startAction(mActivity, null);
                    }
                });
                break;
            // Unlike case 1, this state also shows includeRelatTalentLayout around the prompt.
            case 2:
                includePersonLayout.setVisibility(View.GONE);
                includeRelatTalentLayout.setVisibility(View.VISIBLE);
                tvCompleteSelf.setVisibility(View.VISIBLE);
                ivPersonalEmpty.setImageResource(R.drawable.companyinfo_information_img);
                tvEmptyPersonal.setText("您尚未绑定/创建公司");
                tvCompleteSelf.setText("绑定/创建");
                tvCompleteSelf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CreatCompanyAct.startAction(mActivity);
                    }
                });
                break;
            case 3:
                // Once the company step is reached, the screen depends on the stored certification
                // flag, which also defaults to 0.
                switch ((int) SPUtil.get(SPKey.isAuthor, 0)) {
                    case 0:
                        includePersonLayout.setVisibility(View.GONE);
                        tvCompleteSelf.setVisibility(View.VISIBLE);
                        ivPersonalEmpty.setImageResource(R.drawable.companyinfo_certificate_img);
                        tvEmptyPersonal.setText("您尚未进行HR认证");
                        tvCompleteSelf.setText("去认证");
                        tvCompleteSelf.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // companyId is read when the button is clicked, not when
                                // changeState runs, so a value saved in between is used.
                                VerificationAct.startAction(mActivity, (String) SPUtil.get(SPKey.companyId, ""));
                            }
                        });
                        break;
                    // The pending state uses the company-attestation views instead of the
                    // tvCompleteSelf prompt, which is left untouched.
                    case 1:
                        includePersonLayout.setVisibility(View.GONE);
                        includeRelatTalentLayout.setVisibility(View.GONE);
                        ivCompanyAttestionEmpty.setImageResource(R.drawable.company_certification_img);
                        tvCompanyAttestionEmpty.setText("认证处理中");
                        tvAttestionNow.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // The cast needs a Boolean to be stored under this key, and the default
                        // false counts as not yet published.
                        boolean isPulish = (boolean) SPUtil.get(SPKey.isPulishJob, false);
                        // With a published job, only the list layout is swapped in, and the prompt
                        // views are not changed.
                        if (isPulish) {
                            includeRelatTalentLayout.setVisibility(View.GONE);
                            includePersonLayout.setVisibility(View.VISIBLE);

                        } else {
                            includePersonLayout.setVisibility(View.GONE);
                            includeRelatTalentLayout.setVisibility(View.VISIBLE);
                            ivPersonalEmpty.setImageResource(R.drawable.talent_empty_img);
                            tvEmptyPersonal.setText("尚未发布职位");
                            tvCompleteSelf.setText("发布职位");
                            tvCompleteSelf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ReleasePositonAct.startAction(mActivity, null);
                                }
                            });
                        }
                        break;
                    // In the failed state, the reason is fetched through
                    // MinePrt.getAuthentications, with countView receiving the result, and tv01 is
                    // shown for it.
                    case 3:
                        includePersonLayout.setVisibility(View.GONE);
                        includeRelatTalentLayout.setVisibility(View.GONE);
                        ivCompanyAttestionEmpty.setImageResource(R.drawable.companyinfo_shenhefailure_img);
                        tvAttestionNow.setVisibility(View.GONE);
                        MinePrt.getAuthentications((String) SPUtil.get(SPKey.companyId, ""), countView);
                        tv01.setVisibility(View.VISIBLE);
                        break;
                }
                break;
        }

    }
//认证失败处理
public static void ResponseCompany(VertifateBean vertifateBean,TextView tvFailReason,TextView tvRestartAttestion,Activity mActivity){
    // A switch on a String throws NullPointerException when the value is null; codes other than
    // "1" to "4" leave both views and the old listener unchanged.
    switch (vertifateBean.getApproveContent()) {
        // Codes 1 and 2 send the user to EditCompanyAct with companyId, authId and mode 1 to
        // correct the data; codes 3 and 4 restart the upload in VerificationAct.
        case "1":
            tvFailReason.setText("营业执照与公司填写信息不一致");
            tvRestartAttestion.setText("编辑信息");
            tvRestartAttestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String authId = SPUtil.get(SPKey.authId, "");
                    EditCompanyAct.startAction(mActivity, (String) SPUtil.get(SPKey.companyId, ""), authId, 1);
                }
            });
            break;
        case "2":
            tvFailReason.setText("公司信息中内有敏感词汇或信息有误");
            tvRestartAttestion.setText("编辑信息");
            tvRestartAttestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String authId = SPUtil.get(SPKey.authId, "");
                    EditCompanyAct.startAction(mActivity, (String) SPUtil.get(SPKey.companyId, ""), authId, 1);
                }
            });
            break;
        case "3":
            tvFailReason.setText("营业执照上传图片不符合规范");
            tvRestartAttestion.setText("重新认证");
            tvRestartAttestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerificationAct.startAction(mActivity, (String) SPUtil.get(SPKey.companyId, ""));
                }
            });
            break;
        case "4":
            tvFailReason.setText("在职证明上传图片不符合规范");
            tvRestartAttestion.setText("重新认证");
            tvRestartAttestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VerificationAct.startAction(mActivity, (String) SPUtil.get(SPKey.companyId, ""));
                }
            });
            break;
    }
}
    public static void LocationChange(AMapLocation aMapLocation, AMapLocationClient mlocationClient, String province,
                                      String city, TextView tvTitle) {
    }
//数据刷新处理
    public static void handleResult(DataList<Personnel> result,Activity mActivity,SmartRefreshLayout refreshLayout,LinearLayout linearLayout,RecyclerView recyclerView,StatePage statePage,int page, List<Personnel> personnels,PersonnelAdapter personnelAdapter) {
        // Touch is re-enabled before the null check, so it happens even when refreshLayout is null
        // and nothing else runs.
        mActivity.getWindow()
                .clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                );
        // A null refreshLayout skips all list handling.
        if (null != refreshLayout) {
            List<Personnel> personnels01 = result.getRows();
            // The cast needs linearLayout to be a direct child of a SmartRefreshLayout; otherwise
            // it throws ClassCastException.
            SmartRefreshLayout.LayoutParams layoutParamsHave = (SmartRefreshLayout.LayoutParams) linearLayout.getLayoutParams();
            // Only an empty first page counts as no results; an empty later page takes the else
            // branch and just ends load-more.
            if (page == 1 && personnels01.size() == 0) {
                refreshLayout.finishRefreshWithNoMoreData();
                // The container is stretched to fill the refresh area so that the state page shows
                // full height.
                layoutParamsHave.height = ViewGroup.LayoutParams.MATCH_PARENT;
                linearLayout.setLayoutParams(layoutParamsHave);
                recyclerView.setVisibility(View.GONE);
                statePage.setVisibility(View.VISIBLE);
                statePage.setState(1, R.drawable.nofuhe, "暂时没有合适人才");
            } else {
                // WRAP_CONTENT gives the height back to the RecyclerView content once there are
                // rows.
                layoutParamsHave.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                linearLayout.setLayoutParams(layoutParamsHave);
                recyclerView.setVisibility(View.VISIBLE);
                statePage.setVisibility(View.GONE);
                int total = result.getTotal();
                List<Personnel> personnels1 = result.getRows();
                // Page 1 replaces the shared list, and later pages append to it; the adapter is
                // handed the same list instance each time.
                if (page == 1) {
                    personnels.clear();
                    personnels.addAll(personnels1);
                    personnelAdapter.updateList(personnels);
                    // The page size is 20. For example, total 20 means the first page holds
                    // everything, so load-more is turned off; total 21 keeps it on.
                    // resetNoMoreData clears a no-more state left by an earlier query.
                    if (total > 20) {
                        refreshLayout.finishRefresh();
                        refreshLayout.resetNoMoreData();
                    } else {
                        refreshLayout.finishRefreshWithNoMoreData();
                    }
                } else {
                    // Rows are appended without checking for duplicates, so loading the same page
                    // twice repeats its rows.
                    personnels.addAll(personnels1);
                    personnelAdapter.updateList(personnels);
                    // For example, with total 45, after page 2 the list holds 40 rows and more can
                    // load; after page 3 it holds 45, which is not below 45, so the footer shows
                    // no more data.
                    if (personnels.size() < total) {
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        }
    }

//通信数据刷新处理
    public static void EventBusMsg(MessageEvent event, String jobTag,String expirence,String degree,String natives,String jobStatus,
                                   String minSalary,int currpage,String sortField,String sort,
                                   DataBaseView falseError,List<PositionDetail> positionDetails,CommonNavigator commonNavigator,PositionView positionView) {
        // The filter parameters are local copies, so the reassignments below only shape this
        // call's query and are not seen by the caller.
        if (event.name.equals(Constants.EB_REFRSHPOSTION)) {
            // A null field keeps the caller's filter, and a non-null one replaces it, so an empty
            // string clears that filter.
            if (event.password01 != null) {
                jobTag = event.password01;
            }
            if (event.password02 != null) {
                expirence = event.password02;
            }
            if (event.password03 != null) {
                degree = event.password03;
            }
            if (event.password04 != null) {
                natives = event.password04;
            }
            if (event.password05 != null) {
                jobStatus = event.password05;
            }
            // The query always asks for 20 rows with two empty-string arguments, and falseError
            // receives the result.
            ResumePrt.indexResumeList(minSalary, "", "", natives, jobStatus, jobTag, expirence, degree, currpage, 20, sortField, sort, falseError);
        }
        // The reset event ignores password02 and reads the experience filter from the stored
        // "expirences" value instead.
        if (event.name.equals(Constants.EB_CHONGZHI)) {
            if (event.password01 != null) {
                jobTag = event.password01;
            }
            if (event.password03 != null) {
                degree = event.password03;
            }
            if (event.password04 != null) {
                natives = event.password04;
            }
            if (event.password05 != null) {
                jobStatus = event.password05;
            }
            expirence = (String) SPUtil.get("expirences", "");
            ResumePrt.indexResumeList(minSalary, "", "", natives, jobStatus, jobTag, expirence, degree, currpage, 20, sortField, sort, falseError);
        }
        // The checks are separate ifs, not else-if, so an event name equal to several of these
        // constants would run every matching block.
        if (event.name.equals(SPKey.REFRESHPOSI)) {
            // Positions reload at the given page with size 20, and positionView receives the
            // result.
            PositionPrt.getPositionList(currpage, 20, "", "", positionView);
        }
        // On "exit", positionDetails is emptied and the navigator is notified before resumes are
        // re-queried with the caller's filters unchanged.
        if (event.name.equals("exit")) {
            positionDetails.clear();
            commonNavigator.notifyDataSetChanged();
            ResumePrt.indexResumeList(minSalary, "", "", natives, jobStatus, jobTag, expirence, degree, currpage, 20, sortField, sort, falseError);
        }
    }
}
