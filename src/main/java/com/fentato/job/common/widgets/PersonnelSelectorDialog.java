/*
 * Shows a filter dialog with five single-choice grids (sex, sales, incumbency state, degree,
 * experience) and reports the chosen dictionary ids to a SelectorListener. The caller's map of
 * earlier grid positions sets each grid's starting highlight. Each tap stores the chosen id in
 * SPUtil at once, under a key set picked by type, so different screens keep separate filters.
 * Confirm writes the current positions back into that same map and reports the ids read from
 * SPUtil. Reset blanks the stored ids and the map before reporting. setShowSex must be called
 * before the dialog is first shown, since the sex row's visibility is decided while the dialog is
 * created.
 */
package com.fentato.job.common.widgets;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.adapter.SelectorAdapter;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PersonnelSelectorDialog extends ProgressDialog {
    private Activity mActivity;
    private View v_cancel;
    private SelectorListener mSelectorListener;
    /**
     * Keys of selectedMap; each maps a category to the index of its highlighted grid cell, where 0
     * is the leading no-limit entry.
     */
    private static final String SEX = "SEX";
    private static final String STATES = "STATES";
    private static final String SALES = "SALES";
    private static final String DEGREE = "DEGREE";
    private static final String EXPIRENCE = "EXPIRENCE";
    private Map<String, Integer> tempSelectedMap = null;
    /**
     * Current highlighted index per grid, seeded by initPosition from the caller's map and updated
     * by each tap; confirm copies them into selectedMap.
     */
    private int sexPosition = 0;
    private int statePosition = 0;
    private int salesPosition = 0;
    private int degreePosition = 0;
    private int expirencePosition = 0;
    /**
     * Picks which of three preference-key sets taps, reset and confirm use: 1 the plain keys, 2
     * the keys with an extra s, 3 those keys plus a trailing 1. Any other value makes taps and
     * reset skip SPUtil, and makes confirm dismiss without notifying the listener.
     */
    private int type = 0;


    /**
     * selectMap is kept by reference, not copied, so confirm and reset change the caller's map in
     * place; it must be non-null because initPosition calls get on it.
     */
    public PersonnelSelectorDialog(@NonNull Activity activity, @StyleRes int themeResId, Map<String, Integer> selectMap, int type) {
        super(activity, themeResId);
        this.mActivity = activity;
        this.selectedMap = selectMap;
        this.type = type;
        initPosition(selectMap);
    }

    /***
     * 设置选中的position
     * @param selectedMap
     */
    private void initPosition(Map<String, Integer> selectedMap) {
        // A missing key falls back to 0, the no-limit cell; e.g. a map holding only DEGREE=2
        // yields degreePosition 2 and every other position 0.
        sexPosition = selectedMap.get(SEX) == null ? 0 : selectedMap.get(SEX);
        statePosition = selectedMap.get(STATES) == null ? 0 : selectedMap.get(STATES);
        salesPosition = selectedMap.get(SALES) == null ? 0 : selectedMap.get(SALES);
        degreePosition = selectedMap.get(DEGREE) == null ? 0 : selectedMap.get(DEGREE);
        expirencePosition = selectedMap.get(EXPIRENCE) == null ? 0 : selectedMap.get(EXPIRENCE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_personnel_selector);
        // Full-width, content-height window with a custom enter/exit animation style.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setWindowAnimations(R.style.jobpopwindow_anim_style);
        initView();
    }

    /**
     * Read only once, in initView during onCreate, so it must be set before the dialog is first
     * shown; later changes don't toggle the sex row.
     */
    private boolean isShowSex;

    public void setShowSex(boolean isShow) {
        isShowSex = isShow;
    }

    public void setSelectorListener(SelectorListener mSelectorListener) {
        this.mSelectorListener = mSelectorListener;
    }

    public interface SelectorListener {
        /**
         * isConfirmander is true from confirm and false from reset. On reset every id is null; on
         * confirm each id is the value last stored in SPUtil for the current type, with an empty
         * string meaning no limit or never chosen.
         */
        void checkedData(String sex, String state, String degree, String expirences, String sales, Map<String, Integer> map, boolean isConfirmander);
    }

    private View btn_cancel;

    private View btn_confirm;
    private RecyclerView
            rl_selector_state, rl_selector_degree, rl_selector_expirences, rl_selector_sales;
    private RecyclerView rl_selector_sex;

    /**
     * Ids from the latest taps in this dialog; confirm does not report these fields but reads
     * SPUtil instead.
     */
    private String sex;
    private String state;
    private String degree;
    private String expirences;
    private String sales;
    /**
     * Stay null if initView returns early before building them, which is why reset checks each
     * one.
     */
    private SelectorAdapter stateAdapter, degreeAdapter, expirencesAdapter, salesAdapter;

    private void initView() {
        btn_cancel = findViewById(R.id.btn_reset);
        btn_confirm = findViewById(R.id.btn_confirm);
        v_cancel = findViewById(R.id.v_cancel);
        // The outside area closes the dialog without calling the listener, leaving the stored ids
        // and the map as they are.
        v_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        final LinearLayout ll_ps_sex = (LinearLayout) findViewById(R.id.ll_ps_sex);
        if (isShowSex) {
            ll_ps_sex.setVisibility(View.VISIBLE);
        } else {
            ll_ps_sex.setVisibility(View.GONE);
        }
        rl_selector_sex = (RecyclerView) findViewById(R.id.rl_selector_sex);
        rl_selector_state = (RecyclerView) findViewById(R.id.rl_selector_state);
        rl_selector_degree = (RecyclerView) findViewById(R.id.rl_selector_degree);
        rl_selector_expirences = (RecyclerView) findViewById(R.id.rl_selector_expirences);
        rl_selector_sales = (RecyclerView) findViewById(R.id.rl_selector_sales);


        // Every category is laid out as a three-column grid.
        rl_selector_sex.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_state.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_degree.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_expirences.setLayoutManager(new GridLayoutManager(mActivity, 3));
        rl_selector_sales.setLayoutManager(new GridLayoutManager(mActivity, 3));

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stateAdapter != null) stateAdapter.clearAllSelect();
                if (degreeAdapter != null) degreeAdapter.clearAllSelect();
                if (expirencesAdapter != null) expirencesAdapter.clearAllSelect();
                if (salesAdapter != null) salesAdapter.clearAllSelect();
                if (type == 1){
                    // Blank every stored id for this dialog's key set, so a later confirm reports
                    // empty strings until new taps.
                    SPUtil.put("sex",""); SPUtil.put("state",""); SPUtil.put("degree",""); SPUtil.put("expirences",""); SPUtil.put("sales","");
                }else if (type == 2){
                    SPUtil.put("sexs",""); SPUtil.put("states",""); SPUtil.put("degrees",""); SPUtil.put("expirencess",""); SPUtil.put("saless","");
                }else if (type == 3){
                    SPUtil.put("sexs1",""); SPUtil.put("states1",""); SPUtil.put("degrees1",""); SPUtil.put("expirencess1",""); SPUtil.put("saless1","");
                }
                sexPosition = statePosition = salesPosition = degreePosition = expirencePosition = 0;
                sex = null;
                state = null;
                degree = null;
                expirences = null;
                sales = null;
                // Clears the caller's map too, so a dialog later built from it starts every grid
                // at position 0.
                selectedMap.clear();
                if (mSelectorListener != null) {
                    // The listener gets nulls and an empty map; dismissal happens inside this
                    // check, after the callback.
                    mSelectorListener.checkedData(sex, state, degree, expirences, sales, selectedMap, false);
                    dismiss();
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectorListener != null) {
                    // Positions go into the shared map before the callback so the listener sees
                    // them in the map it receives.
                    selectedMap.put(SEX, sexPosition);
                    selectedMap.put(SALES, salesPosition);
                    selectedMap.put(STATES, statePosition);
                    selectedMap.put(DEGREE, degreePosition);
                    selectedMap.put(EXPIRENCE, expirencePosition);
                    // Ids come from SPUtil rather than the fields, so a category not tapped in
                    // this session still reports the id saved by an earlier session of the same
                    // type.
                    if (type == 1){
                        mSelectorListener.checkedData(SPUtil.get("sex",""), SPUtil.get("state",""), SPUtil.get("degree",""), SPUtil.get("expirences",""), SPUtil.get("sales",""), selectedMap, true);
                    }else if (type == 2){
                        mSelectorListener.checkedData(SPUtil.get("sexs",""), SPUtil.get("states",""), SPUtil.get("degrees",""), SPUtil.get("expirencess",""), SPUtil.get("saless",""), selectedMap, true);
                    }else if (type == 3){
                        mSelectorListener.checkedData(SPUtil.get("sexs1",""), SPUtil.get("states1",""), SPUtil.get("degrees1",""), SPUtil.get("expirencess1",""), SPUtil.get("saless1",""), selectedMap, true);
                    }
                    dismiss();
                }
            }
        });

        // Sex choices are fixed in code: index 0 has an empty id, index 1 id "1", index 2 id "2";
        // tapping index 2 sets sex to "2" and sexPosition to 2.
        List<DicCode> list = new ArrayList<>();
        DicCode dicCode = new DicCode();
        dicCode.setId("");
        dicCode.setName("不限");
        list.add(dicCode);
        DicCode dicCode7 = new DicCode();
        dicCode7.setId("1");
        dicCode7.setName("男");
        list.add(dicCode7);
        DicCode dicCode8 = new DicCode();
        dicCode8.setId("2");
        dicCode8.setName("女");
        list.add(dicCode8);
        final SelectorAdapter sexAdapter = new SelectorAdapter(mActivity, list);
        sexAdapter.setOnItemClickListener(new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View v, int pos) {
                sexAdapter.check(pos);
                sex = list.get(pos).getId();
                sexPosition = pos;
                if (type == 1){
                    SPUtil.put("sex",sex);
                }else if (type == 2){
                    SPUtil.put("sexs",sex);
                }else if (type == 3){
                    SPUtil.put("sexs1",sex);
                }
            }
        });
        rl_selector_sex.setAdapter(sexAdapter);
        // Restores the highlight from the caller's map, 0 when the key is absent.
        sexAdapter.check(selectedMap.get(SEX) == null ? 0 : selectedMap.get(SEX));

        // The other four grids load from the local dictionary tables: a name resolves to a
        // dictionary id, and that id lists its codes.
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        String id = sqLiteUtils.selectDicIdbyName("sales");
        // A missing dictionary ends initView here, so this grid and every grid built after it
        // (state, degree, experience) get no adapter; the order of these blocks decides which
        // grids are shown filled.
        if (id == null) {
            return;
        }
        List<DicCode> list_sales = sqLiteUtils.selectDicCodebyCodeId(id);
        DicCode dicCode_sales = new DicCode();
        dicCode_sales.setId("");
        dicCode_sales.setName("不限");
        // Prepending the no-limit entry shifts every dictionary code up by one: codes [A, B]
        // become [no limit, A, B], so tapping B gives position 2 and sales becomes B's id.
        list_sales.add(0, dicCode_sales);
        salesAdapter = new SelectorAdapter(mActivity, list_sales);
        final SelectorAdapter.ItemClickListener itemSalesClickListener = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View v, int pos) {
                salesAdapter.check(pos);
                sales = list_sales.get(pos).getId();
                salesPosition = pos;
                if (type == 1){
                    SPUtil.put("sales",sales);
                }else if (type == 2){
                    SPUtil.put("saless",sales);
                }else if (type == 3){
                    SPUtil.put("saless1",sales);
                }
            }
        };
        salesAdapter.setOnItemClickListener(itemSalesClickListener);
        rl_selector_sales.setAdapter(salesAdapter);
        salesAdapter.check(selectedMap.get(SALES) == null ? 0 : selectedMap.get(SALES));

        // The incumbency dictionary feeds the state grid, the STATES key and the state preference
        // keys.
        String states = sqLiteUtils.selectDicIdbyName("incumbency");
        if (states == null) {
            return;
        }
        List<DicCode> list_states = sqLiteUtils.selectDicCodebyCodeId(states);
        DicCode dicCode_states = new DicCode();
        dicCode_states.setId("");
        dicCode_states.setName("不限");
        list_states.add(0, dicCode_states);
        stateAdapter = new SelectorAdapter(mActivity, list_states);
        final SelectorAdapter.ItemClickListener itemStatesClickListener = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View v, int pos) {
                stateAdapter.check(pos);
                state = list_states.get(pos).getId();
                statePosition = pos;
                if (type == 1){
                    SPUtil.put("state",state);
                }else if (type == 2){
                    SPUtil.put("states",state);
                }else if (type == 3){
                    SPUtil.put("states1",state);
                }

            }
        };
        stateAdapter.setOnItemClickListener(itemStatesClickListener);
        rl_selector_state.setAdapter(stateAdapter);
        stateAdapter.check(selectedMap.get(STATES) == null ? 0 : selectedMap.get(STATES));

        String degree = sqLiteUtils.selectDicIdbyName("degree");
        if (degree == null) {
            return;
        }
        List<DicCode> list_degree = sqLiteUtils.selectDicCodebyCodeId(degree);
        DicCode dicCode_degree = new DicCode();
        dicCode_degree.setId("");
        dicCode_degree.setName("不限");
        list_degree.add(0, dicCode_degree);
        degreeAdapter = new SelectorAdapter(mActivity, list_degree);
        final SelectorAdapter.ItemClickListener itemDegreeClickListener = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View v, int pos) {
                degreeAdapter.check(pos);
                // Qualified with the outer class because the local String degree, which holds the
                // dictionary id, shadows the field here.
                PersonnelSelectorDialog.this.degree = list_degree.get(pos).getId();
                degreePosition = pos;
                if (type == 1){
                    SPUtil.put("degree",PersonnelSelectorDialog.this.degree);
                }else if (type == 2){
                    SPUtil.put("degrees",PersonnelSelectorDialog.this.degree);
                }else if (type == 3){
                    SPUtil.put("degrees1",PersonnelSelectorDialog.this.degree);
                }            }
        };
        degreeAdapter.setOnItemClickListener(itemDegreeClickListener);
        rl_selector_degree.setAdapter(degreeAdapter);
        degreeAdapter.check(selectedMap.get(DEGREE) == null ? 0 : selectedMap.get(DEGREE));

        String expirences = sqLiteUtils.selectDicIdbyName("expirences");
        if (expirences == null) {
            return;
        }
        List<DicCode> list_expirences = sqLiteUtils.selectDicCodebyCodeId(expirences);
        DicCode dicCode_expirences = new DicCode();
        dicCode_expirences.setId("");
        dicCode_expirences.setName("不限");
        list_expirences.add(0, dicCode_expirences);
        expirencesAdapter = new SelectorAdapter(mActivity, list_expirences);
        final SelectorAdapter.ItemClickListener itemExpirencesClickListener = new SelectorAdapter.ItemClickListener() {
            @Override
            public void click(View v, int pos) {
                expirencesAdapter.check(pos);
                // Qualified for the same reason: the local expirences string shadows the field.
                PersonnelSelectorDialog.this.expirences = list_expirences.get(pos).getId();
                expirencePosition = pos;
                if (type == 1){
                    SPUtil.put("expirences",PersonnelSelectorDialog.this.expirences);
                }else if (type == 2){
                    SPUtil.put("expirencess",PersonnelSelectorDialog.this.expirences);
                }else if (type == 3){
                    SPUtil.put("expirencess1",PersonnelSelectorDialog.this.expirences);
                }
            }
        };
        expirencesAdapter.setOnItemClickListener(itemExpirencesClickListener);
        rl_selector_expirences.setAdapter(expirencesAdapter);
        // Last grid built; it is only reached when all four dictionary lookups succeed.
        expirencesAdapter.check(selectedMap.get(EXPIRENCE) == null ? 0 : selectedMap.get(EXPIRENCE));

    }

    /**
     * The caller's map passed to the constructor; confirm and reset modify it in place.
     */
    private Map<String, Integer> selectedMap = null;

    /**
     * Returns that same live map, reflecting the last confirm or reset.
     */
    public Map<String, Integer> getSelectedMap() {
        return selectedMap;
    }
}
