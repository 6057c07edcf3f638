/*
 * Shows a form for publishing a new job posting or editing an existing one. initView picks the
 * mode from whether a serialized PositionDetail was passed in. Every input ends up in the shared
 * mPositionDetail: the experience, education and salary dialogs write to it directly, and the
 * address, job type, city and skill pickers are child activities whose results onActivityResult
 * copies in. releasePosition validates the model, builds the skill list from the parallel id/name
 * lists and submits it through ResumePrt.updatePosition. onSuccess then closes the screen, and a
 * new posting opens position management first.
 */
package com.fentato.job.hr.personnel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.act.modules.amap.SelectAdressAct;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectJobAct;
import com.fentato.job.common.ui.act.SelectSkillAct;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.hr.mine.act.NewPositionManageAct;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.company.prt.CompanyPresenter;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.tools.extract.ReleasePostionTool;
import com.fentato.job.util.EditEmojiUtil;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.labels.LabelsView;

import java.util.ArrayList;
import java.util.List;

/**
 * The CompanyDetail type parameter is the payload delivered to onDataSuccess by the company detail
 * request made in initView.
 */
public class ReleasePositonAct extends BaseAct<CompanyDetail>{

	@BindView(R.id.cab_title)
	CustomActionBar cab_title;// 通用头部
	@BindView(R.id.mei_resume_name)
	MyInputItemHR mei_resume_name;// 职位名称
	@BindView(R.id.mei_rp_type)
	MyEditItemHR mei_rp_type;// 职位类型
	@BindView(R.id.tv_rp_experience)
	TextView tv_rp_experience;// 工作经验
	@BindView(R.id.tv_rp_education)
	TextView tv_rp_education;// 学历要求
	@BindView(R.id.tv_rp_salary)
	TextView tv_rp_salary;// 薪资待遇
	@BindView(R.id.mei_rp_city)
	MyEditItemHR mei_rp_city;// 工作城市
	@BindView(R.id.ll_rp_address)
	MyEditItemHR ll_rp_address;// 工作地点
	@BindView(R.id.et_rp_describe)
	EditText et_rp_describe;// 职位描述
	@BindView(R.id.id_editor_detail_font_count)
	TextView id_editor_detail_font_count;// 记录职位描述输入字数
	@BindView(R.id.rg_rp_type)
	ArbitrarilyRadioGroup rg_rp_type;// 招聘类型
	@BindView(R.id.lv_rp_labels)
	LabelsView lv_rp_labels;
	
	/**
	 * After initView this is never null, because create mode replaces a missing extra with a new
	 * instance. A null id on it is how onSuccess tells a new posting from an edit.
	 */
	private PositionDetail mPositionDetail;// 上个界面传入的职位实体类

	/**
	 * listId and listName are parallel lists: the entry at index i in each describes the same
	 * skill. Label removal deletes the same position from both, and releasePosition pairs them by
	 * index.
	 */
	private ArrayList<String> listName = new ArrayList<String>();
	private ArrayList<String> listId = new ArrayList<String>();
	/**
	 * Only passed to SelectSkillAct and replaced by its result; nothing else here reads it.
	 */
	private ArrayList<String> typeName = new ArrayList<String>();

	@Override
	public int getLayoutId() {
		return R.layout.act_release_positon;
	}

	@Override
	public int getType() {
		return 0;
	}

