/*
 * A company-binding step inside CreatCompanyAct: the user types a company name, each edit triggers
 * a lookup by name, and matches appear in a list. Confirming an existing company sends a bind
 * request through ResumePrt.boundHrCompany; on success the activity closes and VerificationAct
 * opens with that company id. When no company with the entered name exists, the name goes on the
 * activity's shared CompanyDetail and the activity switches to its fragment 1. companyId,
 * companyName and mDataList are shared between the text watcher, the list-item handler, the button
 * handler and the ListDataView callbacks.
 */
package com.fentato.job.hr.mine.company.frg;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.ListDataView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.adapter.SelectCompanyAdp;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.hr.mine.act.VerificationAct;
import com.fentato.job.hr.mine.company.CreatCompanyAct;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;

import java.util.ArrayList;
import java.util.List;

public class BindCompanyFrg extends NewBaseFrg implements ListDataView<CompanyDetail> {
	@BindView(R.id.cab_title)
	CustomActionBar cab_title;
	@BindView(R.id.ll_bc_tip)
	LinearLayout ll_bc_tip;
	@BindView(R.id.et_bind_company)
	EditText et_bind_company;
	@BindView(R.id.rl_bind_list)
	RecyclerView rl_bind_list;
	@BindView(R.id.tv_bind_next)
	TextView tv_bind_next;
	/**
	 * Host activity, obtained by a cast in iniView, so this fragment can only be hosted by
	 * CreatCompanyAct.
	 */
	private CreatCompanyAct mCreatCompanyAct;
	/**
	 * Latest non-empty search result; the button and item handlers match names against it.
	 */
	List<CompanyDetail> mDataList = new ArrayList<>();
	/**
	 * Id of the chosen company; TextUtils.isEmpty treats both "" and the null written by the
	 * watcher and the empty-result callback as "nothing chosen".
	 */
	private String companyId = "";
	private SelectCompanyAdp mSelectCompanyAdp;
	/**
	 * Name of the last item picked from the list; the text watcher skips searching when the text
	 * equals it.
	 */
	private String companyName = "";
	@Override
	protected int setContentView() {
		return R.layout.act_bind_company;
	}

