/*
 * Lists companies for the chosen city and filters, fetched through CompanyPresenter twenty at a
 * time with this fragment as the callback. Every request goes through load, which records the
 * requested page in currPage; onDataSuccess and onFaile use that value to choose between replacing
 * and appending and to undo a failed page step. Pull to refresh, a new city from setCity and a new
 * filter choice all restart at page 1, while load more asks for the next page. A tap on a row
 * opens NewCompanyDetailAct with that company's id.
 */
package com.fentato.job.personal.company.ui.frg;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.act.PersonalMainAct;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.widgets.CompanySelectorPop;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.company.bean.Company;
import com.fentato.job.personal.company.prt.CompanyPresenter;
import com.fentato.job.personal.company.ui.NewCompanyDetailAct;
import com.fentato.job.personal.company.ui.adp.CompanyAdapter;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;
import com.fentato.job.util.statusbar.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司 tab：按城市和行业/规模/融资阶段筛选的公司列表，分页加载，点击进公司详情
 */
public class NewCompanyFrg extends NewBaseFrg implements DataBaseView<DataList<Company>> {
    /**
     * Sent with every request; a page with fewer rows than this also ends paging.
     */
    private static final int PAGE_SIZE = 20;
    private SmartRefreshLayout srl_list;
    private RecyclerView rl_list;
    private StatePage sp_state;
    private TextView tv_city_name;
    private CompanyAdapter mAdapter;
    /**
     * All loaded pages; after page 1 this is the same list object the adapter holds, so appending
     * here and calling updateList shows the new rows.
     */
    private List<Company> dataList = new ArrayList<>();
    /**
     * 1-based and set when a request starts, not when it succeeds, so a failed load more has to
     * step it back.
     */
    private int currPage = 1;
    private String cityName;
    /**
     * Sent as the address parameter; an empty value comes from no saved city and is shown as 全国.
     */
    private String cityCode;
    /**
     * Set from CompanySelectorPop; null until the user picks, and sent as they are.
     */
    private String industry, compMember, phases;

    @Override
    protected int setContentView() {
        return R.layout.frg_company;
    }

    @Override
    protected void iniView() {
        srl_list = view.findViewById(R.id.srl_list);
        rl_list = view.findViewById(R.id.rl_list);
        sp_state = view.findViewById(R.id.sp_state);
        tv_city_name = view.findViewById(R.id.tv_city_name);
        cityName = SPUtil.get(SPKey.currCity, "");
        cityCode = SPUtil.get(SPKey.currCityCode, "");
        tv_city_name.setText(TextUtils.isEmpty(cityName) ? "全国" : cityName);
        // The chosen city comes back later through setCity.
        view.findViewById(R.id.ll_tab_city).setOnClickListener(v -> SelectCityAct.startAction(getActivity(), cityName, true));
        view.findViewById(R.id.ll_screen).setOnClickListener(this::showSelector);

        mAdapter = new CompanyAdapter(getContext());
        // position indexes dataList, the same list the adapter shows, so it maps to the tapped
        // company; 2 is passed to startAction as it stands.
        mAdapter.setOnItemClickListener((v, position) ->
                NewCompanyDetailAct.startAction(getActivity(), 2, dataList.get(position).getCompanyId()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divide_gray_ten));
        rl_list.addItemDecoration(itemDecoration);
        rl_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rl_list.setAdapter(mAdapter);
        // Refresh reloads page 1; load more asks for the page after currPage.
        srl_list.setOnRefreshListener(refreshLayout -> load(1));
        srl_list.setOnLoadMoreListener(refreshLayout -> load(currPage + 1));
        // The first load starts at once with the saved city and no filters.
        load(1);
    }

    private void load(int page) {
        // Set before the answer comes back, so onDataSuccess and onFaile judge which page they got
        // by this value.
        currPage = page;
        // 参数依次对应接口的 address(城市编号)、industry、companySize、phase
        CompanyPresenter.queryCompanyList(cityCode, industry, compMember, phases, currPage, PAGE_SIZE, this);
    }

    /** 筛选弹窗，弹出时主页面加遮罩 */
    private void showSelector(View anchor) {
        // Cast without a check: the fragment has to be hosted by PersonalMainAct, or this throws
        // ClassCastException.
        final PersonalMainAct mainAct = (PersonalMainAct) getActivity();
        CompanySelectorPop pop = new CompanySelectorPop(mainAct, null);
        // Any choice replaces all three filter values and restarts from page 1, keeping the city.
        pop.setSelectorListener((industry, compMember, phases) -> {
            this.industry = industry;
            this.compMember = compMember;
            this.phases = phases;
            load(1);
        });
        // The mask shown below is hidden again however the popup is closed.
        pop.setOnDismissListener(mainAct::hideMask);
        mainAct.showMask();
        pop.showAsDropDown(anchor);
    }

    /** SelectCityAct 选城市后由 PersonalMainAct 转来 */
    public void setCity(String cityName, String cityCode) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        tv_city_name.setText(cityName);
        // Restarts at page 1 so the old city's rows are replaced, not appended to.
        load(1);
    }

    @Override
    public void onDataSuccess(DataList<Company> data) {
        // srl_list is only set in iniView, so a null here means the views are not ready and the
        // result is dropped.
        if (srl_list == null) {
            return;
        }
        // A null body or null rows count as an empty page.
        List<Company> rows = data == null || data.getRows() == null ? new ArrayList<>() : data.getRows();
        if (currPage == 1) {
            dataList = rows;
        } else {
            dataList.addAll(rows);
        }
        mAdapter.updateList(dataList);
        // Paging stops when the body is null, the loaded count reaches total, or the page is
        // short: a total of 45 gives pages of 20, 20 and 5, and after the third dataList holds 45
        // >= 45.
        boolean noMore = data == null || dataList.size() >= data.getTotal() || rows.size() < PAGE_SIZE;
        // Both finish calls are made because this one handler serves refresh and load more.
        srl_list.finishRefresh();
        srl_list.finishLoadMore();
        srl_list.setNoMoreData(noMore);
        // -1 means show the list; an empty result shows StatePage.EMPTY.
        showState(dataList.isEmpty() ? StatePage.EMPTY : -1);
    }

    /**
     * A negative state shows the list and hides the state page; zero or more hides the list and
     * shows that state.
     */
    private void showState(int state) {
        rl_list.setVisibility(state < 0 ? View.VISIBLE : View.GONE);
        sp_state.setVisibility(state < 0 ? View.GONE : View.VISIBLE);
        if (state >= 0) {
            sp_state.setState(state);
        }
    }

    @Override
    public void onFaile(String msg) {
        if (srl_list == null) {
            return;
        }
        T.showShort(msg);
        // Steps back so the next load more asks for the failed page again; page 1 stays 1.
        if (currPage > 1) {
            currPage--;
        }
        srl_list.finishRefresh();
        srl_list.finishLoadMore();
        // The error page only replaces an empty list; rows already loaded stay visible.
        if (dataList.isEmpty()) {
            showState(StatePage.ERROR);
        }
    }

    @Override
    public void onChecked() {
        // Skipped when there is no activity or window to style.
        if (getActivity() != null && getActivity().getWindow() != null) {
            StatusBarCompat.setStatusBarColor(getActivity(), Color.WHITE);
            StatusBarCompat.changeToLightStatusBar(getActivity());
        }
    }

    @Override
    public void onSuccess(String msg) {
    }

    @Override
    public void onToLogin(String msg) {
    }
}
