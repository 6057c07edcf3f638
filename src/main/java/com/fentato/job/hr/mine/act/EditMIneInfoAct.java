/*
 * Screen where an HR user fills in or edits their own profile (avatar, name, sex, position, email,
 * WeChat), and then saves it. initView chooses between editing a passed-in HrUser and starting a
 * blank one, and mHrUser then collects every form value. Saving validates the form, stamps the
 * stored mobile and hrId, and sends the user through ResumePrt.updateHrInfo. A new avatar comes
 * either from the camera (request 909, then crop 111, then re-encode to a file) or from the
 * gallery (189), and is uploaded through PicPresenter.uploadFile. Both the save and the upload
 * report back through onSuccess, which tells them apart by the returned string.
 */
package com.fentato.job.hr.mine.act;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.ArbitrarilyRadioGroup;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyBottomDialog;
import com.fentato.job.common.widgets.MyInputItemHR;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.personal.mine.bean.ResumeId;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.tools.PicSelectTool;
import com.fentato.job.util.AppUtil;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EditMIneInfoAct extends BaseAct<ResumeId> {
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.iv_resume_head)
    CircleImageView iv_resume_head;
    @BindView(R.id.mei_resume_name)
    MyInputItemHR mei_resume_name;
    @BindView(R.id.rg_sex)
    ArbitrarilyRadioGroup rg_sex;
    @BindView(R.id.mei_resume_position)
    MyInputItemHR mei_resume_position;
    @BindView(R.id.mei_resume_mobile)
    MyInputItemHR mei_resume_mobile;//手机号
    @BindView(R.id.mei_resume_email)
    MyInputItemHR mei_resume_email;
    @BindView(R.id.mei_resume_wechat)
    MyInputItemHR mei_resume_wechat;
    @BindView(R.id.tv_resume_next)
    TextView tv_resume_next;
    private int type;
    private String code = "1";
    /**
     * Profile being edited. It is built in initView, its sex is kept in step by the radio
     * listener, its avatar is set by onSuccess, and save fills the remaining fields before sending
     * it.
     */
    private HrUser mHrUser;
    /**
     * 编辑信息
     */
    public static final int EDIT = 1;
    /**
     * 创建信息
     */
    public static final int CREATE = 2;
    /**
     * 头像
     */
    private File tempFile;// 创建临时文件
    private boolean isShowing;
    private String path;
    /**
     * Only reassigned when storage is available at capture time. The 909 result then uses it as
     * the crop input.
     */
    private Uri imageUri;        // 保存图像的uri
    /**
     * Crop output read back in the 111 branch. On API 24+ it is the camera's own imageUri; below
     * that it is a fixed small.jpg, which each crop overwrites.
     */
    private Uri uritempFile;

    @Override
    public int getLayoutId() {
        return R.layout.act_mine_info;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public void initView() {
        // The extra key must match the one startAction writes; with no extra, mHrUser is null here
        // and the create branch runs.
        mHrUser = (HrUser) getIntent().getSerializableExtra("mHrUser");
        mei_resume_mobile.setRightText(SPUtil.get(SPKey.mobile,""));
        // Edit mode only when a user was passed and getIsIntegrity() is not 1. A passed user with
        // integrity 1 falls to the else branch and is replaced by an empty HrUser, so its data is
        // not shown.
        if (mHrUser!=null&&mHrUser.getIsIntegrity()!=1){
            initUserInfo(mHrUser);
            tv_resume_next.setText("保存");
            cab_title.setData("修改个人信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {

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
        } else {
            // Sex is preset to 1 to match the checked male button, because the radio listener is
            // attached only afterwards and does not see this check.
            mHrUser = new HrUser();
            rg_sex.check(R.id.rb_male);
            mHrUser.setSex(1);
            tv_resume_next.setText("保存");
            cab_title.setData("完善个人信息", "", 0, 0, new CustomActionBar.ActionBarClickListener() {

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

        }
        // Maps the chosen button to the stored code (female 2, male 1), so later taps keep mHrUser
        // in step with the UI.
        rg_sex.setOnCheckedChangeListener(new ArbitrarilyRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(ArbitrarilyRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_female:
                        mHrUser.setSex(2);
                        break;
                    case R.id.rb_male:
                        mHrUser.setSex(1);
                        break;
                    default:
                        break;
                }

            }
        });
    }

    private void initUserInfo(HrUser user) {
        // Glide shows the default head picture from DefaultPicUtil when the avatar cannot be
        // loaded.
        Glide.with(mContext).load(user.getAvatar()).apply(DefaultPicUtil.getDefaultHeadPic()).into(iv_resume_head);
        mei_resume_name.setRightText(user.getHrName());
        // Any sex other than 2, including an unset 0, is shown as male and written back as 1, so
        // the save check for sex 0 passes.
        if (user.getSex() == 2) {
            rg_sex.check(R.id.rb_female);
        } else {
            rg_sex.check(R.id.rb_male);
            user.setSex(1);
        }
        mei_resume_position.setRightText(user.getDuty());
        mei_resume_email.setRightText(user.getEmail());
        // The mobile row is not filled here; initView always shows the stored mobile instead.
        if (!TextUtils.isEmpty(user.getWeiXin())) {
            mei_resume_wechat.setRightText(user.getWeiXin());
        }
    }

    /**
     * Reached through the binding class for these four views. The mobile row does nothing when
     * tapped.
     */
    @OnClick({R.id.mei_resume_mobile, R.id.tv_resume_next, R.id.tv_resume_quit, R.id.rl_resume_head})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_resume_quit:
                finish();
                break;
            case R.id.rl_resume_head:
                // Item 1 opens the camera, item 2 the gallery picker, and item 3 has no label and
                // no action.
                MyBottomDialog mMyBottomDialog = new MyBottomDialog(mContext, R.style.MyDialog);
                mMyBottomDialog.setMyTitle("选择照片");
                mMyBottomDialog.setItemStr("拍照", "从手机相册选择", "");
                mMyBottomDialog.setYesOnclickListener(new MyBottomDialog.OnYesOnclickListener() {
                    @Override
                    public void onItem1click() {
                        // The camera is opened only after CAMERA permission is granted; a denial
                        // only shows a toast.
                        EasyPermission.build()
                                .mRequestCode(100)
                                .mContext(EditMIneInfoAct.this)
                                .mPerms(Manifest.permission.CAMERA)
                                .mResult(new EasyPermissionResult() {
                                    @Override
                                    public void onPermissionsAccess(int i) {
                                        super.onPermissionsAccess(i);
                                        int currentapiVersion = Build.VERSION.SDK_INT;

                                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        // 判断存储卡是否可以用，可用进行存储
                                        if (AppUtil.hasSdcard()) {
                                            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                                            // The name has one-second resolution, so two captures
                                            // in the same second map to the same file.
                                            String filename = timeStampFormat.format(new Date());
                                            tempFile = new File(Environment.getExternalStorageDirectory(), filename + ".jpg");
                                            if (currentapiVersion < 24) {
                                                // 从文件中创建uri
                                                imageUri = Uri.fromFile(tempFile);
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            } else {
                                                //兼容android7.0 使用共享文件的形式
                                                ContentValues contentValues = new ContentValues(1);
                                                contentValues.put(MediaStore.Images.Media.DATA, tempFile.getAbsolutePath());
                                                imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                                                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                            }
                                        }
                                        // The 909 request code routes the result to the crop step
                                        // in onActivityResult.
                                        EditMIneInfoAct.this.startActivityForResult(intent, 909);
                                    }

                                    @Override
                                    public void onPermissionsDismiss(int i, @NonNull List<String> pers) {
                                        super.onPermissionsDismiss(i, pers);
                                        T.showShort("拍照权限被拒绝，无法拍照");
                                    }

                                    @Override
                                    public boolean onDismissAsk(int i, @NonNull List<String> pers) {
                                        T.showShort("拍照权限未开启，无法拍照");
                                        return true;
                                    }
                                }).requestPermission();

                    }

                    @Override
                    public void onItem2click() {
                        // The gallery result is read in the 189 branch of onActivityResult.
                        PicSelectTool.selectSinglePic(mActivity, true, 1, 1);
                    }

                    @Override
                    public void onItem3click() {

                    }
                });
                mMyBottomDialog.show();
                break;
            case R.id.mei_resume_mobile:

                break;
            case R.id.tv_resume_next:
                // Checks run in a fixed order: name, sex, position, mobile format, email present,
                // email format, then WeChat format. The first failure shows a toast and returns,
                // so no request is sent.
                mHrUser.setHrName(mei_resume_name.getText());
                mHrUser.setDuty(mei_resume_position.getText());
                if (TextUtils.isEmpty(mHrUser.getHrName())) {
                    T.showShort("姓名不可为空");
                    return;
                }
                if (mHrUser.getSex() == 0) {
                    T.showShort("请选择性别");
                    return;
                }
                if (TextUtils.isEmpty(mHrUser.getDuty())) {
                    T.showShort("职位不可为空");
                    return;
                }
                // Phone and mobile both come from the stored login mobile, not from the form; an
                // empty stored value skips the format check.
                mHrUser.setPhone(SPUtil.get(SPKey.mobile,""));
                mHrUser.setMobile(SPUtil.get(SPKey.mobile,""));
                if (!TextUtils.isEmpty(mHrUser.getMobile()) && !RegexUtils.isMobilePhoneNumber(mHrUser.getMobile())) {
                    T.showShort("号码格式不正确");
                    return;
                }
                mHrUser.setDuty(mei_resume_position.getText());
                mHrUser.setEmail(mei_resume_email.getText());
                if (TextUtils.isEmpty(mHrUser.getEmail())) {
                    T.showShort("邮箱不可为空");
                    return;
                }
                if (!RegexUtils.isEmail(mHrUser.getEmail())) {
                    T.showShort("邮箱格式不正确");
                    return;
                }
                mHrUser.setWeiXin(mei_resume_wechat.getText());
                // WeChat is optional and is only pattern-checked when it is non-empty.
                if(!TextUtils.isEmpty(mHrUser.getWeiXin())&&!RegexUtils.isWECHAT(mHrUser.getWeiXin())){
                    T.showShort("微信格式不正确");
                    return;
                }
                // The record is identified by the stored hrId rather than by any id the passed
                // user carried.
                mHrUser.setId(SPUtil.get(SPKey.hrId, ""));
                // The progress dialog stays up until onSuccess dismisses it.
                showProgressDialog(null);
                ResumePrt.updateHrInfo(mHrUser, this);
                break;
        }
    }

    @Override
    public void onDataSuccess(ResumeId data) {

    }

    /**
     * Both the profile save and the avatar upload pass this activity as their callback. Only the
     * exact string compared below closes the screen; any other value is stored as the avatar and
     * loaded into the head view.
     */
    @Override
    public void onSuccess(String flg) {
        dismissProgressDialog();
        if ("成功".equals(flg)) {
            // Both branches finish, so a successful save always closes the screen, whatever the
            // integrity value.
            if(mHrUser!=null&&mHrUser.getIsIntegrity()>=1){
                finish();
            }else {
                finish();
            }
        } else {
            mHrUser.setAvatar(flg);
            Glide.with(mContext).load(mHrUser.getAvatar()).into(iv_resume_head);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //结果码不等于取消时候
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 909://拍照返回，进入裁剪
                    // Asks the system crop activity for a 1:1 crop scaled to 60 by 60 pixels from
                    // the photo at imageUri.
                    Intent intents = new Intent("com.android.camera.action.CROP");
                    intents.setDataAndType(imageUri, "image/*");
                    intents.putExtra("crop", "true");
                    intents.putExtra("aspectX", 1);
                    intents.putExtra("aspectY", 1);
                    intents.putExtra("outputX", 60);
                    intents.putExtra("outputY", 60);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intents.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        //设置Uri
                        intents.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imageUri));
                        uritempFile = imageUri;
                    } else {
                        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
                    }

                    intents.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
                    // With return-data false, the crop is written to EXTRA_OUTPUT rather than
                    // returned as a bitmap in the result intent.
                    intents.putExtra("return-data", false);
                    intents.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intents.putExtra("noFaceDetection", true);
                    startActivityForResult(intents, 111);
                    break;
                case 111:
                    // The cropped image is shown right away, before it is decoded and uploaded.
                    iv_resume_head.setImageURI(uritempFile);

                    Bitmap mBitmap = null;
                    try (InputStream input = getContentResolver().openInputStream(uritempFile)) {
                        mBitmap = BitmapFactory.decodeStream(input);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the crop output cannot be opened or decoded, nothing is uploaded,
                    // although the preview above is already set.
                    if (mBitmap == null) {
                        break;
                    }
                    //创建一个文件夹
                    String status = Environment.getExternalStorageDirectory().getPath();
                    String fileName = "/Pic";
                    // Files go into a Pic folder on external storage. mkdirs is a no-op when the
                    // folder exists.
                    String path = status + fileName;
                    File dir = new File(path);
                    dir.mkdirs();
                    //获取当前时间，进一步转化为字符串
                    long time = System.currentTimeMillis();
                    String timeStr = String.valueOf(time);
                    //创建文件，复制流
                    File fileNew = new File(dir.toString() + "/" + timeStr + ".png");
                    Log.e("fileNew", fileNew.getPath());
                    FileOutputStream fos = null;
                    try {
                        fos = new FileOutputStream(fileNew.getPath());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Opening the stream can fail, for example without storage permission; the
                    // branch then ends without uploading.
                    if (fos == null) {
                        break;
                    }
                    // JPEG data at quality 60 is written into the .png-named file.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }

                    // Uploads with type 5; the returned avatar value arrives in onSuccess.
                    PicPresenter.uploadFile(fileNew.getAbsolutePath(), 5, this);
                    break;

                case 189:
                    // Only the first selection is uploaded, by its compressed path with type 1, so
                    // the list must hold at least one item. The loop only logs each path.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        Log.i(TAG, "压缩---->" + media.getCompressPath());
                        Log.i(TAG, "原图---->" + media.getPath());
                        Log.i(TAG, "裁剪---->" + media.getCutPath());
                    }
                    PicPresenter.uploadFile(selectList.get(0).getCompressPath(), 1, this);
                    break;
            }
        }
        // Runs for every request and result code, including cancelled ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Opens this screen with the given user under the key initView reads; passing null opens it in
     * create mode with a blank profile.
     */
    public static void startAction(Activity mActivity, HrUser mHrUser) {
        Intent intent = new Intent(mActivity, EditMIneInfoAct.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("mHrUser", mHrUser);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