	@Override
	public void initView() {
		// Giving the radio group focus first keeps the initial focus off the text inputs.
		rg_rp_type.setFocusable(true);
        rg_rp_type.setFocusableInTouchMode(true);
        rg_rp_type.requestFocus();
		mPositionDetail = (PositionDetail) getIntent().getSerializableExtra("positionDetail");
		// No extra means create mode; an extra means edit mode, whose values initInfo copies into
		// the views.
		if(mPositionDetail == null) {// 如果是发布职位该值为null
			mPositionDetail = new PositionDetail();
			// 初始化默认招聘类型
			rg_rp_type.check(R.id.rb_rp_social);
			// Value 1 pairs with rb_rp_social and 2 with rb_rp_intern, the same mapping the
			// checked-change listener below uses.
			mPositionDetail.setRecruitType(1);
			// 工作地点默认为公司地址
			if (TextUtils.isEmpty(SPUtil.get(SPKey.companyAddress, ""))) {// 公司地址为空时请求公司详情
				CompanyPresenter.getCompanyDetail(SPUtil.get(SPKey.companyId, ""), this);
			} else {
				ll_rp_address.setRightText(SPUtil.get(SPKey.companyAddress, ""));
				mPositionDetail.setAdress(SPUtil.get(SPKey.companyAddress, ""));
				mPositionDetail.setLongitude(SPUtil.get(SPKey.longitude, "0"));
				mPositionDetail.setLatitude(SPUtil.get(SPKey.latitude, "0"));
			}
			cab_title.setData("发布职位", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
		} else {// 如果是从职位管理过来就把数值缓存下来
			cab_title.setData("修改职位", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
			initInfo(mPositionDetail);
		}

		// This listener is registered after the initial check() calls, so those calls do not reach
		// it. That is why create mode sets recruitType explicitly, while edit mode keeps the value
		// already in the model.
		rg_rp_type.setOnCheckedChangeListener(new ArbitrarilyRadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(ArbitrarilyRadioGroup group, int checkedId) {
				// Any other checked id leaves recruitType unchanged.
				switch (checkedId) {
				case R.id.rb_rp_social:
					mPositionDetail.setRecruitType(1);
					break;
				case R.id.rb_rp_intern:
					mPositionDetail.setRecruitType(2);
					break;
				}
			}
		});
		
		et_rp_describe.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Stops the parent view from taking over the touch, so dragging inside the
				// description can scroll its text. Returning false lets the EditText still handle
				// the event itself.
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}

		});
		
		et_rp_describe.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The inserted text is s[start, start+count). A deletion has count 0 and returns
                // early. When the insertion contains an emoji, the whole text is replaced with an
                // emoji-free copy and the cursor moves to the end. That setText calls this watcher
                // again, which stops only if removeEmoji left nothing that isEmojiCharacter flags.
                CharSequence input = s.subSequence(start, start + count);
                if (count == 0) {
                    return;
                }
                if (EditEmojiUtil.isEmojiCharacter(input)){
                	T.showShort("不能输入表情");
                    et_rp_describe.setText(EditEmojiUtil.removeEmoji(s));
                    et_rp_describe.setSelection(et_rp_describe.getText().toString().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter uses the trimmed length, so "  abc " shows 3/800, and it is hidden
                // while the text is blank. Nothing in this watcher limits the length.
                String remark = et_rp_describe.getText().toString().trim();
                if(TextUtils.isEmpty(remark)) {
                    id_editor_detail_font_count.setText("0/800");
                    id_editor_detail_font_count.setVisibility(View.GONE);
                } else {
                    id_editor_detail_font_count.setVisibility(View.VISIBLE);
                    id_editor_detail_font_count.setText(remark.length() + "/800");
                }

            }
        });

	}

	/**
	 * 
	 * 点击事件
	 * 
	 * @param v
	 */
	@OnClick({ R.id.ll_rp_address, R.id.ll_rp_gzjy, R.id.mei_rp_type, R.id.mei_rp_city,
			R.id.ll_rp_xlyq, R.id.tv_ii_submit, R.id.ll_rp_xzyq, R.id.tv_add_skill })
	void OnClick(View v) {
		// The dialog cases update mPositionDetail and their TextView straight away. The activity
		// cases return through onActivityResult under their own request and result codes.
		switch (v.getId()) {
		case R.id.ll_rp_address:// 工作地点

			SelectAdressAct.startAction(mActivity, "", "");
			break;
		case R.id.ll_rp_gzjy:// 工作经验
			ReleasePostionTool.showWorkingLifeDialog(mContext, mPositionDetail, tv_rp_experience);

			break;
		case R.id.mei_rp_type:// 职位类型
			SelectJobAct.startAction(mActivity);
			break;
		case R.id.mei_rp_city:// 工作城市
			SelectCityAct.startAction(mActivity, mPositionDetail.getCityName(), false);
			break;
		case R.id.ll_rp_xlyq:// 学历要求
			ReleasePostionTool.showEducationDialog(mContext, mPositionDetail, tv_rp_education);
			break;
		case R.id.ll_rp_xzyq:// 薪资待遇
			ReleasePostionTool.showSalaryDialog(mContext, mPositionDetail, tv_rp_salary);
			break;
		case R.id.tv_add_skill:// 选择岗位技能
			// Sends the current selection lists; the 500/600 branch of onActivityResult replaces
			// all three with whatever comes back.
			SelectSkillAct.startAction(mActivity, listId, listName, typeName);
			break;
		case R.id.tv_ii_submit:// 发布职位
			releasePosition();
			break;

		}
	}

	/**
	 * 
	 * 发布（或者修改）职位
	 * 
	 */
	private void releasePosition() {
		// The title is read from the input on every submit. Checks then run in form order (title,
		// type, experience, degree, salary, city), and the first missing value shows a toast and
		// aborts.
		mPositionDetail.setTitle(mei_resume_name.getText());
		if(TextUtils.isEmpty(mPositionDetail.getTitle())) {
			T.showShort("职位名字不可为空");
			return;
		}
		if (TextUtils.isEmpty(mPositionDetail.getPositionType())) {
			T.showShort("请选择职位类型");
			return;
		} else if (TextUtils.isEmpty(mPositionDetail.getExpirence())) {
			T.showShort("请选择工作经验");
			return;
		} else if (TextUtils.isEmpty(mPositionDetail.getDegree())) {
			T.showShort("请选择学历要求");
			return;
		} else if (TextUtils.isEmpty(mPositionDetail.getSalar())) {
			T.showShort("请选择薪资待遇");
			return;
		} else if (TextUtils.isEmpty(mPositionDetail.getCity())) {
			T.showShort("请选择工作城市");
			return;
		}
		// When no address was picked (empty text or the placeholder), the cached company address
		// is used. Here the coordinates default to "" and become "0" only when the latitude is
		// empty.
		if (TextUtils.isEmpty(ll_rp_address.getText().toString())
				|| ll_rp_address.getText().toString().equals("请选择工作地点")) {
			mPositionDetail.setAdress(SPUtil.get(SPKey.companyAddress, ""));
			mPositionDetail.setLongitude(SPUtil.get(SPKey.longitude, ""));
			mPositionDetail.setLatitude(SPUtil.get(SPKey.latitude, ""));// 工作地点为空时，用公司地址
			if(TextUtils.isEmpty(mPositionDetail.getLatitude())) {
				mPositionDetail.setLongitude("0");
				mPositionDetail.setLatitude("0");
			}
			
		}
		// This check runs after the address fallback, so the fallback stays on the model even when
		// submission stops here.
		if(listId == null || listId.size() == 0){
			T.showShort("请选择技能标签");
			return;
		}

		// 构造技能集合
		List<DicCode> list = new ArrayList<>();
		// Pairs by index, e.g. listId ["a","b"] and listName ["X","Y"] give DicCodes a/X and b/Y.
		// listName must be at least as long as listId.
		for (int i = 0; i < listId.size(); i++) {
			DicCode code = new DicCode();
			code.setId(listId.get(i));
			code.setName(listName.get(i));
			list.add(code);
		}
		mPositionDetail.setPositonSkill(list);
		// The description is stored trimmed, so whitespace-only text fails the check below.
		mPositionDetail.setPositionDesc(et_rp_describe.getText().toString().trim());
		
		if(TextUtils.isEmpty(mPositionDetail.getPositionDesc())) {
			T.showShort("请填写工作描述");
			return;
		} 
		
		// The progress dialog shown here is dismissed in onSuccess.
		mPositionDetail.setHrId(SPUtil.get(SPKey.hrId, ""));
		this.showProgressDialog(null);
		ResumePrt.updatePosition(mPositionDetail, this);
	}

	/**
	 * 用传入的职位信息初始化界面
	 * 
	 * @param positionDetail
	 */
	private void initInfo(PositionDetail positionDetail) {
		// Any recruit type other than 2 is shown as the social option.
		if(positionDetail.getRecruitType() == 2) {
			rg_rp_type.check(R.id.rb_rp_intern);
		} else {
			rg_rp_type.check(R.id.rb_rp_social);
		}
		mei_resume_name.setRightText(positionDetail.getTitle());
		mei_rp_type.setRightText(positionDetail.getPositionTypeName());
		tv_rp_experience.setText(positionDetail.getExpirenceName());
		tv_rp_education.setText(positionDetail.getDegreeName());
		tv_rp_salary.setText(positionDetail.getSalarName());
		mei_rp_city.setRightText(positionDetail.getCityName());
		ll_rp_address.setRightText(positionDetail.getAdress());
		et_rp_describe.setText(positionDetail.getPositionDesc());
		
		// The setText above has already made the watcher update the counter; this sets it again
		// from the untrimmed description length.
		if(!TextUtils.isEmpty(positionDetail.getPositionDesc())){
			id_editor_detail_font_count.setText(positionDetail.getPositionDesc().length() + "/800");
            id_editor_detail_font_count.setVisibility(View.VISIBLE);
		}
		//填充技能标签
		if(positionDetail.getPositonSkill() == null || positionDetail.getPositonSkill().size() == 0) {
			// With no saved skills the method returns here, leaving the label view and lists as
			// they were.
			return;
		} else {
			for(DicCode code : positionDetail.getPositonSkill()) {
				listId.add(code.getId());
				listName.add(code.getName());
			}
		}
		if(listName == null || listName.size() == 0) {
			lv_rp_labels.setLabels(null);
		} else {
			lv_rp_labels.setLabels(listName, new LabelsView.LabelTextProvider<String>() {
				@Override
				public CharSequence getLabelText(TextView label, int position, String data) {
					return data + " ×";
				}
			});
			// Tapping a label removes that position from both lists and redraws them, but the last
			// remaining label cannot be removed.
			lv_rp_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
				
				@Override
				public void onLabelClick(TextView label, Object data, int position) {
					if (listName.size() == 1) {
						T.showShort("至少保留一个标签");
					} else {
						listId.remove(position);
						listName.remove(position);
						lv_rp_labels.setLabels(listName, new LabelsView.LabelTextProvider<String>() {
							@Override
							public CharSequence getLabelText(TextView label, int position, String data) {
								return data + " ×";
							}
						});
					}
				}
			});
		}
	}

	/**
	 * 获取公司详细信息的回调
	 */
	@Override
	public void onDataSuccess(CompanyDetail data) {
		// Fills only the form and model from the fetched company; the cached preferences are not
		// updated.
		ll_rp_address.setRightText(data.getCompanyAdderss());// 显示为公司地址
		mPositionDetail.setAdress(data.getCompanyAdderss());
		mPositionDetail.setLongitude(data.getLongitude());
		mPositionDetail.setLatitude(data.getLatitude());
	}

	/**
	 * 更新职位信息的回调
	 */
	@Override
	public void onSuccess(String data) {
		// A null id means this was a new posting, so the position management screen is opened
		// before closing. An edit goes through the base onSuccess and then closes.
		dismissProgressDialog();
		
		// 如果是新增职位则跳转职位管理页面
		if(mPositionDetail.getId() == null) {
			NewPositionManageAct.startAction(mActivity, true);
			finish();
		} else {
			super.onSuccess(data);
			finish();
		}
		

	}

	/**
	 * 
	 * 接收返回的Intent值
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request/result code pairs: 100/200 address, 300/400 job type, 110/220 city, 500/600
		// skills. An address without both coordinates is rejected and the previous one is kept.
		if (requestCode == 100 && resultCode == 200) {
			String addressName = data.getStringExtra("selectAdress");
			String latitude = data.getStringExtra("mLatitude");
			String longitude = data.getStringExtra("mLongitude");
			if(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
				T.showShort("请重新选择位置");
				return;
			}
			mPositionDetail.setLongitude(longitude);
			mPositionDetail.setLatitude(latitude);
			ll_rp_address.setRightText(addressName);
			mPositionDetail.setAdress(addressName);
		}
		if (requestCode == 300 && resultCode == 400) {
			String id = data.getStringExtra("jobId");
			String nameString = data.getStringExtra("jobName");
			mei_rp_type.setRightText(nameString);
			mPositionDetail.setPositionType(id);
		}
		if (requestCode == 110 && resultCode == 220) {
			String cityName = data.getStringExtra("name");
			String cityCode = data.getStringExtra("code");
			mei_rp_city.setRightText(cityName);
			mPositionDetail.setCity(cityCode);
			mPositionDetail.setCityName(cityName);
		}
		if (requestCode == 500 && resultCode == 600) {
			// The lists are replaced, not merged. They may come back null, which the display check
			// below and the listId check in releasePosition both handle.
			listId = data.getStringArrayListExtra("listId");
			listName = data.getStringArrayListExtra("listName");
			typeName = data.getStringArrayListExtra("typeName");
			lv_rp_labels.setIndicator(true);
			if(listName == null || listName.size() == 0) {
				lv_rp_labels.setLabels(null);
			} else {
				lv_rp_labels.setLabels(listName, new LabelsView.LabelTextProvider<String>() {
					@Override
					public CharSequence getLabelText(TextView label, int position, String data) {
						return data + " ×";
					}
				});
				lv_rp_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
					
					@Override
					public void onLabelClick(TextView label, Object data, int position) {
						if (listName.size() == 1) {
							T.showShort("至少保留一个标签");
						} else {
							listId.remove(position);
							listName.remove(position);
							lv_rp_labels.setLabels(listName, new LabelsView.LabelTextProvider<String>() {
								@Override
								public CharSequence getLabelText(TextView label, int position, String data) {
									return data + " ×";
								}
							});
						}
					}
				});
			}
		}
		// The base class receives every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 
	 * 跳转本页面
	 * 
	 * @param mActivity
	 * @param positionDetail  从上个页面过来的实体类，用于修改
	 *             
	 */
	public static void startAction(Activity mActivity, PositionDetail positionDetail) {
		// Passing null for positionDetail opens the screen in create mode.
		Intent intent = new Intent(mActivity, ReleasePositonAct.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("positionDetail", positionDetail);
		intent.putExtras(bundle);
		mActivity.startActivity(intent);
		mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}


	
	
}
