/*
 * Final step of company setup: it shows a grid of up to six picked images, uploads them, attaches
 * the returned paths to the CompanyDetail, submits the company, and then opens VerificationAct for
 * the returned company id. The detail comes from the "mCompanyDetail" extra. Picking starts from
 * the adapter's add tile through PictureSelector, and onActivityResult replaces selectList and
 * refreshes the grid. Pressing next either submits straight through ResumePrt.updateCompany when
 * nothing is picked, or first calls PicPresenter.batchUploadFile. The upload result arrives in
 * onPicSuccess, which leads to the same submit, and onEditCompanySuccess ends the flow.
 */
package com.fentato.job.hr.mine.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.PicsBean;
import com.fentato.job.common.bean.SingleBean;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.hr.mine.act.EditCompanyView;
import com.fentato.job.hr.mine.act.FullyGridLayoutManager;
import com.fentato.job.hr.mine.act.GridImageAdapter;
import com.fentato.job.hr.mine.act.VerificationAct;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.position.prt.PicView;
import com.fentato.job.util.DateUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建公司第三部
 */
public class CreatCompany3Act extends BaseAct<SingleBean> implements PicView<PicsBean>, EditCompanyView<SingleBean> {
    public static final int CREATE = 1;//创建公司
    public static final int EDIT = 2;//修改公司
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.ll_cc_step_logo)
    LinearLayout ll_cc_step_logo;
    @BindView(R.id.tv_cc_next)
    TextView tv_cc_next;
    private CompanyDetail mCompanyDetail;
    /**
     * Current picks, shared by the grid, the preview handler, the picker (as preselected media)
     * and the upload. onActivityResult swaps in a new list and hands it to the adapter again,
     * because the adapter still holds the old reference.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private int type;

    /**
     * Puts the detail under "mCompanyDetail", the key initView reads. No mode is sent.
     */
    public static void startAction(Activity activity, CompanyDetail mCompanyDetail) {
        Intent intent = new Intent(activity, CreatCompany3Act.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mCompanyDetail", mCompanyDetail);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void initView() {
        getIntent().getIntExtra("type", -1);
        mCompanyDetail = (CompanyDetail) getIntent().getSerializableExtra("mCompanyDetail");
        cab_title.setData("公司信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onClose() {
                finish();
            }
        });

        // Three columns, vertical, not reversed. Together with setSelectMax(6), the grid holds at
        // most two rows of images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(this, onAddPicClickListener);
        adapter.setList(selectList);
        adapter.setSelectMax(6);
        recyclerView.setAdapter(adapter);
        // position indexes straight into selectList. The size check keeps an empty list from being
        // indexed.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo maps the picture type string to a media kind. Cases 1, 2 and
                    // 3 open image, video and audio previews, and any other value does nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreatCompany3Act.this).themeStyle(R.style.picture_default_style).openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreatCompany3Act.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreatCompany3Act.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    private GridImageAdapter adapter;

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Opens the gallery for images only and allows 1 to 6 picks. Each pick can be cropped
            // at a 2:1 ratio with free-style adjustment and is then compressed. The current picks
            // are passed back in, so they stay selected. The result returns to onActivityResult
            // under CHOOSE_REQUEST.
            PictureSelector.create(CreatCompany3Act.this)
                    .openGallery(PictureMimeType.ofImage())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(6)
                    .minSelectNum(1)
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .enableCrop(true)//是否裁剪
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .withAspectRatio(2, 1)//裁剪比例
                    .hideBottomControls(false)
                    .isGif(false)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(false)
                    .showCropGrid(false)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .cropCompressQuality(60)
                    .minimumCompressSize(100)//小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves selectList and the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i(TAG, "压缩---->" + media.getCompressPath());
                        Log.i(TAG, "原图---->" + media.getPath());
                        Log.i(TAG, "裁剪---->" + media.getCutPath());
                    }
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @OnClick({R.id.tv_cc_next})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cc_next:
                type = 2;
                // With no images, the upload is skipped and the detail goes to updateCompany as it
                // is. Otherwise the upload runs first, and onPicSuccess submits afterwards.
                if (selectList == null || selectList.size() == 0) {
                    showProgressDialog(null);
                    ResumePrt.updateCompany(mCompanyDetail, this);
                    return;
                }
                showProgressDialog(null);
                PicPresenter.batchUploadFile(selectList, this);
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.act_creat_company3;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void onDataSuccess(SingleBean data) {

    }

    @Override
    public void onPicSuccess(PicsBean data) {
        // Builds new LocalMedia entries from the uploaded paths in data.getAvatar(), each named
        // with the current time plus "temp.jpg". These entries replace the detail's pics before it
        // is submitted.
        List<LocalMedia> picList = new ArrayList<>();
        for (String s : data.getAvatar()) {
            LocalMedia media = new LocalMedia();
            media.setPath(s);
            media.setFileName(DateUtil.getCurrentTime() + "temp.jpg");
            picList.add(media);
        }
        mCompanyDetail.setPics(picList);
        // Shows the progress dialog again for the update request. onEditCompanySuccess dismisses
        // it.
        showProgressDialog(null);
        ResumePrt.updateCompany(mCompanyDetail, this);

    }

    @Override
    public void onEditCompanySuccess(SingleBean user) {
        // finish runs before VerificationAct starts, so leaving verification does not return to
        // this step.
        dismissProgressDialog();
        finish();
        VerificationAct.startAction(this, user.getCompanyId());
    }



}
