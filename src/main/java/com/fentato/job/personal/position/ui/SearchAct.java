/*
 * Runs a job-position search screen. While the input is empty, it shows hot-position labels from
 * PositionPrt.getHotPost and a fixed set of company labels. Once a keyword is entered or a label
 * is tapped, it hides them and queries paged positions for the keyword and the current city code.
 * The search box's text watcher keeps keyWord in step with the input, so getData, refresh and
 * load-more all send the keyword that watcher last stored. Results arrive in onDataSuccess, and
 * handleResult and handlePage pick the empty, first-page or appended view and tell the refresh
 * layout whether more pages remain, using currPage and dataList shared across these callbacks.
 */
package com.fentato.job.personal.position.ui;

import android.app.Activity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.prt.PositionPrt;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.personal.mine.bean.GetHotBean;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.labels.LabelsView;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the view for two presenters: the BaseAct type argument receives paged Position results
 * in onDataSuccess, and PositionView receives the hot-position list in onPositionSuccess.
 */
public class SearchAct extends BaseAct<DataList<Position>> implements PositionView<List<GetHotBean>> {
    @BindView(R.id.iv_search_delete)
    ImageView iv_search_delete;
    @BindView(R.id.et_search_input)
    EditText et_search_input;
    @BindView(R.id.ll_position_hot)
    LinearLayout ll_position_hot;
    @BindView(R.id.ll_position_result)
    LinearLayout ll_position_result;
    @BindView(R.id.tv_search_address)
    TextView tv_search_address;
    @BindView(R.id.lv_search_position)
    LabelsView lv_search_position;
    @BindView(R.id.lv_search_company)
    LabelsView lv_search_company;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.srl_list)
    SmartRefreshLayout srl_list;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    private PositionAdapter mPositionAdapter;
    /**
     * Page number sent with each query; getData and pull-to-refresh reset it to 1, load-more
     * increments it, and handlePage replaces or appends rows depending on it.
     */
    private int currPage = 1;
    private int pages = 1;
    private int total = 0;
    /**
     * City label shown in tv_search_address; initView loads it from SPUtil and onActivityResult
     * replaces it with the picked city.
     */
    private String name = "全国";
    private String keyWord;
    /**
     * City code sent with every position query; it is empty if none was stored.
     */
    private String code;
    /**
     * Names from the hot-position response, in the same order as the labels in lv_search_position,
     * so a label click can look its text up by position.
     */
    private List<String> positionList = new ArrayList<>();
    /**
     * Rows currently shown by mPositionAdapter; item clicks index into it, so it has to match what
     * the adapter displays.
     */
    private List<Position> dataList = new ArrayList<>();
    /**
     * Set only when getData starts a query, and read in onDataSuccess to measure how long the
     * loading state has been visible.
     */
    private long startTime;
    private long endTime;
    private long durTime;

    @Override
    public int getLayoutId() {
        return R.layout.act_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Falls back to the default label when the name is empty or null, for example after a city
        // result that carried no name extra.
        if (TextUtils.isEmpty(name)) {
            name = "全国";
        }
        tv_search_address.setText(name);
    }

    @Override
    public void initView() {
        // Requests hot positions first; the labels are filled later, when onPositionSuccess is
        // called.
        PositionPrt.getHotPost(this);
        name = SPUtil.get(SPKey.currCity, "全国");
        code = SPUtil.get(SPKey.currCityCode, "");
        tv_search_address.setText(name);
        lv_search_position.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (!TextUtils.isEmpty(positionList.get(position))) {
                    // Setting the text fires afterTextChanged, which updates keyWord before
                    // getData below sends it.
                    et_search_input.setText(positionList.get(position));
                    et_search_input.setSelection(positionList.get(position).length());
                }
                // getData returns early while the input is still empty, so a blank label starts no
                // query.
                getData();
            }
        });
        // The company labels come from a fixed list; a click on one fills the input and searches
        // the same way as a hot-position label.
        List<String> companyList = new ArrayList<>();
        companyList.add("腾讯");
        companyList.add("百度");
        companyList.add("小米");
        companyList.add("广亿");
        companyList.add("网易");
        lv_search_company.setIndicator(false);
        lv_search_company.setLabels(companyList, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
        lv_search_company.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                if (!TextUtils.isEmpty(companyList.get(position))) {
                    et_search_input.setText(companyList.get(position));
                    et_search_input.setSelection(companyList.get(position).length());
                }
                getData();
            }
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_six));
        rl_list.addItemDecoration(dividerItemDecoration);
        mPositionAdapter = new PositionAdapter(mContext, false);
        mPositionAdapter.setOnItemClickListener(new PositionAdapter.ItemClickListener() {
            @Override
            public void click(View view, int position) {
                PositionDetailAct.startAction(mActivity, dataList.get(position).getId());
            }

            @Override
            public void testcick(View view) {

            }
        });
        rl_list.setAdapter(mPositionAdapter);
        //刷新
        srl_list.setOnRefreshListener(refreshLayout -> {
            // Pull-to-refresh does nothing while the box is empty, which leaves the hot labels in
            // place; otherwise it reloads page 1 with the current keyWord and code.
            if(TextUtils.isEmpty(et_search_input.getText().toString())){
                return;
            }
            currPage = 1;
            com.fentato.job.personal.position.prt.PositionPrt.queryPositionList(currPage, 20, keyWord, code, "", "", "", "", "", "", this);
        });
        //加载
        srl_list.setOnLoadMoreListener(refreshLayout -> {
            if(TextUtils.isEmpty(et_search_input.getText().toString())){
                return;
            }
            // Advances the page before querying, so handlePage appends the returned rows because
            // currPage is above 1.
            currPage = currPage + 1;
            com.fentato.job.personal.position.prt.PositionPrt.queryPositionList(currPage, 20, keyWord, code, "", "", "", "", "", "", this);
        });

        et_search_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trims the text so a query of only spaces is ignored; the search action is
                    // still consumed by returning true.
                    keyWord = et_search_input.getText().toString().trim();
                    if (TextUtils.isEmpty(keyWord)) {
                        return true;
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
            public void afterTextChanged(Editable s) {
                // Clearing the box restores the hot-label view and hides the results and the
                // delete icon; any non-empty text only shows the delete icon and waits for a
                // search action or label tap.
                keyWord = et_search_input.getText().toString().trim();
                if (TextUtils.isEmpty(keyWord)) {
                    lv_search_position.clearAllSelect();
                    ll_position_hot.setVisibility(View.VISIBLE);
                    ll_position_result.setVisibility(View.GONE);
                    iv_search_delete.setVisibility(View.GONE);
                }else{
                    iv_search_delete.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Starts a new search from page 1. It switches to the result panel, stretches ll_content to
     * full height so the state page can fill it, and hides the list behind the state page while
     * the query runs.
     */
    private void getData(){
        if(TextUtils.isEmpty(et_search_input.getText().toString())){
            return;
        }
        ll_position_hot.setVisibility(View.GONE);
        ll_position_result.setVisibility(View.VISIBLE);
        SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
        layoutParams.height = SmartRefreshLayout.LayoutParams.MATCH_PARENT;
        ll_content.setLayoutParams(layoutParams);
        rl_list.setVisibility(View.GONE);
        sp_state.setVisibility(View.VISIBLE);
        sp_state.setState(3);
        startTime = new Date().getTime();
        currPage = 1;
        com.fentato.job.personal.position.prt.PositionPrt.queryPositionList(currPage, 20, keyWord, code, "", "", "", "", "", "", this);
    }

    @OnClick({R.id.iv_search_delete, R.id.tv_search_address, R.id.tv_cancel})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_delete:
                // Clearing the text triggers afterTextChanged, which switches back to the
                // hot-label view.
                et_search_input.setText("");
                break;
            case R.id.tv_search_address:
                // Opens the city picker with the current name; the choice comes back in
                // onActivityResult.
                SelectCityAct.startAction(mActivity, name, true);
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
        // Only the 110/220 request and result pair is handled; it updates name and code and reruns
        // the search, which does nothing while the input is empty.
        if(requestCode == 110&&resultCode==220){
            name = data.getStringExtra("name");
            code= data.getStringExtra("code");
            tv_search_address.setText(name);
            getData();
        }
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, SearchAct.class));
        // Fades between the screens instead of using the default transition.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onDataSuccess(DataList<Position> data) {
        endTime = new Date().getTime();
        // Example: a response after 120 ms is handled 380 ms later through postDelayed, while one
        // after 700 ms is handled at once.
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

    private void handleResult(DataList<Position> data) {
        // A null rows field shows the empty state and stops further loading; otherwise ll_content
        // wraps its content, the list is shown and the rows go on to handlePage.
        if (data.getRows() == null) {
            srl_list.finishRefreshWithNoMoreData();
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.height = SmartRefreshLayout.LayoutParams.MATCH_PARENT;
            ll_content.setLayoutParams(layoutParams);
            rl_list.setVisibility(View.GONE);
            sp_state.setVisibility(View.VISIBLE);
            sp_state.setState(1, R.drawable.weifabuzhiwei_img);
        } else {
            SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
            layoutParams.height = SmartRefreshLayout.LayoutParams.WRAP_CONTENT;
            ll_content.setLayoutParams(layoutParams);
            rl_list.setVisibility(View.VISIBLE);
            sp_state.setVisibility(View.GONE);
            handlePage(data);
        }
    }

    private void handlePage(DataList data) {
        int total = data.getTotal();
        List<Position> rows = (List<Position>) data.getRows();
        // Page 1 replaces the shown rows and the adapter contents; later pages append to them.
        if (currPage == 1) {
            dataList = rows;
            mPositionAdapter.updateList(dataList);
            // An empty first page swaps the list for the state page with a no-positions message
            // and dismisses any progress dialog.
            if (dataList.size() == 0) {
                srl_list.finishRefreshWithNoMoreData();
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) ll_content.getLayoutParams();
                layoutParams.height = SmartRefreshLayout.LayoutParams.MATCH_PARENT;
                ll_content.setLayoutParams(layoutParams);
                dismissProgressDialog();
                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(View.VISIBLE);
                sp_state.setState(1, R.drawable.weifabuzhiwei_img, "暂时没有职位");
            }
            // 20 is the page size sent with every query, so a total above 20 means another page
            // exists; the no-more flag is reset because an earlier search may have set it.
            if (total > 20) {
                srl_list.finishRefresh();
                srl_list.resetNoMoreData();
            } else {
                srl_list.finishRefreshWithNoMoreData();
            }
        } else {
            dataList.addAll(rows);
            mPositionAdapter.updateList(dataList);
            // Example: with a total of 45, the pages bring the count to 20, then 40, which keeps
            // loading open, then 45, which ends it.
            if (dataList.size() < total) {
                srl_list.finishLoadMore();
            } else {
                srl_list.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onPositionSuccess(List<GetHotBean> list) {
        // Appends each hot item's name in order, so label positions match positionList indexes.
        for (int i = 0; i < list.size(); i++) {
            positionList.add(list.get(i).getName());
        }
        lv_search_position.setIndicator(false);
        lv_search_position.setLabels(positionList, new LabelsView.LabelTextProvider<String>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, String data) {
                return data;
            }
        });
    }

    @Override
    public int getType() {
        return 0;
    }
}
