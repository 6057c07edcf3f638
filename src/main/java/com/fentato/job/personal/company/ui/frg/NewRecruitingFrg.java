/*
 * Lists one company's open positions, loading the first page of 20 through CompanyPresenter each
 * time the fragment resumes and receiving results through the PositionView callbacks. A successful
 * response is held back until at least one second has passed since the request started.
 * handleResult then shows either an empty state or a coloured "公司职位 (total)" heading and pushes
 * the rows into the adapter. Tapping a row opens the position detail screen, passing type only
 * when setType gave one. A failure shows a toast and the error page, and a login-expired callback
 * clears the token and sends a logged-in user to the login screen.
 */
package com.fentato.job.personal.company.ui.frg;

import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.personal.company.prt.CompanyPresenter;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.personal.position.ui.PositionAdapter;
import com.fentato.job.personal.position.ui.PositionDetailAct;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.http.DataList;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewRecruitingFrg extends NewBaseFrg implements PositionView<DataList<Position>> {
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_recruiting_count)
    TextView tv_recruiting_count;
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.sp_state)
    StatePage sp_state;
    /**
     * Replaced by the rows of each response; row clicks index into it, so it must match what the
     * adapter shows.
     */
    private List<Position> dataList = new ArrayList<>();
    private PositionAdapter mPositionAdapter;
    private int currPage = 1;
    private String companyId;
    /**
     * -1 means no type was set, and the detail screen is then opened without one.
     */
    private int type = -1;
    private long startTime;//开始时间
    private long endTime;//结束时间
    private long durTime;//时间差

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Must be set before onResume, which sends companyId with the request.
     */
    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    @Override
    protected int setContentView() {
        return R.layout.frg_recruiting_new;
    }

    @Override
    public void onChecked() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stamps the request start that onPositionSuccess measures against, and resets to page 1
        // so that every resume reloads the first 20 positions.
        startTime = new Date().getTime();
        currPage = 1;
        CompanyPresenter.getPositonListByCompId(currPage, 20, companyId, this);
    }

    @Override
    public void onSuccess(String result) {

    }

    @Override
    protected void iniView() {
        initPostitionList();
    }

    /**
     * 初始化职位列表
     */
    private void initPostitionList() {
        DividerItemDecoration dividerItem = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItem.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divide_gray_ten));
        rl_list.addItemDecoration(dividerItem);
        mPositionAdapter = new PositionAdapter(getContext(), false);
        mPositionAdapter.setOnItemClickListener(new PositionAdapter.ItemClickListener() {
            @Override
            public void click(View v, int position) {
                // position comes from the adapter, so dataList must hold the rows last passed to
                // updateList.
                if (type != -1) {
                    PositionDetailAct.startAction(getActivity(), dataList.get(position).getId(), type);
                } else {
                    PositionDetailAct.startAction(getActivity(), dataList.get(position).getId());
                }
            }

            @Override
            public void testcick(View v) {

            }
        });
        rl_list.setAdapter(mPositionAdapter);
    }

    @Override
    public void onFaile(String errorInfo) {
        T.showShort(errorInfo);
        sp_state.setState(2);
    }

    @Override
    public void onToLogin(String props) {
        // Nothing happens when the user is already logged out; otherwise the stored token is
        // removed before the login screen opens.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(getActivity(), true);
        }
    }

    private void handleResult(DataList<Position> data) {
        dataList = data.getRows();
        // unbind sets ll_content to null, so a delayed result that arrives after the view is gone
        // updates no views.
        if (ll_content != null) {
            if (dataList == null || dataList.size() == 0) {
                tv_recruiting_count.setText("暂无职位");
                rl_list.setVisibility(View.GONE);
                sp_state.setVisibility(View.VISIBLE);
                sp_state.setState(1, R.drawable.weifabuzhiwei_img, "暂时没有发布的职位");
            } else {
                // The first four characters get the dark span, and the green span runs from index
                // 4 to the end. For example, a total of 12 gives "公司职位 (12)", which has length 9,
                // and " (12)" is green.
                String stringBuffer = "公司职位" + " (" + data.getTotal() + ")";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(stringBuffer);
                ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#323232"));
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(Color.parseColor("#46D0A1"));
                spannableStringBuilder.setSpan(blackSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置字体颜色
                spannableStringBuilder.setSpan(greenSpan, 4, stringBuffer.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                if (!TextUtils.isEmpty(spannableStringBuilder)) {
                    tv_recruiting_count.setText(spannableStringBuilder);
                }
                rl_list.setVisibility(View.VISIBLE);
                sp_state.setVisibility(View.GONE);
                dataList = data.getRows();
                mPositionAdapter.updateList(dataList);
            }
        }
    }

    @Override
    public void onPositionSuccess(DataList<Position> data) {
        endTime = new Date().getTime();
        // For example, a response after 300 ms is held for another 700 ms, while one after 1500 ms
        // is shown at once. The Handler posts to the looper of the thread that delivered the
        // callback.
        durTime = endTime - startTime;
        // keep the loading state visible for at least one second
        if (durTime < 1000) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleResult(data);
                }
            }, 1000 - durTime);
        } else {
            handleResult(data);
        }
    }
}
