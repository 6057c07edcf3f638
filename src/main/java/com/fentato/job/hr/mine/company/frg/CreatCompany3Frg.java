/*
 * Last step of the company-creation wizard, where the user picks up to six images shown in a
 * three-column grid. When next is pressed with no images, the shared CompanyDetail is sent
 * straight to ResumePrt.updateCompany. Otherwise the images go first to
 * PicPresenter.batchUploadFile, and onPicSuccess puts the returned paths into the detail before
 * the same update. A progress dialog is shown before each request and dismissed in onFaile or
 * onEditCompanySuccess. On success a dialog offers verification or the company page, and both
 * choices finish the host activity.
 */
package com.fentato.job.hr.mine.company.frg;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.R;
import com.fentato.job.common.base.NewBaseFrg;
import com.fentato.job.common.bean.PicsBean;
import com.fentato.job.common.bean.SingleBean;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.hr.mine.act.EditCompanyView;
import com.fentato.job.hr.mine.act.FullyGridLayoutManager;
import com.fentato.job.hr.mine.act.GridImageAdapter;
import com.fentato.job.hr.mine.act.VerificationAct;
import com.fentato.job.hr.mine.company.CompanyInfoAct;
import com.fentato.job.hr.mine.company.CreatCompanyAct;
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

public class CreatCompany3Frg extends NewBaseFrg implements PicView<PicsBean>, EditCompanyView<SingleBean> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.tv_cc_next)
    TextView tv_cc_next;//下一步
    @BindView(R.id.ll_cc_step_logo)
    LinearLayout ll_cc_step_logo;//进度条
    /**
     * The images picked so far; the adapter holds this same list, so replacing it requires calling
     * adapter.setList, as setPicList does.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private CompanyDetail mCompanyDetail;
    private GridImageAdapter adapter;


    @BindView(R.id.recycler)
    RecyclerView recyclerView;//显示照片

    private CreatCompanyAct mCreatCompanyAct;

    private int type;

    @Override
    protected int setContentView() {
        return R.layout.act_creat_company3;
    }

    @Override
    protected void iniView() {
        mCreatCompanyAct = (CreatCompanyAct) getActivity();
        mCompanyDetail = mCreatCompanyAct.getmCompanyDetail();
        cab_title.setData("公司信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onClose() {
                // The detail is written back before leaving, so edits made here survive going back
                // a step.
                mCreatCompanyAct.setmCompanyDetail(mCompanyDetail);
                mCreatCompanyAct.back();
            }
        });

        FullyGridLayoutManager manager = new FullyGridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new GridImageAdapter(getContext(), onAddPicClickListener);
        adapter.setList(selectList);
        // Matches the 6 used in the picker below, so the grid and the picker agree on the total.
        adapter.setSelectMax(6);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Guards the get call, since an empty list has no entry to read.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                }
            }
        });

    }

    /**
     * Created as a field initializer, so it already exists when iniView passes it to the adapter.
     * The picker allows only the remaining slots: with 4 images already chosen, maxSelectNum is 2.
     * The result comes back through onActivityResult under PictureConfig.CHOOSE_REQUEST, not
     * through this class.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(CreatCompany3Frg.this.getActivity())
                    .openGallery(PictureMimeType.ofImage())//只选图片
                    .theme(R.style.picture_default_style)//主题样式
                    .maxSelectNum(6 - selectList.size())// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(3)// 每行显示个数
                    .selectionMode(PictureConfig.MULTIPLE)// 多选
                    .previewImage(true)// 是否可预览图片
                    .previewVideo(true)// 是否可预览视频
                    .enablePreviewAudio(true) // 是否可播放音频
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果
                    .enableCrop(true)// 是否裁剪 true or false.
                    .compress(true)// 是否压缩 true or false
                    .synOrAsy(true)//同步true或异步false 压缩
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .withAspectRatio(2, 1)// 裁剪比例
                    .hideBottomControls(false)// 是否显示uCrop工具栏
                    .isGif(false)// 是否显示gif图片 true or false
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                    .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                    .showCropFrame(false)// 是否显示裁剪矩形边框
                    .showCropGrid(false)// 是否显示裁剪矩形网格
                    .openClickSound(false)// 是否开启点击声音
                    .cropCompressQuality(60)// 压缩裁剪后图片质量
                    .minimumCompressSize(100)// 小于多少KB不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @OnClick({R.id.tv_cc_next})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cc_next:
                type = 2;
                // With no new images, the upload is skipped and any pics already on the detail are
                // sent unchanged.
                if (selectList == null || selectList.size() == 0) {
                    mCreatCompanyAct.showProgressDialog(null);
                    ResumePrt.updateCompany(mCompanyDetail,this);
                    return;
                }
                mCreatCompanyAct.showProgressDialog(null);
                // The update continues in onPicSuccess once the upload has finished.
                PicPresenter.batchUploadFile(selectList, this);
                break;
        }
    }


    @Override
    public void onSuccess(String info) {

    }

    @Override
    public void onFaile(String error) {
        // The progress dialog from OnClick is closed before the error text is shown, so the user
        // can press next again.
        mCreatCompanyAct.dismissProgressDialog();
        Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onToLogin(String info) {

    }

    @Override
    public void onChecked() {

    }

    /**
     * Must run after iniView, because adapter is null before that.
     */
    public void setPicList(List<LocalMedia> selectList) {
        this.selectList = selectList;
        adapter.setList(selectList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Both dialog choices finish CreatCompanyAct after starting the next screen, so the wizard
     * cannot be returned to with Back.
     */
    @Override
    public void onEditCompanySuccess(final SingleBean data) {
        mCreatCompanyAct.dismissProgressDialog();
        final JobConfirmDialog myDialog = new JobConfirmDialog(getContext(),
                R.style.MyDialog);
        myDialog.setTitle("认证公司");
        myDialog.setMessage("现在去认证公司吗");
        myDialog.setYesOnclickListener("确定",
                new JobConfirmDialog.onYesOnclickListener() {

                    @Override
                    public void onYesOnclick() {
                        myDialog.dismiss();
                        VerificationAct.startAction(getActivity(),data.getCompanyId());
                        mCreatCompanyAct.finish();
                    }
                });
        myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {

            @Override
            public void onNoClick() {
                myDialog.dismiss();
                CompanyInfoAct.startAction(getActivity(),data.getCompanyId(),0);
                mCreatCompanyAct.finish();
            }
        });
        myDialog.show();
    }

    /**
     * Each returned path from getAvatar is wrapped in a LocalMedia named with the current time
     * plus "temp.jpg". The resulting list replaces the detail's pics before the update is sent.
     */
    @Override
    public void onPicSuccess(PicsBean pics) {
        List<LocalMedia> selectList = new ArrayList<>();
        for (String pic : pics.getAvatar()) {
            LocalMedia media = new LocalMedia();
            media.setPath(pic);
            media.setFileName(DateUtil.getCurrentTime() + "temp.jpg");
            selectList.add(media);
        }
        mCompanyDetail.setPics(selectList);
        // Shown again so the dialog stays up across the second request; it is dismissed in
        // onEditCompanySuccess or onFaile.
        mCreatCompanyAct.showProgressDialog(null);
        ResumePrt.updateCompany(mCompanyDetail, this);
    }
}
