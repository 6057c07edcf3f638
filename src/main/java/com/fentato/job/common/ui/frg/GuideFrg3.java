/*
 * Last of these guide pages: it shows the first guide picture with its title and tip and a visible
 * button. Tapping the button stores false under SPKey.isGuide, opens SelectUserTypeAct2 and closes
 * the hosting activity.
 */
package com.fentato.job.common.ui.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.act.GuideAct;
import com.fentato.job.common.ui.act.SelectUserTypeAct2;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;

public class GuideFrg3 extends NewBaseFrg{

	@BindView(R.id.iv_guide_pic)
	ImageView iv_guide_pic;
	@BindView(R.id.tv_guide_title)
	TextView tv_guide_title;
	@BindView(R.id.tv_guide_tip)
	TextView tv_guide_tip;
	@BindView(R.id.tv_guide_btn)
	TextView tv_guide_btn;
	private GuideAct mGuideAct;
	
	 @Override
	protected int setContentView() {
		return R.layout.frg_guide;
	}
	
	@Override
	protected void iniView() {
		iv_guide_pic.setImageResource(R.drawable.guide_page_one);
		tv_guide_title.setText("海量职位 智能优选");
		tv_guide_tip.setText("智能推荐，双向匹配、招聘准确而有效");
		tv_guide_btn.setVisibility(View.VISIBLE);
	}
	
	@OnClick(R.id.tv_guide_btn)
	void OnClick(View v){
		// The cast assumes the host activity is a GuideAct; any other host throws
		// ClassCastException at this line.
		mGuideAct = (GuideAct) getActivity();
		switch (v.getId()) {
		case R.id.tv_guide_btn:
			// The flag is saved and the next screen started before finish(), while the activity is
			// still usable as a context for startAction.
			SPUtil.put(SPKey.isGuide, false);
			SelectUserTypeAct2.startAction(mGuideAct);
			mGuideAct.finish();
			break;
		}
	}
	
	@Override
	public void onChecked() {

	}
}
