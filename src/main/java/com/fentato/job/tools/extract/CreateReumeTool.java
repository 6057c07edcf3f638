/*
 * Static helpers for a resume-editing screen that keep a ResumeInfo object and its on-screen rows
 * in step. The birthday pickers and the dictionary pick dialogs write a chosen value into the
 * ResumeInfo and show its label in the matching row. UploadInfo copies the typed fields into the
 * ResumeInfo, checks every required field in a fixed order and then hands the object to
 * CreateResumePrt. ForResult sorts out activity results for the job, city and avatar flows, where
 * a camera capture (909) starts a crop (111) whose output is decoded, re-encoded and uploaded.
 * Both birthday pickers share the static pvCustomLunar field, which the custom OK and Cancel
 * buttons read when they are clicked.
 */
package com.fentato.job.tools.extract;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.prt.CreateResumePrt;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.DateUtil;
import com.fentato.job.util.PatternUtils;
import com.fentato.job.util.RegexUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.pickerview.builder.TimePickerBuilder;
import com.fentato.job.util.pickerview.listener.CustomListener;
import com.fentato.job.util.pickerview.listener.OnTimeSelectListener;
import com.fentato.job.util.pickerview.view.TimePickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreateReumeTool {
    /**
     * Holds the most recently built birthday picker. The button listeners read this field at click
     * time, not at build time, so they always act on whichever picker was built last.
     */
    public static TimePickerView pvCustomLunar;

    /**
     * Opens a year-month-day picker for the birthday. It starts on the saved birthday, or on
     * 1999-01-01 when none is set, and is limited to the range from 1950-01-01 to the same
     * calendar day 16 years before today.
     */
    public static void showDataDialog(final ResumeInfo mResumeInfo, Context context, final MyEditItem mei_resume_birthday) {
        // Turns on only the first three columns of the picker (year, month, day) and hides the
        // three time columns.
        boolean[] type = {true, true, true, false, false, false};
        Calendar s = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 is January. Calendar.set leaves the current
        // time of day in place.
        s.set(1950, 0, 1);
        Calendar e = Calendar.getInstance();
        // The upper bound is today's month and day with the year lowered by 16; for example, on a
        // day with year Y it is the same month and day in year Y-16.
        e.set(e.get(Calendar.YEAR) - 16, e.get(Calendar.MONTH),
                e.get(Calendar.DAY_OF_MONTH));
        Calendar date;
        if (TextUtils.isEmpty(mResumeInfo.getBirthday())) {
            date = Calendar.getInstance();
            date.set(1999, 0, 1);
        } else {
            // DateUtil.getDate parses the stored birthday text, which getTime writes as
            // yyyy-MM-dd.
            date = DateUtil.getDate(mResumeInfo.getBirthday());
        }
        pvCustomLunar = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Elapsed milliseconds between the picked date and now. Any value below
                // 473040000000 ms rejects the pick with a toast and leaves both the ResumeInfo and
                // the row as they were.
                long data = new Date().getTime() - date.getTime();
                if (data < 473040000000L) {
                    T.showShort("未满16周岁不能参加工作");
                } else {
                    // The same formatted string goes into the model and the visible row, so both
                    // keep one format.
                    mResumeInfo.setBirthday(getTime(date));
                    mei_resume_birthday.setRightText(getTime(date));
                }
            }
        })
                .setDate(date)
                .setRangDate(s, e)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.ok);
                        TextView ivCancel = v.findViewById(R.id.cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // returnData makes the picker report its current selection to
                                // onTimeSelect above. It has to run before dismiss so that the
                                // selection is sent while the picker is still open.
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                })
                .setType(type)
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2.0f)
                .build();
        pvCustomLunar.show();
    }

    /**
     * Validates and submits the resume. Each check shows one toast and returns at the first
     * failure, so the user sees at most one message per tap and the network call runs only once
     * every check has passed.
     */
    public static void UploadInfo(ResumeInfo info, MyInputItem mei_resume_name, MyInputItem mei_resume_phone, EditText resume_info_evaluate, DataBaseView view) {
        // The avatar is checked before any text is copied, so a missing avatar leaves the name,
        // phone and evaluation fields of the ResumeInfo unchanged.
        if (TextUtils.isEmpty(info.getAvatar())) {
            T.showShort("请上传头像");
            return;
        }
        // From here on the typed values are written into the ResumeInfo before they are checked,
        // so they stay in the model even when a later check fails.
        info.setTrueName(mei_resume_name.getText());
        info.setPhone(mei_resume_phone.getText());
        info.setEvaluation(resume_info_evaluate.getText().toString().trim());
        if (TextUtils.isEmpty(info.getTrueName())) {
            T.showShort("姓名不可为空");
            return;
        }
        // A sex value of 0 is treated as no choice made.
        if (info.getSex() == 0) {
            T.showShort("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(info.getBirthday())) {
            T.showShort("请选择生日");
            return;
        }
        if (TextUtils.isEmpty(info.getPhone())) {
            T.showShort("电话不可为空");
            return;
        }
        // The phone must pass RegexUtils here and PatternUtils further down; a number that either
        // helper rejects stops the submit.
        if (!RegexUtils.isMobilePhoneNumber(info.getPhone())) {
            T.showShort("号码格式不正确");
            return;
        }
        if (TextUtils.isEmpty(info.getDegree())) {
            T.showShort("请选择学历");
            return;
        }
        if (TextUtils.isEmpty(info.getCity())) {
            T.showShort("请选择所在城市");
            return;
        }
        if (TextUtils.isEmpty(info.getExpirenceTime())) {
            T.showShort("请选择工作经验");
            return;
        }
        if (TextUtils.isEmpty(info.getSalar())) {
            T.showShort("请选择期望薪资");
            return;
        }
        if (TextUtils.isEmpty(info.getApplyJob())) {
            T.showShort("请选择应聘职位");
            return;
        }
        if (TextUtils.isEmpty(info.getIfEntry())) {
            T.showShort("请选择求职状态");
            return;
        }
        if (TextUtils.isEmpty(info.getEvaluation())) {
            T.showShort("对自己做个评价吧");
            return;
        }
        if(!PatternUtils.isMobileNo(mei_resume_phone.getText().toString())){
            T.showShort("请输入正确的手机号");
            return;
        }
        // Reads the user id from shared preferences, using an empty string when no id is stored,
        // and attaches it just before the resume is passed to CreateResumePrt.
        info.setUserId(SPUtil.get(SPKey.userId,""));
        CreateResumePrt.creatResume1(info,view);
    }

    /**
     * Works the same way as showDataDialog, with the same range, default date and rejection rule;
     * only the order of the parameters differs.
     */
    public static void showDataDialogs(final ResumeInfo mResumeInfo, final MyEditItem mei_resume_birthday, Context context) {
        boolean[] type = {true, true, true, false, false, false};
        Calendar s = Calendar.getInstance();
        s.set(1950, 0, 1);
        Calendar e = Calendar.getInstance();
        e.set(e.get(Calendar.YEAR) - 16, e.get(Calendar.MONTH),
                e.get(Calendar.DAY_OF_MONTH));
        Calendar date;
        if (TextUtils.isEmpty(mResumeInfo.getBirthday())) {
            date = Calendar.getInstance();
            date.set(1999, 0, 1);
        } else {
            date = DateUtil.getDate(mResumeInfo.getBirthday());
        }
        pvCustomLunar = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses the same millisecond threshold as showDataDialog, so both pickers accept
                // and reject exactly the same dates.
                long data = new Date().getTime() - date.getTime();
                if (data < 473040000000L) {
                    T.showShort("未满16周岁不能参加工作");
                } else {
                    mResumeInfo.setBirthday(getTime(date));
                    mei_resume_birthday.setRightText(getTime(date));
                }
            }
        })
                .setDate(date)
                .setRangDate(s, e)
                .setLayoutRes(R.layout.pickerview_custom_lunar, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = v.findViewById(R.id.ok);
                        TextView ivCancel = v.findViewById(R.id.cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomLunar.returnData();
                                pvCustomLunar.dismiss();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pvCustomLunar.dismiss();
                            }
                        });
                    }
                })
                .setType(type)
                .isCenterLabel(false)
                .setLineSpacingMultiplier(2.0f)
                .build();
        pvCustomLunar.show();
    }

    /**
     * Formats a date as yyyy-MM-dd in the default locale, for example 1999-01-01, building a new
     * SimpleDateFormat on each call.
     */
    private static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Shows the degree choices from the local dictionary table. The row's current text is passed
     * in to mark the current choice, and on confirm the entry's id goes into the ResumeInfo while
     * its name goes into the row.
     */
    public static void showEducationDialog(Context context, final MyEditItem mei_resume_education, final ResumeInfo mResumeInfo) {
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        // Looks up the dictionary group named degree; a null id means the group was not found, and
        // the method then returns without showing any dialog.
        String codeId = sqLiteUtils.selectDicIdbyName("degree");
        if (codeId == null) {
            return;
        }
        final List<DicCode> educationList = sqLiteUtils.selectDicCodebyCodeId(codeId);
        MyPickDialog educationDialog = new MyPickDialog(context, R.style.MyDialog);
        educationDialog.setMyTitle("选择学历");
        educationDialog.setCheckData(mei_resume_education.getText());
        educationDialog.setData(educationList);
        educationDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                // The position indexes into educationList, which was handed to the dialog, so the
                // index and the list must refer to the same order.
                mResumeInfo.setDegree(educationList.get(position).getId());
                mei_resume_education.setRightText(educationList.get(position).getName());
            }
        });
        educationDialog.show();
    }

    /**
     * Handles one activity result and returns the chosen city name when this result is a city pick
     * (110/220); in every other case it returns an empty string. Job and city picks use their own
     * request/result code pairs, while the avatar steps run only on RESULT_OK.
     */
    public static String ForResult(int requestCode, int resultCode, Intent data, MyEditItem mei_resume_apply_hopefully, ResumeInfo mResumeInfo, MyEditItem mei_resume_area, ImageView resume_head_image, Context context, BaseView view, Activity activity, Uri imageUri) {
        String area = "";
        if (requestCode == 300 && resultCode == 400) {
            // The job picker sends back jobId and jobName: the id goes into the ResumeInfo and the
            // name is shown in the row.
            String code = data.getStringExtra("jobId");
            String name = data.getStringExtra("jobName");
            mei_resume_apply_hopefully.setRightText(name);
            mResumeInfo.setApplyJob(code);
        }
        if (requestCode == 110 && resultCode == 220) {
            String name = data.getStringExtra("name");
            mei_resume_area.setRightText(name);
            String returnCode = data.getStringExtra("code");
            mResumeInfo.setCity(returnCode);
            area = name;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 189:
                    // Gallery pick: only the first selected item is used, and its compressed path
                    // is uploaded with type 2.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    PicPresenter.uploadFile(selectList.get(0).getCompressPath(), 2, view);
                    break;
                case 909:
                    // A camera capture has just finished, so a system crop activity is started on
                    // imageUri, asking for a 1:1 image of 60 by 60 pixels. Its result comes back
                    // into this method as request 111.
                    Intent intent11 = new Intent("com.android.camera.action.CROP");
                    intent11.setDataAndType(imageUri, "image/*");
                    intent11.putExtra("crop", "true");
                    intent11.putExtra("aspectX", 1);
                    intent11.putExtra("aspectY", 1);
                    intent11.putExtra("outputX", 60);
                    intent11.putExtra("outputY", 60);
                    // On API 24 and later, the crop app gets read and write grants on imageUri,
                    // and the ClipData carries those grants to it. On older versions the output
                    // goes to a fixed small.jpg file on external storage instead.
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent11.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent11.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, imageUri));
                    } else {
                        // This changes only the local parameter; the caller's Uri stays the same.
                        // Case 111 therefore builds the same fixed path again rather than relying
                        // on this assignment.
                        imageUri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
                    }
                    intent11.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // return-data false tells the crop app to write the result to EXTRA_OUTPUT
                    // rather than put a bitmap in the result intent, which is why case 111 reads
                    // the file.
                    intent11.putExtra("return-data", false);
                    intent11.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent11.putExtra("noFaceDetection", true);
                    activity.startActivityForResult(intent11, 111); // 启动裁剪程序
                    break;
                case 111:
                    // Passing null first clears the ImageView's current image before the new crop
                    // is processed.
                    resume_head_image.setImageURI(null);
                    Bitmap bit = null;
                    // Must choose the same output location that case 909 gave to the crop app for
                    // the running API level, or the decode will find no data.
                    Uri cropUri = Build.VERSION.SDK_INT >= 24 ? imageUri : Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/" + "small.jpg");
                    try (InputStream input = context.getContentResolver().openInputStream(cropUri)) {
                        bit = BitmapFactory.decodeStream(input);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If reading or decoding fails, the method stops quietly: nothing is written
                    // and nothing is uploaded.
                    if (bit == null) {
                        break;
                    }
                    FileOutputStream fos = null;
                    // Creates the Pic directory on external storage if needed. The file is named
                    // after the current time in milliseconds, so each crop gets a new file.
                    String dir = Environment.getExternalStorageDirectory().getPath() + "/Pic";
                    File pic = new File(dir);
                    pic.mkdirs();
                    long date = System.currentTimeMillis();
                    File file11 = new File(pic.toString() + "/" + date + ".png");
                    try {
                        fos = new FileOutputStream(file11.getPath());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (fos == null) {
                        break;
                    }
                    // The bitmap is re-encoded as JPEG at quality 60. The upload with type 5
                    // happens only when opening and closing the stream both succeed.
                    bit.compress(Bitmap.CompressFormat.JPEG, 60, fos);
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                    PicPresenter.uploadFile(file11.getAbsolutePath(), 5, view);
                    break;
            }
        }
        return area;
    }

    /**
     * Builds the job-status picker from the incumbency dictionary group in the same way as
     * showEducationDialog, storing the chosen id with setIfEntry.
     */
    public static void showStatusDialog(Context context, final MyEditItem mei_resume_status, final ResumeInfo mResumeInfo) {
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        // If the group is missing this returns without a dialog, and UploadInfo will keep
        // reporting the status as unselected.
        String codeId = sqLiteUtils.selectDicIdbyName("incumbency");
        if (codeId == null) {
            return;
        }
        final List<DicCode> statusList = sqLiteUtils.selectDicCodebyCodeId(codeId);
        MyPickDialog statusDialog = new MyPickDialog(context, R.style.MyDialog);
        statusDialog.setMyTitle("求职状态");
        statusDialog.setData(statusList);
        statusDialog.setCheckData(mei_resume_status.getText());
        statusDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                mResumeInfo.setIfEntry(statusList.get(position).getId());
                mei_resume_status.setRightText(statusList.get(position).getName());
            }
        });
        statusDialog.show();
    }

    /**
     * Builds the expected-salary picker from the sales dictionary group; the chosen entry's id is
     * stored with setSalar and its name is shown in the row.
     */
    public static void showSalaryDialog(Context context, final MyEditItem mei_resume_salary, final ResumeInfo mResumeInfo) {
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        String codeId = sqLiteUtils.selectDicIdbyName("sales");
        if (codeId == null) {
            return;
        }
        final List<DicCode> salaryList = sqLiteUtils.selectDicCodebyCodeId(codeId);

        MyPickDialog salaryDialog = new MyPickDialog(context, R.style.MyDialog);
        salaryDialog.setMyTitle("薪资要求");
        salaryDialog.setCheckData(mei_resume_salary.getText());
        salaryDialog.setData(salaryList);

        salaryDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                mResumeInfo.setSalar(salaryList.get(position).getId());
                mei_resume_salary.setRightText(salaryList.get(position).getName());
            }
        });
        salaryDialog.show();
    }

    /**
     * Builds the work-experience picker from the expirences dictionary group; the chosen entry's
     * id is stored with setExpirenceTime, which UploadInfo then checks is not empty.
     */
    public static void showWorkingLifeDialog(Context context, final MyEditItem mei_resume_working_life, final ResumeInfo mResumeInfo) {
        SQLiteUtils sqLiteUtils = SQLiteUtils.getInstance();
        String codeId = sqLiteUtils.selectDicIdbyName("expirences");
        if (codeId == null) {
            return;
        }
        final List<DicCode> expirencesList = sqLiteUtils.selectDicCodebyCodeId(codeId);
        MyPickDialog expirencesDialog = new MyPickDialog(context, R.style.MyDialog);
        expirencesDialog.setMyTitle("工作年限");
        expirencesDialog.setCheckData(mei_resume_working_life.getText());
        expirencesDialog.setData(expirencesList);
        expirencesDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                mResumeInfo.setExpirenceTime(expirencesList.get(position).getId());
                mei_resume_working_life.setRightText(expirencesList.get(position).getName());
            }
        });
        expirencesDialog.show();
    }
}
