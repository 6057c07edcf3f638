/*
 * Guide page that inflates the shared guide layout, shows the third guide picture and hides the
 * button; the title and tip keep whatever text the layout gives them.
 */
package com.fentato.job.common.ui.frg;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.NewBaseFrg;

public class GuideFrg1 extends NewBaseFrg{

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
		iv_guide_pic.setImageResource(R.drawable.guide_page_three);
		// INVISIBLE keeps the button's space, unlike GONE, so the page lines up with pages that
		// show the button.
		tv_guide_btn.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onChecked() {
	}
}
