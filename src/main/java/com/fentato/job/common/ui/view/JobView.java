/*
 * Callback that hands a list of JobBean entries to the view.
 */
package com.fentato.job.common.ui.view;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.bean.JobBean;

import java.util.List;

/**
 * @describe 首页职位列表
 */

public interface JobView extends BaseView {
    void onJobSuccess(List<JobBean> result);
}