	@Override
	protected void iniView() {
		mCreatCompanyAct = (CreatCompanyAct) getActivity();
		tv_bind_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String s = et_bind_company.getText().toString().trim();
				if(TextUtils.isEmpty(s)){
					T.showShort("请输入公司名称");
				}else {
					// No company was picked, so try an exact, case-sensitive match of the trimmed
					// text against the current results, e.g. typing " abc " matches an item named
					// "abc".
					if(TextUtils.isEmpty(companyId)){
						if(mDataList.size()!=0){
							boolean flag = false;
							for(CompanyDetail detail:mDataList){
								if(s.equals(detail.getCompanyName())){
									companyId = detail.getId();
									flag = true;
									JobConfirmDialog myDialog = new JobConfirmDialog(mCreatCompanyAct,R.style.MyDialog);
									myDialog.setTitle("绑定公司");
									myDialog.setMessage("已有人上传此公司营业执照，您可直接绑定");
									myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
										@Override
										public void onYesOnclick() {
											myDialog.dismiss();
											// companyId is read when Yes is pressed, so it holds
											// whatever value the field has at that moment.
											ResumePrt.boundHrCompany(companyId,BindCompanyFrg.this);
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
							// No result had exactly this name: the name is stored on the
							// activity's CompanyDetail and the flow moves on to fragment 1.
							if(!flag){
								CompanyDetail detail = mCreatCompanyAct.getmCompanyDetail();
								detail.setCompanyName(s);
								mCreatCompanyAct.setmCompanyDetail(detail);
								mCreatCompanyAct.changFrg(1);
							}
						}else {
							CompanyDetail detail = mCreatCompanyAct.getmCompanyDetail();
							detail.setCompanyName(s);
							mCreatCompanyAct.setmCompanyDetail(detail);
							mCreatCompanyAct.changFrg(1);
						}
					}else {
						// A company was already picked from the list, so go straight to the bind
						// confirmation.
						JobConfirmDialog myDialog = new JobConfirmDialog(mCreatCompanyAct,R.style.MyDialog);
						myDialog.setTitle("绑定公司");
						myDialog.setMessage("已有人上传此公司营业执照，您可直接绑定");
						myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
							@Override
							public void onYesOnclick() {
								myDialog.dismiss();
								ResumePrt.boundHrCompany(companyId,BindCompanyFrg.this);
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
		});
		cab_title.setData("公司信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
			@Override
			public void onClose() {
				// Closing the action bar finishes the whole host activity, not just this step.
				mCreatCompanyAct.finish();
			}

			@Override
			public void onRight2Click() {

			}

			@Override
			public void onRightClick() {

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
				String search = editable.toString();
				// Empty text shows the tip, hides the list and clears the choice; the list becomes
				// visible again only in onListDataSuccess.
				if (TextUtils.isEmpty(search)) {
					ll_bc_tip.setVisibility(View.VISIBLE);
					rl_bind_list.setVisibility(View.GONE);
					companyId = null;
				} else {
					// Any other text clears the choice and starts a new lookup on every change.
					// For example, picking "abc" sets companyName to "abc" before setText fires
					// this watcher with "abc", so the lookup is skipped and companyId survives.
					if(!search.equals(companyName)){
						companyId = null;
						PositionPrt.getCompanyByName(search, BindCompanyFrg.this);
						// Keeps the cursor at the end of the text.
						et_bind_company.setSelection(search.length());
					}
				}
			}
		});
		mSelectCompanyAdp = new SelectCompanyAdp(mCreatCompanyAct);
		mSelectCompanyAdp.setOnItemClickListener(new SelectCompanyAdp.ItemClickListener() {
			@Override
			public void click(View view, CompanyDetail detail) {
				// companyId and companyName are set before setText because setText calls
				// afterTextChanged synchronously; in the other order the watcher would clear
				// companyId and search again.
				ll_bc_tip.setVisibility(View.VISIBLE);
				rl_bind_list.setVisibility(View.GONE);
				companyId = detail.getId();
				companyName = detail.getCompanyName();
				et_bind_company.setText(detail.getCompanyName());
				// Picked item has no id: fall back to name matching against the results, the same
				// way the next button does.
				if(TextUtils.isEmpty(companyId)){
					if(mDataList.size()!=0){
						boolean flag = false;
						for(CompanyDetail detail1:mDataList){
							if(companyName.equals(detail1.getCompanyName())){
								companyId = detail1.getId();
								flag = true;
								JobConfirmDialog myDialog = new JobConfirmDialog(mCreatCompanyAct,R.style.MyDialog);
								// This dialog puts the company name in its first message and sets
								// no title, unlike the other two.
								myDialog.setMessage1("是否绑定到'"+detail1.getCompanyName()+"'");
								myDialog.setMessage("已有人上传此公司营业执照，您可直接绑定");
								myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
									@Override
									public void onYesOnclick() {
										myDialog.dismiss();
										ResumePrt.boundHrCompany(companyId,BindCompanyFrg.this);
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
						if(!flag){
							CompanyDetail detail1 = mCreatCompanyAct.getmCompanyDetail();
							detail1.setCompanyName(companyName);
							mCreatCompanyAct.setmCompanyDetail(detail1);
							mCreatCompanyAct.changFrg(1);
						}
					}else {
						CompanyDetail detail1 = mCreatCompanyAct.getmCompanyDetail();
						detail1.setCompanyName(companyName);
						mCreatCompanyAct.setmCompanyDetail(detail1);
						mCreatCompanyAct.changFrg(1);
					}
				} else {
					JobConfirmDialog myDialog = new JobConfirmDialog(mCreatCompanyAct,R.style.MyDialog);
					myDialog.setTitle("绑定公司");
					myDialog.setMessage("已有人上传此公司营业执照，您可直接绑定");
					myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
						@Override
						public void onYesOnclick() {
							myDialog.dismiss();
							ResumePrt.boundHrCompany(companyId,BindCompanyFrg.this);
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
		// The adapter starts with the empty initial list; results arrive later through updateList.
		mSelectCompanyAdp.addList(mDataList);
		DividerItemDecoration itemDecoration = new DividerItemDecoration(mCreatCompanyAct, DividerItemDecoration.VERTICAL);
		itemDecoration.setDrawable(ContextCompat.getDrawable(mCreatCompanyAct,R.drawable.divide_gray_one));
		rl_bind_list.addItemDecoration(itemDecoration);
		rl_bind_list.setAdapter(mSelectCompanyAdp);
	}

	@Override
	public void onToLogin(String str) {
		// Only acts while logged in: drops the stored token, tells the user and opens the login
		// screen.
		if (UserTool.getLoginState()) {
			SPUtil.remove(SPKey.token);
			T.showShort("你的账号已在其他设备登录，请重新登陆");
			LoginAct.startAction(getActivity(), true);
		}
	}

	/**
	 * An empty or null result hides the list, shows the tip, empties mDataList and clears
	 * companyId.
	 */
	@Override
	public void onListDataSuccess(List<CompanyDetail> list) {
		if(list==null||list.size()==0){
			companyId = null;
			ll_bc_tip.setVisibility(View.VISIBLE);
			rl_bind_list.setVisibility(View.GONE);
			// The adapter is not updated here, so its previous rows stay in it while the list is
			// hidden.
			mDataList = new ArrayList<>();
		}else {
			ll_bc_tip.setVisibility(View.GONE);
			rl_bind_list.setVisibility(View.VISIBLE);
			// mDataList refers to the list passed in, which name matching then uses.
			mDataList = list;
			mSelectCompanyAdp.updateList(list);
		}
	}

	@Override
	public void onSuccess(String str) {
		// Bind succeeded: the host closes and verification starts for the bound companyId.
		mCreatCompanyAct.finish();
		VerificationAct.startAction(mCreatCompanyAct,companyId);//绑定公司 去认证
	}

	@Override
	public void onChecked() {

	}

	@Override
	public void onFaile(String str) {

	}
}
