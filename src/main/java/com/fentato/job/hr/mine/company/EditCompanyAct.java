/*
 * Loads a company's details by id when the screen opens and fills the form, the photo grid and the
 * two welfare label views from them, so the user can edit them and save. Pickers write their
 * choices into the shared mCompanyDetail object. It stays null until the detail request returns,
 * so the click and result handlers depend on that load having finished. Photos are held in three
 * lists: netSelectList for images already on the server, localSelectList for newly picked files,
 * and selectList as the shown union that feeds the grid adapter. The next button passes the
 * fields, checked welfare codes and local photos to EditCompanyTool.ClickNext. onPicSuccess merges
 * uploaded paths into the server list and submits the detail with ResumePrt.updateCompany, and
 * onEditCompanySuccess closes the screen according to the launch type.
 */
package com.fentato.job.hr.mine.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.amap.SelectAdressAct;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.bean.PicsBean;
import com.fentato.job.common.bean.SingleBean;
import com.fentato.job.common.ui.act.SelectCityAct;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyEditItemHR;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.hr.mine.act.EditCompanyView;
import com.fentato.job.hr.mine.act.FullyGridLayoutManager;
import com.fentato.job.hr.mine.act.GridImageAdapter;
import com.fentato.job.hr.mine.act.HandleingAct;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.company.prt.CompanyPresenter;
import com.fentato.job.personal.position.prt.PicView;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.PicSelectTool;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.tools.SelectLablesTool;
import com.fentato.job.tools.extract.EditCompanyTool;
import com.fentato.job.util.DateUtil;
import com.fentato.job.util.EditEmojiUtil;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.labels.LabelsView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 公司信息编辑页
 */
