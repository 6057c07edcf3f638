/*
 * Guide page that reuses the shared guide layout, shows the second guide picture with its own
 * title and tip text, and hides the button, so that only GuideFrg3 among these pages offers it.
 */
package com.fentato.job.common.ui.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.NewBaseFrg;

public class GuideFrg2 extends NewBaseFrg{

	@BindView(R.id.iv_guide_pic)
	ImageView iv_guide_pic;
	@BindView(R.id.tv_guide_title)
	TextView tv_guide_title;
	@BindView(R.id.tv_guide_tip)
	TextView tv_guide_tip;
	@BindView(R.id.tv_guide_btn)
	TextView tv_guide_btn;

	 @Override
	protected int setContentView() {
		return R.layout.frg_guide;
	}
	
	@Override
	protected void iniView() {
		// INVISIBLE rather than GONE keeps the button's slot, so the text block sits where it
		// would if the button were shown.
		tv_guide_btn.setVisibility(View.INVISIBLE);
		iv_guide_pic.setImageResource(R.drawable.guide_page_two);
		tv_guide_title.setText("名企招聘 真实可靠");
		tv_guide_tip.setText("沟通无阻，全方位了解、各取所需");
	}
	
	@Override
	public void onChecked() {
	}
}
