/*
 * Runs a resume search screen. A text box plus optional city, job type and filter choices feed a
 * paged resume query, and the results fill a list that supports pull-to-refresh and load-more.
 * initView first requests hot job names; these arrive in onPositionSuccess and become labels that
 * fill the box and search when tapped. Every fresh search goes through getData, which resets to
 * page 1, shows a loading state and calls ResumePrt. Replies reach onDataSuccess, pass through
 * handleResult and, when rows exist, reach handlePage, which replaces or appends to dataList.
 * keyWord, jobId, cityCode and the filter fields are shared state that refresh and load-more
 * resend unchanged.
 */
package com.fentato.job.hr.personnel.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.act.SelectJobAct;
import com.fentato.job.common.widgets.PersonnelSelectorDialog;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.hr.personnel.bean.Personnel;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.hr.personnel.ui.adp.PersonnelAdapter;
import com.fentato.job.personal.mine.bean.GetHotBean;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.labels.LabelsView;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchPersonnelNewAct extends BaseAct<DataList<Personnel>> implements PositionView<List<GetHotBean>> {

    @BindView(R.id.et_search_input)
    EditText et_search_input;
    @BindView(R.id.iv_search_delete)
    ImageView iv_search_delete;
    @BindView(R.id.ll_sp_recommend)
    LinearLayout ll_sp_recommend;
    @BindView(R.id.lv_sp_recommend)
    LabelsView lv_sp_recommend;
    @BindView(R.id.tv_caitab)
    TextView tv_caitab;
    @BindView(R.id.tv_sp_type)
    TextView tv_sp_type;
    @BindView(R.id.tv_sp_type_2)
    TextView tv_sp_type_2;
    @BindView(R.id.tv_sp_selector)
    TextView tv_sp_selector;
    @BindView(R.id.tv_search_address)
    TextView tv_search_address;
    @BindView(R.id.ll_sp_result)
    LinearLayout ll_sp_result;
    @BindView(R.id.ll_sp_select)
    LinearLayout ll_sp_select;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    /**
     * Page number sent with each request. getData and refresh set it to 1 and load-more increments
     * it; handlePage treats 1 as replace and anything else as append.
     */
    private int currPage = 1;
    private int pages = 1;
    private int total = 0;
    /**
     * Set only in getData, so durTime measures a fresh search; refresh and load-more reuse the
     * earlier start time.
     */
    private long startTime;
    private long endTime;
    private long durTime;
    private PersonnelAdapter mPositionAdapter;
    private List<String> positionList = new ArrayList<>();
    /**
     * Rows currently shown. The item click handler indexes into this list, so it must stay in step
     * with what the adapter was last given.
     */
    private List<Personnel> dataList = new ArrayList<>();
    private String sex;
    private String state;
    private String degree;
    private String expirences;
    private String jobId;
    private String sales;
    /**
     * Trimmed box text, updated on every text change and on the search key. Requests send this
     * value rather than reading the box again.
     */
    private String keyWord;
    /**
     * Passed to the filter dialog and replaced by the map it returns. Its values decide whether
     * the filter button is drawn as active.
     */
    private Map<String, Integer> selectedMap = null;
    /**
     * City label. onResume puts this default back whenever a returned name is empty or null.
     */
    private String name = "全国";
    private String cityCode;

    @Override
    protected void onResume() {
        // Runs after onActivityResult when returning from the city picker, so the label is
        // rewritten from name each time the screen resumes.
        super.onResume();
        if (TextUtils.isEmpty(name)) {
            name = "全国";
        }
        tv_search_address.setText(name);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_search_personnel;
    }

    @Override
    public void initView() {
        // Starts the hot-job request early. Its result lands in onPositionSuccess, which fills
        // positionList for the label click handler below.
        PositionPrt.getHotPost(this);
        selectedMap = new HashMap<>();
        lv_sp_recommend.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // Setting the text fires the text watcher first, which updates keyWord, so getData
                // then searches with the label's name.
                if (!TextUtils.isEmpty(positionList.get(position))) {
                    et_search_input.setText(positionList.get(position));
                    et_search_input.setSelection(positionList.get(position).length());
                }
                getData();
            }
        });

        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_six));
        rl_list.addItemDecoration(decoration);
        mPositionAdapter = new PersonnelAdapter(mContext, 2);
        mPositionAdapter.setOnItemClickListener(new PersonnelAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                // Stores a flag, then opens the tapped resume. It passes that row's id and the
                // postionid extra this screen was started with.
                SPUtil.put("ischoose", true);
                ResumeDetailAct.startAction(mActivity, dataList.get(position).getId(), "",getIntent().getStringExtra("postionid"), false, false);

            }

            @Override
            public void onButton(View view, int position) {
            }
        });
        rl_list.setAdapter(mPositionAdapter);
        srl_list.setOnRefreshListener(refreshLayout -> {
            // Refresh and load-more do nothing while the box is empty and no job type is set.
            // Both reuse keyWord and the filters from the last search.
            if (TextUtils.isEmpty(et_search_input.getText().toString()) && TextUtils.isEmpty(jobId)) {
                srl_list.finishRefresh();
                return;
            }
            currPage = 1;
            ResumePrt.indexResumeList(cityCode, jobId, keyWord, sex, state, degree, expirences,
                    sales, currPage, 20, "", "", this);
        });
        srl_list.setOnLoadMoreListener(refreshLayout -> {
            if (TextUtils.isEmpty(et_search_input.getText().toString()) && TextUtils.isEmpty(jobId)) {
                srl_list.finishLoadMore();
                return;
            }
            // Requests the next page of 20. On failure, onFaile passes currPage to endFailedLoad
            // and stores whatever that returns.
            currPage++;
            ResumePrt.indexResumeList(cityCode, jobId, keyWord, sex, state, degree, expirences,
                    sales, currPage, 20, "", "", this);
        });
        et_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. It returns true even when there is
                // nothing to search, so the action stays consumed; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyWord = et_search_input.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord) && TextUtils.isEmpty(jobId)) {
                        return true;
                    }
                    // Hides the keyboard only when a focused view with a window token exists,
                    // since hideSoftInputFromWindow needs that token.
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive() && mActivity.getCurrentFocus() != null) {
                        if (mActivity.getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                    getData();
                    return true;
                }
                return false;
            }
        });
        et_search_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {// 输入框值改变
                keyWord = et_search_input.getText().toString().trim();
                // An empty box returns to the recommendation panel. If a job type is chosen, the
                // search reruns with the job alone, because keyWord is now empty.
                if (TextUtils.isEmpty(keyWord)) {
                    lv_sp_recommend.clearAllSelect();
                    tv_caitab.setVisibility(View.VISIBLE);
                    ll_sp_recommend.setVisibility(View.VISIBLE);
                    ll_sp_result.setVisibility(View.GONE);
                    iv_search_delete.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(jobId)) {
                        getData();
                    }
                } else {
                    iv_search_delete.setVisibility(View.VISIBLE);
                    lv_sp_recommend.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Shared entry point for every fresh search. It skips the request when the raw box text is
     * empty and the second job-type label still reads the literal checked here. A box holding only
     * spaces passes this check even though keyWord is empty. Otherwise it switches to the result
     * panel at full height, hides the list, shows state 3 on the state page, and requests page 1
     * with 20 rows.
     */
    private void getData() {
        if (TextUtils.isEmpty(et_search_input.getText().toString()) && tv_sp_type_2.getText().toString().equals("职位类型")) {
            return;
        }
        ll_sp_recommend.setVisibility(View.GONE);
        ll_sp_result.setVisibility(View.VISIBLE);
        SmartRefreshLayout.LayoutParams linearParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
        linearParams.height = SmartRefreshLayout.LayoutParams.MATCH_PARENT;
        ll_content.setLayoutParams(linearParams);
        rl_list.setVisibility(View.GONE);
        sp_state.setVisibility(View.VISIBLE);
        sp_state.setState(3);
        // Recorded so onDataSuccess can hold the loading state for a minimum time.
        startTime = new Date().getTime();
        currPage = 1;
        ResumePrt.indexResumeList(cityCode, jobId, keyWord, sex, state, degree, expirences,
                sales, currPage, 20, "", "", this);
    }

    @OnClick({R.id.iv_search_delete, R.id.tv_search_address, R.id.tv_sp_selector, R.id.tv_sp_type,
            R.id.tv_sp_type_2, R.id.tv_cancel})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_delete: // 删除
                et_search_input.setText("");
                lv_sp_recommend.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_search_address: // 地址选择
                SelectCityAct.startAction(mActivity, name, true);
                break;
            case R.id.tv_sp_selector: //筛选
                final PersonnelSelectorDialog dialog = new PersonnelSelectorDialog(mActivity, R.style.MyDialog, selectedMap, 3);
                dialog.setShowSex(true);
                dialog.setSelectorListener(new PersonnelSelectorDialog.SelectorListener() {

                    @Override
                    public void checkedData(String sex, String state, String degree, String experice, String sales, Map<String, Integer> selectedMap, boolean cxzf) {
                        SearchPersonnelNewAct.this.sex = sex;
                        SearchPersonnelNewAct.this.state = state;
                        SearchPersonnelNewAct.this.degree = degree;
                        SearchPersonnelNewAct.this.expirences = experice;
                        SearchPersonnelNewAct.this.sales = sales;
                        SearchPersonnelNewAct.this.selectedMap = selectedMap;
                        getData();
                    }
                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // selectedMap here is the activity field, so it reflects any choice just
                        // confirmed. The button is drawn active as soon as one entry is above
                        // zero; for example, values 0 and 2 give the checked style. A null map, an
                        // empty map or all zeros fall through to the unchecked style.
                        if (selectedMap != null) {
                            Iterator<Map.Entry<String, Integer>> iter = selectedMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry<String, Integer> entry = iter.next();
                                int s = entry.getValue();
                                if (s > 0) {
                                    tv_sp_selector.setBackground(mContext.getResources().getDrawable(R.drawable.bg_selector_check));
                                    tv_sp_selector.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                                    return;
                                }
                            }
                        }
                        tv_sp_selector.setBackground(mContext.getResources().getDrawable(R.drawable.bg_selector_uncheck));
                        tv_sp_selector.setTextColor(mContext.getResources().getColor(R.color.txt8_color));
                    }
                });
                dialog.show();

                break;
            case R.id.tv_sp_type: // 选择职位
            case R.id.tv_sp_type_2:
                SelectJobAct.startAction(mActivity);
                break;
            case R.id.tv_cancel:
                et_search_input.setText("");
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 地区选择页面返回的结果
        if (requestCode == 110 && resultCode == 220) {
            name = data.getStringExtra("name");
            cityCode = data.getStringExtra("code");
            tv_search_address.setText(name);
            getData();
        }
        // 职位类型选择页面返回的结果
        if (requestCode == 300 && resultCode == 400) {
            // A picked job type hides the first type view and shows the selected row. Both labels
            // take the job name, which also lets getData pass its check with an empty box.
            jobId = data.getStringExtra("jobId");
            String jobName = data.getStringExtra("jobName");
            tv_sp_type.setVisibility(View.GONE);
            ll_sp_select.setVisibility(View.VISIBLE);
            tv_sp_type.setText(jobName);
            tv_sp_type_2.setText(jobName);
            getData();
        }
    }

    /**
     * Opens this screen with the position id that item clicks later forward to ResumeDetailAct.
     */
    public static void startAction(Activity activity, String postionid) {
        Intent intent = new Intent(activity, SearchPersonnelNewAct.class);
        intent.putExtra("postionid",postionid);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDataSuccess(DataList<Personnel> data) {
        endTime = new Date().getTime();
        // Example: a reply after 120 ms is handled 380 ms later, while one after 700 ms is handled
        // at once. Refresh and load-more measure from the last fresh search, so they usually take
        // the immediate path.
        durTime = endTime - startTime;

        // keep the loading state visible for at least 500 ms
        if (durTime < 500) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);

                }
            }, 500 - durTime);
        } else {
            handleResult(data);

        }
    }

    @Override
    public void onFaile(String msg) {
        super.onFaile(msg);
        // The hot-label request shares this callback, so only a pending load-more or refresh is
        // ended here.
        if (srl_list != null) {
            currPage = endFailedLoad(srl_list, currPage);
        }
    }

    private void handleResult(DataList<Personnel> list) {
        // A null row list counts as no results. Refresh is closed with no more data, the result
        // panel and list are hidden, and the labels and empty message return. A non-null list,
        // even an empty one, goes to handlePage instead.
        if (list.getRows() == null) {
            srl_list.finishRefreshWithNoMoreData();
            SmartRefreshLayout.LayoutParams linearParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            linearParams.height = SmartRefreshLayout.LayoutParams.MATCH_PARENT;
            ll_content.setLayoutParams(linearParams);
            tv_caitab.setVisibility(View.VISIBLE);
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(android.view.View.VISIBLE);
            ll_sp_result.setVisibility(View.GONE);
            lv_sp_recommend.setVisibility(View.VISIBLE);
            sp_state.setState(1, R.drawable.weifabuzhiwei_img, "暂时没有相关简历");
        } else {
            SmartRefreshLayout.LayoutParams linearParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            linearParams.height = SmartRefreshLayout.LayoutParams.WRAP_CONTENT;
            ll_content.setLayoutParams(linearParams);
            // Rows exist, so the result list replaces the loading state and the labels before
            // handlePage chooses between replacing and appending.
            ll_sp_result.setVisibility(View.VISIBLE);
            tv_caitab.setVisibility(View.GONE);
            rl_list.setVisibility(View.VISIBLE);
            sp_state.setVisibility(View.GONE);
            lv_sp_recommend.setVisibility(View.GONE);
            handlePage(list);
        }
    }

    /**
     * Every request asks for 20 rows. On page 1 the returned list replaces dataList, and later
     * pages append to it. Example with total 45: page 1 brings 20 rows and total > 20 leaves
     * load-more open. Page 2 makes 40 < 45, so it stays open. Page 3 adds 5 to reach 45 and ends
     * with no more data.
     */
    private void handlePage(DataList list) {
        int total = list.getTotal();
        List<Personnel> pageList = list.getRows();
        if (currPage == 1) {
            dataList = pageList;
            mPositionAdapter.updateList(dataList);
            // An empty first page shows the empty message in place of the list.
            if (dataList.size() == 0) {
                srl_list.finishRefreshWithNoMoreData();
                SmartRefreshLayout.LayoutParams linearParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                linearParams.height = SmartRefreshLayout.LayoutParams.MATCH_PARENT;
                ll_content.setLayoutParams(linearParams);
                dismissProgressDialog();
                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(android.view.View.VISIBLE);
                sp_state.setState(1, R.drawable.weifabuzhiwei_img, "暂时没有相关简历");
            }
            if (total > 20) {
                srl_list.finishRefresh();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            dataList.addAll(pageList);
            mPositionAdapter.updateList(dataList);
            if (dataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onPositionSuccess(List<GetHotBean> information) {
        // Appends each hot job name in order. Label positions then match positionList indices,
        // which the label click handler relies on.
        for (int i = 0; i < information.size(); i++) {
            positionList.add(information.get(i).getName());
        }
        lv_sp_recommend.setIndicator(false);
        lv_sp_recommend.setLabels(positionList, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }
}
