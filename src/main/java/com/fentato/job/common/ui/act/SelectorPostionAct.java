/*
 * Shows a filter screen with grids of choices for degree, work experience, salary, sex and
 * employment status, and sends the chosen values to the rest of the app over EventBus. The sex
 * list is built in code. The other lists come from the local dictionary tables through
 * SQLiteUtils, and each gets a leading "不限" entry with an empty id. A tap stores the entry's value
 * in a field and saves its position in SPUtil, so the next opening restores it. Confirm and the
 * close icon post EB_REFRSHPOSTION with the five values; reset clears them, zeroes the saved
 * positions and posts EB_CHONGZHI. The grids are built in a fixed order (sex, status, degree,
 * experience, salary), and a missing dictionary id stops setup at that point.
 */
package com.fentato.job.common.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.adapter.SelectorAdapter;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.MessageEvent;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.chat.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectorPostionAct extends BaseAct {
    private static final String SELECTEDMAPS = "selecteds_map";
    private SelectorAdapter expirencesAdapter;
    /**
     * Holds the experience entry's orders value as text, not its id, so it can be matched against
     * the "expirences" intent extra.
     */
    private String expirences;
    private SelectorAdapter degreeAdapter;
    private String degree;
    private SelectorAdapter phasesAdapter;
    private String sales;
    private Map<String, String> selectedMap = new HashMap<>();

    /**
     * Filled in by SelectorPostionAct_ViewBinding from the layout returned by getLayoutId.
     */
    @BindView(R.id.rl_selector_degree)
    RecyclerView rl_selector_degree;
    @BindView(R.id.rl_selector_expirences)
    RecyclerView rl_selector_expirences;
    @BindView(R.id.rl_selector_sales)
    RecyclerView rl_selector_sales;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.rl_selector_sex)
    RecyclerView rl_selector_sex;
    @BindView(R.id.rl_selector_stauts)
    RecyclerView rl_selector_stauts;
    @BindView(R.id.btn_reset)
    TextView btn_reset;
    @BindView(R.id.btn_confirm)
    TextView btn_confirm;
    @BindView(R.id.ig_finish)
    ImageView ig_finish;

    private SelectorAdapter sexAdapter;
    private SelectorAdapter stateAdapter;
    private String sex;
    private String state;
    /**
     * Kept as a field rather than a local because initcheckeds searches it after initView has
     * built it.
     */
    private List<DicCode> expirencesList;
    private List<DicCode> sexList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_selector_postion;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        String userType = (String) SPUtil.get(SPKey.userType, "");
        // For user type "1", the sex and status rows are hidden. Their values are still read from
        // SPUtil and sent in every event.
        if ("1".equals(SPUtil.get(SPKey.userType, ""))) {
            tv_sex.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
            rl_selector_sex.setVisibility(View.GONE);
            rl_selector_stauts.setVisibility(View.GONE);
        }
        ig_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sends the same refresh event as confirm, so leaving through the icon
                // still applies the current choices.
                EventBus.getDefault().post(new MessageEvent(Constants.EB_REFRSHPOSTION, degree, expirences, sales, sex, state));
                finish();
            }
        });

        // Every grid lays out its choices three per row.
        rl_selector_sales.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_expirences.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_degree.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_sex.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_stauts.setLayoutManager(new GridLayoutManager(mActivity, 3));


        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These adapters are null-checked because initView can return before creating
                // them. The sex adapter is created before any return, so it is always set.
                if (degreeAdapter != null) degreeAdapter.clearAllSelect();
                if (expirencesAdapter != null) expirencesAdapter.clearAllSelect();
                if (phasesAdapter != null) phasesAdapter.clearAllSelect();
                sexAdapter.clearAllSelect();
                if (stateAdapter != null) stateAdapter.clearAllSelect();
                degree = "";
                expirences = "";
                sales = "";
                sex = "";
                state = "";
                // Saved positions drop to 0, the "不限" entry, so the next opening starts
                // unfiltered. The event carries empty strings for all five values.
                SPUtil.put(SPKey.XINZIID, 0);
                SPUtil.put(SPKey.JINGYANID, 0);
                SPUtil.put(SPKey.XUELIID, 0);
                SPUtil.put(SPKey.SEX, 0);
                SPUtil.put(SPKey.STATUS, 0);
                EventBus.getDefault().post(new MessageEvent(Constants.EB_CHONGZHI, degree, expirences, sales, sex, state));
                finish();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MessageEvent(Constants.EB_REFRSHPOSTION, degree, expirences, sales, sex, state));
                finish();
            }
        });
        // All the dictionary code ids are looked up before any grid is built; each later section
        // stops on its own null.
        final SQLiteUtils instance = SQLiteUtils.getInstance();
        String degreeCodeId = instance.selectDicIdbyName("degree");
        String expirencesCodeId = instance.selectDicIdbyName("expirences");
        String phasesCodeId = instance.selectDicIdbyName("sales");
        // Sex choices are fixed here rather than read from the database: "" for no filter, "1" and
        // "2" for the two sexes.
        final List<DicCode> sexList = new ArrayList<>();
        DicCode dicCode = new DicCode();
        dicCode.setId("");
        dicCode.setName("不限");
        sexList.add(dicCode);
        DicCode dicCode1 = new DicCode();
        dicCode1.setId("1");
        dicCode1.setName("男");
        sexList.add(dicCode1);
        DicCode dicCode2 = new DicCode();
        dicCode2.setId("2");
        dicCode2.setName("女");
        sexList.add(dicCode2);

        sexAdapter = new SelectorAdapter(mActivity, sexList);
        rl_selector_sex.setAdapter(sexAdapter);
        SelectorAdapter.ItemClickListener sexI = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View v, int position) {
                // Each click handler updates the checked item, the field that is sent in events,
                // and the saved position. Later openings rely on that position.
                sexAdapter.check(position);
                sex = sexList.get(position).getId();
                SPUtil.put(SPKey.SEX, position);
            }
        };
        sexAdapter.setOnItemClickListener(sexI);
        // Restores the field from the saved position. The default 0 picks "不限", so sex starts as
        // "".
        sex = sexList.get((int) SPUtil.get(SPKey.SEX, 0)).getId();

        String stateCodeId = instance.selectDicIdbyName("incumbency");
        // Returning here leaves the degree, experience and salary grids without adapters and skips
        // initcheckeds.
        if (stateCodeId == null) return;
        final List<DicCode> stateList = instance.selectDicCodebyCodeId(stateCodeId);
        DicCode dicCode3 = new DicCode();
        dicCode3.setId("");
        dicCode3.setName("不限");
        // Inserting at index 0 shifts the dictionary entries by one, so saved positions count the
        // "不限" entry and position 0 always means no filter.
        stateList.add(0, dicCode3);
        stateAdapter = new SelectorAdapter(mActivity, stateList);
        SelectorAdapter.ItemClickListener stateI = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View v, int position) {
                stateAdapter.check(position);
                state = stateList.get(position).getId();
                SPUtil.put(SPKey.STATUS, position);
            }
        };
        stateAdapter.setOnItemClickListener(stateI);
        rl_selector_stauts.setAdapter(stateAdapter);
        // The status field is set from the saved position before the grid is marked, which happens
        // later in initcheckeds.
        state = stateList.get((int) SPUtil.get(SPKey.STATUS, 0)).getId();

        if (degreeCodeId == null) return;
        final List<DicCode> degreeList = instance.selectDicCodebyCodeId(degreeCodeId);
        DicCode dicCode4 = new DicCode();
        dicCode4.setId("");
        dicCode4.setName("不限");
        degreeList.add(0, dicCode4);
        // The degree, experience and salary adapters are built with mContext, while sex and status
        // use mActivity.
        degreeAdapter = new SelectorAdapter(mContext, degreeList);
        SelectorAdapter.ItemClickListener degreeI = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View v, int position) {
                degreeAdapter.check(position);
                SPUtil.put(SPKey.XUELIID, position);
                degree = degreeList.get(position).getId();
            }
        };
        degreeAdapter.setOnItemClickListener(degreeI);
        rl_selector_degree.setAdapter(degreeAdapter);
        // With a saved XUELIID of 2, degree becomes the id of the second dictionary entry, because
        // index 0 is "不限".
        degree = degreeList.get((int) SPUtil.get(SPKey.XUELIID, 0)).getId();

        if (expirencesCodeId == null) return;
        expirencesList = instance.selectDicCodebyCodeId(expirencesCodeId);
        DicCode dicCode5 = new DicCode();
        dicCode5.setId("");
        dicCode5.setName("不限");
        expirencesList.add(0, dicCode5);
        expirencesAdapter = new SelectorAdapter(mContext, expirencesList);
        SelectorAdapter.ItemClickListener expirencesI = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View v, int position) {
                expirencesAdapter.check(position);
                SPUtil.put(SPKey.JINGYANID, position);
                // Unlike the other lists, experience is sent as the entry's orders value turned
                // into text.
                expirences = String.valueOf(expirencesList.get(position).getOrders());
            }
        };
        expirencesAdapter.setOnItemClickListener(expirencesI);
        rl_selector_expirences.setAdapter(expirencesAdapter);
        // The same orders-based value is restored from JINGYANID, so confirm without a tap sends
        // what was last chosen.
        expirences =
            String.valueOf(expirencesList.get((int) SPUtil.get(SPKey.JINGYANID, 0)).getOrders());

        if (phasesCodeId == null) return;
        final List<DicCode> phasesList = instance.selectDicCodebyCodeId(phasesCodeId);
        DicCode dicCode6 = new DicCode();
        dicCode6.setId("");
        dicCode6.setName("不限");
        phasesList.add(0, dicCode6);
        phasesAdapter = new SelectorAdapter(mContext, phasesList);
        SelectorAdapter.ItemClickListener phasesI = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View v, int position) {
                phasesAdapter.check(position);
                SPUtil.put(SPKey.XINZIID, position);
                sales = phasesList.get(position).getId();
            }
        };
        phasesAdapter.setOnItemClickListener(phasesI);
        rl_selector_sales.setAdapter(phasesAdapter);
        sales = phasesList.get((int) SPUtil.get(SPKey.XINZIID, 0)).getId();
        // Only reached when all four dictionary code ids were found; only then do all five
        // adapters exist for initcheckeds.
        initcheckeds();
    }

    private void initcheckeds() {
        // Marks the saved positions in each grid. The matching fields were already set from the
        // same keys in initView.
        degreeAdapter.check((Integer) SPUtil.get(SPKey.XUELIID, 0));
        phasesAdapter.check((Integer) SPUtil.get(SPKey.XINZIID, 0));
        expirencesAdapter.check((Integer) SPUtil.get(SPKey.JINGYANID, 0));
        sexAdapter.check((Integer) SPUtil.get(SPKey.SEX, 0));
        stateAdapter.check((Integer) SPUtil.get(SPKey.STATUS, 0));

        // A non-empty "expirences" extra overrides the saved experience. For an extra of "3",
        // every entry whose orders text is "3" gets checked. JINGYANID itself is not rewritten
        // here.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("expirences"))) {
            expirences = getIntent().getStringExtra("expirences");
            for (int i = 0; i < expirencesList.size(); i++) {
                if (expirences.equals(String.valueOf(expirencesList.get(i).getOrders()))) {
                    expirencesAdapter.check(i);
                }
            }
        }
    }


    /**
     * Opens the filter with only the saved selections and a fade transition.
     */
    public static void startAction(Activity activity) {
        Intent intent = new Intent(activity, SelectorPostionAct.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Also passes an experience value that initcheckeds matches against each entry's orders.
     */
    public static void startAction(Activity activity,String expirences){
        Intent intent=new Intent(activity,SelectorPostionAct.class);
        intent.putExtra("expirences",expirences);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private SelectorListener mSelectorListener;

    /**
     * 岗位提交回调
     */
    public interface SelectorListener {
        void checkedData(String degree, String expirences, String menses, String sex, String state);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeStickyEvent(this);
        // Pairs with the register call in initView, so the bus drops its reference to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDataSuccess(Object o) {

    }

}