public class EditCompanyAct extends BaseAct<CompanyDetail> implements PicView<PicsBean>, EditCompanyView<SingleBean> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.iv_ci_head_arrow)
    ImageView iv_ci_head_arrow;
    @BindView(R.id.tv_ci_staff)
    TextView tv_ci_staff;
    @BindView(R.id.tv_ci_welfare)
    TextView tv_ci_welfare;
    @BindView(R.id.tv_ci_synopsis)
    TextView tv_ci_synopsis;
    @BindView(R.id.tv_cc_phases)
    TextView tv_cc_phases;
    @BindView(R.id.tv_cc_type)
    TextView tv_cc_type;
    @BindView(R.id.lv_rp_labels)
    LabelsView lv_rp_labels;
    @BindView(R.id.lv_rp_labels_checkable)
    LabelsView lv_rp_labels_checkable;
    /**
     * Built in initView. showInfo, the delete listener and the gallery result all call setList and
     * notifyDataSetChanged on it after changing selectList.
     */
    private GridImageAdapter adapter;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.mei_cc_name)
    MyInputItemHR mei_cc_name;
    @BindView(R.id.mei_cc_code)
    MyInputItemHR mei_cc_code;
    private long startTime;
    private long endTime;
    private long durTime;
    /**
     * The list the grid shows: server photos first, then local ones. The gallery result keeps it
     * at six items or fewer, matching adapter.setSelectMax(6).
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<LocalMedia> netSelectList = new ArrayList<>();//网络返回的图片
    /**
     * Photos picked from the gallery, each flagged with setLocal(true). The delete listener uses
     * that flag to decide which source list to remove an item from.
     */
    private List<LocalMedia> localSelectList = new ArrayList<>();
    @BindView(R.id.tv_cc_industry)
    TextView tv_cc_industry;
    @BindView(R.id.mii_cc_mobile)
    MyInputItemHR mii_cc_mobile;
    @BindView(R.id.mii_cc_url)
    MyInputItemHR mii_cc_url;
    @BindView(R.id.mei_cc_city)
    MyEditItemHR mei_cc_city;
    @BindView(R.id.tv_cc_companySize)
    MyEditItemHR tv_cc_companySize;
    @BindView(R.id.et_cc_describe)
    EditText et_cc_describe;
    @BindView(R.id.iv_cc_logo)
    CircleImageView iv_cc_logo;
    @BindView(R.id.ll_ce_address)
    MyEditItemHR ll_ce_address;
    @BindView(R.id.tv_cc_font_count)
    TextView tv_cc_font_count;
    /**
     * Welfare codes already set on the company, built from parallel id and name lists in showInfo.
     * It is shown as the checked labels and passed to ClickNext when saving.
     */
    private List<DicCode> checkedList = new ArrayList<>();
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The picker gets the current shown list. Its result comes back in onActivityResult
            // under PictureConfig.CHOOSE_REQUEST.
            EditCompanyTool.ChoosePicture(EditCompanyAct.this, selectList);
        }
    };
    /**
     * Null until onDataSuccess delivers the detail. The picker handlers and onActivityResult write
     * edits into this object, so they need the load to have completed.
     */
    private CompanyDetail mCompanyDetail;
    private String companyId;
    /**
     * Launch mode from the intent. It decides whether the name and code inputs can be edited, and
     * which branch onEditCompanySuccess takes after a save.
     */
    private int type;
    private String authId;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        companyId = getIntent().getStringExtra("companyId");//公司id
        authId = getIntent().getStringExtra("authId");//认证id
        type = getIntent().getIntExtra("type", 0);
        // Types 0 and 1 unlock name and code, and type 2 locks them. Type 3 reads the stored
        // SPKey.error value: "1" or "2" unlocks and "3" or "4" locks. Any other error value, or
        // any other type, leaves the inputs as the layout set them.
        switch (type) {
            case 0:
                mei_cc_name.setEditAble(true);
                mei_cc_code.setEditAble(true);
                break;
            case 1:
                mei_cc_name.setEditAble(true);
                mei_cc_code.setEditAble(true);
                break;
            case 2:
                mei_cc_name.setEditAble(false);
                mei_cc_code.setEditAble(false);
                break;
            case 3:
                String error = SPUtil.get(SPKey.error, "");
                switch (error) {
                    case "1":
                    case "2":
                        mei_cc_name.setEditAble(true);
                        mei_cc_code.setEditAble(true);
                        break;
                    case "3":
                    case "4":
                        mei_cc_name.setEditAble(false);
                        mei_cc_code.setEditAble(false);
                        break;
                }

                break;
        }
        mii_cc_url.setMyOnFocusChangeListener(new MyInputItemHR.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {//失去焦点
                    if (!TextUtils.isEmpty(mii_cc_url.getText()) && !mii_cc_url.getText().startsWith("http://") && !mii_cc_url.getText().startsWith("https://")) {
                        mii_cc_url.setRightText("http://" + mii_cc_url.getText());
                    }
                }
            }
        });
        startTime = new Date().getTime();
        // The answer arrives in onDataSuccess, which hands it to showInfo to fill the form.
        CompanyPresenter.getCompanyDetail(companyId, this);
    }


    /**
     * 显示公司详情
     *
     * @param info
     */
    private void showInfo(CompanyDetail info) {
        // A null detail closes the screen, since nothing could be edited without it.
        if (info == null) {
            finish();
        } else {
            mCompanyDetail = info;
            // The authId from the intent is attached to the loaded detail, so the later save sends
            // it along.
            mCompanyDetail.setAuthId(authId);
            Glide.with(mContext).load(info.getAvatar()).apply(DefaultPicUtil.getDefaultCompanyPic()).into(iv_cc_logo);
            mei_cc_name.setRightText(info.getCompanyName());
            UIUtil.setTxt(tv_cc_type, info.getCompanyTypeName());
            UIUtil.setTxt(tv_cc_phases, info.getPhasesName());
            UIUtil.setTxt(tv_cc_industry, info.getIndustryName());
            tv_cc_companySize.setRightText(info.getCompanySizeName());
            mii_cc_mobile.setRightText(info.getPhone());
            mii_cc_url.setRightText(info.getWebSit());
            mei_cc_city.setRightText(info.getCityName());
            mei_cc_code.setRightText(info.getCompanyCode());
            ll_ce_address.setRightText(info.getCompanyAdderss());
            et_cc_describe.setText(info.getCompanyDesc());
            netSelectList = info.getPics();
            // Server photos are copied into the shown list before the grid refreshes. Their local
            // flag is left unset, so deleting one removes it from netSelectList.
            selectList.addAll(netSelectList);
            adapter.setList(selectList);
            adapter.notifyDataSetChanged();
            // fulis holds ids and fulisName holds names for the same welfare items, paired by
            // index. fulisName must be at least as long as fulis, or the loop throws.
            List<String> fulis = info.getFulis();
            List<String> fulisName = info.getFulisName();
            SQLiteUtils instance = SQLiteUtils.getInstance();
            String type_id = instance.selectDicIdbyName("fuli");
            List<DicCode> fuliList = new ArrayList<>();
            // With no dictionary id for "fuli", the method returns here, and neither label view is
            // filled.
            if (type_id == null) return;
            List<DicCode> dicCodes = instance.selectDicCodebyCodeId(type_id);
            //取出可选列表
            if (fulis != null && fulis.size() != 0) {
                for (int i = 0; i < fulis.size(); i++) {
                    DicCode code = new DicCode();
                    code.setId(fulis.get(i));
                    code.setName(fulisName.get(i));
                    checkedList.add(code);
                    // Drops dictionary entries whose name matches a chosen welfare name, so
                    // dicCodes keeps only the options not yet checked.
                    for (int j = 0; j < dicCodes.size(); j++) {
                        if (fulisName.get(i).equals(dicCodes.get(j).getName())) {
                            dicCodes.remove(j);
                        }
                    }
                }
            }
            // The checked codes and the remaining options go to two separate LabelsView widgets.
            SelectLablesTool.selectLables(checkedList, dicCodes, lv_rp_labels, lv_rp_labels_checkable);
        }
    }

    @Override
    public void initView() {
        cab_title.setData("公司信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onRight2Click() {
            }
        });
        // A three-column grid. Together with setSelectMax(6) below, it shows at most two rows of
        // photos.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemDeleteListener(new GridImageAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, View v) {
                // The item is removed from its source list, chosen by the local flag, and then
                // from the shown list by position, so a later gallery rebuild does not bring it
                // back.
                LocalMedia media = selectList.get(position);
                if (media.isLocal()) {
                    localSelectList.remove(media);
                } else {
                    netSelectList.remove(media);
                }
                selectList.remove(position);
                adapter.setList(selectList);
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                // The size check guards selectList.get on an empty list. The media type from
                // pictureToVideo picks image, video or audio preview.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(EditCompanyAct.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(EditCompanyAct.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(EditCompanyAct.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

        et_cc_describe.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the inserted slice is checked for emoji. When count is 0 (a deletion),
                // nothing was added, so the method returns.
                CharSequence ss = s.subSequence(start, start + count);
                if (count == 0) return;
                boolean emojiCharacter = EditEmojiUtil.isEmojiCharacter(ss);
                if (emojiCharacter) {
                    T.showShort("不能输入表情");
                    // Replacing the text fires this watcher again with the cleaned string. The
                    // selection call then moves the cursor to the end of the new text.
                    et_cc_describe.setText(EditEmojiUtil.removeEmoji(s));
                    et_cc_describe.setSelection(et_cc_describe.getText().toString().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses the trimmed length. For example, "  ab " shows 2/1600, and text
                // made only of spaces shows 0/1600.
                String des = et_cc_describe.getText().toString().trim();
                if (TextUtils.isEmpty(des)) {
                    tv_cc_font_count.setText("0/1600");
                } else {
                    tv_cc_font_count.setText(des.length() + "/1600");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });

    }


    @Override
    public void onSuccess(String result) {
        dismissProgressDialog();
        // The literal "成功" marks a finished save, so the screen closes. Any other string is taken
        // as the new logo address, stored as the avatar and loaded into the logo view.
        if ("成功".equals(result)) {
            finish();
            T.showShort("保存成功");
        } else {
            mCompanyDetail.setAvatar(result);
            Glide.with(mContext).load(mCompanyDetail.getAvatar()).into(iv_cc_logo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address picker result (request 100, result 200). The address and both coordinates are
        // copied into the detail so the save sends them. data is read without a null check.
        if (requestCode == 100 && resultCode == 200) {
            String address = data.getStringExtra("selectAdress");
            String latitude = data.getStringExtra("mLatitude");
            String longitude = data.getStringExtra("mLongitude");
            ll_ce_address.setRightText(address);
            mCompanyDetail.setCompanyAdderss(address);
            mCompanyDetail.setLatitude(latitude);
            mCompanyDetail.setLongitude(longitude);
        }

        // City picker result (request 110, result 220). The name is kept in cityName so the next
        // city picker opens with it preselected. The code and name go into the detail.
        if (requestCode == 110 && resultCode == 220) {
            String name = data.getStringExtra("name");
            String code = data.getStringExtra("code");
            cityName = name;
            cityCode = code;
            if (mei_cc_city != null) {
                mCompanyDetail.setCity(code);
                mCompanyDetail.setCityName(name);
                mei_cc_city.setRightText(name);
            }
        }
        // Gallery and logo results both use the standard RESULT_OK code, unlike the two pickers
        // above.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://相册
                    // This local variable hides the field of the same name. Every this.selectList
                    // below refers to the shown list.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    localSelectList.addAll(selectList);
                    for (LocalMedia media : localSelectList) {
                        media.setLocal(true);//设置本地图片标记
                    }
                    // The shown list is rebuilt from scratch, server photos then local ones, so
                    // its order always matches the two source lists.
                    this.selectList.clear();
                    this.selectList.addAll(netSelectList);
                    this.selectList.addAll(localSelectList);
                    // Over six photos, the newly picked batch is taken out of both lists and the
                    // grid is not refreshed. For example, 4 server photos plus 1 local photo plus
                    // 2 new picks makes 7, so both picks are dropped and 5 remain.
                    if (this.selectList.size() > 6) {
                        T.showShort("最多可以上传6张图片");
                        localSelectList.removeAll(selectList);
                        this.selectList.removeAll(selectList);
                        return;
                    }
                    adapter.setList(this.selectList);
                    adapter.notifyDataSetChanged();
                    break;
                case 189:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // Uploads the compressed path of the first returned image with kind 3, with
                    // this screen as the callback. onSuccess treats a returned string other than
                    // "成功" as the logo address.
                    PicPresenter.uploadFile(list.get(0).getCompressPath(), 3, this);
                    break;
            }
        }
    }

    /**
     * Filled only by the city picker result. It starts empty, so the first city picker opens with
     * an empty preselection.
     */
    private String cityName = "";
    private String cityCode = "";


    @OnClick({R.id.tv_cc_next, R.id.rl_cc_logo, R.id.tv_cc_industry, R.id.tv_cc_type, R.id.tv_cc_phases, R.id.tv_cc_companySize, R.id.ll_ce_address, R.id.mei_cc_city})
    void OnClick(View v) {
        // One SQLiteUtils instance serves the four dictionary pickers. Each picker writes its
        // choice into mCompanyDetail and the given view.
        SQLiteUtils instance = SQLiteUtils.getInstance();
        switch (v.getId()) {
            case R.id.tv_cc_phases:
                EditCompanyTool.ClickPhase(instance, mContext, mCompanyDetail, tv_cc_phases);
                break;
            case R.id.tv_cc_type:
                EditCompanyTool.ClickType(instance, mContext, mCompanyDetail, tv_cc_type);
                break;
            case R.id.tv_cc_industry:
                EditCompanyTool.ClickIndustry(instance, mContext, mCompanyDetail, tv_cc_industry);
                break;
            case R.id.tv_cc_companySize:
                EditCompanyTool.ClickCompanySize(instance, mContext, mCompanyDetail, tv_cc_companySize);
                break;
            case R.id.tv_cc_next://下一步修改
                EditCompanyTool.ClickNext(mei_cc_name, mCompanyDetail, mei_cc_code, mii_cc_mobile, mii_cc_url, checkedList, et_cc_describe, localSelectList, EditCompanyAct.this, EditCompanyAct.this);
                break;
            case R.id.rl_cc_logo:
                // The logo picker is opened with the arguments true, 1 and 1.
                PicSelectTool.selectSinglePic(mActivity, true, 1, 1);
                break;
            case R.id.ll_ce_address:
                // The address picker is opened with two empty strings. Its result arrives in
                // onActivityResult with codes 100 and 200.
                SelectAdressAct.startAction(mActivity, "", "");
                break;
            case R.id.mei_cc_city:
                // The current cityName is passed to the city picker. Its result arrives with codes
                // 110 and 220.
                SelectCityAct.startAction(mActivity, cityName, false);
                break;

        }
    }

    /**
     * The extra keys "companyId", "authId" and "type" must match the ones onCreate reads. type
     * selects both the editing rules and the exit behaviour after a save.
     */
    public static void startAction(Activity activity, String companyId, String authId, int type) {
        Intent intent = new Intent(activity, EditCompanyAct.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("authId", authId);
        intent.putExtra("type", type);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_company_edit;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onPicSuccess(PicsBean info) {
        // Each uploaded path becomes a LocalMedia whose file name is the current time followed by
        // "temp.jpg". The local flag is left unset, so these count as server photos from now on.
        List<LocalMedia> list = new ArrayList<>();
        for (String pic : info.getAvatar()) {
            LocalMedia media = new LocalMedia();
            media.setPath(pic);
            media.setFileName(DateUtil.getCurrentTime() + "temp.jpg");
            list.add(media);
        }
        // The local and shown lists are cleared, the uploads are added to the server list, and
        // that list becomes the shown one. The detail's pics are then set from it before the
        // update request is sent.
        selectList.clear();
        localSelectList.clear();
        netSelectList.addAll(list);
        selectList.addAll(netSelectList);
        mCompanyDetail.setPics(selectList);
        ResumePrt.updateCompany(mCompanyDetail, this);
    }

    @Override
    public void onDataSuccess(CompanyDetail info) {
        showInfo(info);
    }

    @Override
    public void onEditCompanySuccess(SingleBean info) {
        // Types 0, 2 and 3 just close the page, and type 3 returns to the company page, which
        // reloads. Type 1 opens HandleingAct first.
        switch (type) {
            case 0:
            case 2:
            case 3:
                dismissProgressDialog();
                finish();
                break;
            case 1:
                HandleingAct.startAction(mActivity, 1);
                finish();
                break;
        }
    }
}
