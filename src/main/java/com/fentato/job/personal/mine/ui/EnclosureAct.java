/*
 * Shows the signed-in user's attached resumes and lets them upload, delete and open them. The list
 * is fetched through PostResumePrt into onDataSuccess, which fills enclosureList and the adapter.
 * Upload goes from the system file picker to onActivityResult, then to PicPresenter. Opening a
 * file downloads it on a worker thread into external storage, and a message on handler then opens
 * it with QbSdk's file reader. This activity is the callback for the list, delete and upload
 * requests, and each onSuccess reply reloads the list.
 */
package com.fentato.job.personal.mine.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentato.job.JobApp;
import com.fentato.job.R;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.ui.presenter.PicPresenter;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.MyBottomDialog;
import com.fentato.job.personal.mine.bean.Enclosure;
import com.fentato.job.personal.mine.prt.PostResumePrt;
import com.fentato.job.personal.mine.ui.adp.EnclosureAdapter;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UploadFileUtil;
import com.fentato.job.util.chat.util.FileUtils;
import com.fentato.job.util.http.DataList;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附件简历
 */
public class EnclosureAct extends BaseAct<DataList<Enclosure>> implements ValueCallback<String> {

    /**
     * These three views are assigned by EnclosureAct_ViewBinding and must not be used before
     * binding.
     */
    @BindView(R.id.rl_list)
    RecyclerView rl_list;
    @BindView(R.id.cab_title)
    CustomActionBar cab_title;
    @BindView(R.id.tv_counts)
    TextView tv_counts;

    /**
     * currPage never changes in this class, so every list request asks for page 1 with 20 rows.
     */
    private int currPage = 1;
    private int total = 0;
    /**
     * Positions in this list match the adapter's positions, and its size drives both the count
     * label and the three-file upload limit.
     */
    private List<Enclosure> enclosureList = new ArrayList<>();
    private EnclosureAdapter adapter;
    private long startTime, endTime, durTime;
    private static final int REQUEST_CODE_PICK_FILE = 0xA4;
    /**
     * file, path and fileName are set from the picked Uri in onActivityResult and are then handed
     * to the upload call.
     */
    private File file;
    private String path;
    private String fileName;
    /**
     * Created during construction on the main thread, so it runs there. Message 200 carries the
     * downloaded file's local path, which showLoadingImage sends from its worker thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 200) {
                dismissProgressDialog();
                String  filename= (String) msg.obj;
                openFileReader(EnclosureAct.this,filename);
            }
        }
    };

    @Override
    public void initView() {
        startTime = new Date().getTime();
        cab_title.setData("附件简历", "", 0, 0, new CustomActionBar.ActionBarClickListener() {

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
        //分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_gray_one));
        rl_list.addItemDecoration(itemDecoration);
        // click offers a delete menu for a row, and openClick downloads and opens that row's file.
        adapter = new EnclosureAdapter(mContext);
        adapter.setOnItemClickListener(new EnclosureAdapter.ItemClickListener() {
            @Override
            public void click(View view, int positon) {
                MyBottomDialog myBottomDialog = new MyBottomDialog(mContext, R.style.MyDialog);
                myBottomDialog.setMyTitle("");
                myBottomDialog.setItemStr("删除附件", "", "");
                myBottomDialog.setYesOnclickListener(new MyBottomDialog.OnYesOnclickListener() {

                    @Override
                    public void onItem1click() {
                        myBottomDialog.dismiss();
                        final JobConfirmDialog myDialog = new JobConfirmDialog(mContext, R.style.MyDialog);
                        myDialog.setTitle("确认删除附件简历吗?");
                        myDialog.setYesOnclickListener("确定", new JobConfirmDialog.onYesOnclickListener() {
                            @Override
                            public void onYesOnclick() {
                                // Sends the delete, then removes the same position from the
                                // adapter and the list at once so both stay aligned. The request's
                                // onSuccess later reloads the list from the server.
                                PostResumePrt.deleteResume(enclosureList.get(positon).getId(), EnclosureAct.this);
                                adapter.remove(positon);
                                enclosureList.remove(positon);
                                tv_counts.setText("" + enclosureList.size());
                                myDialog.dismiss();
                            }
                        });
                        myDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
                            @Override
                            public void onNoClick() {
                                myDialog.dismiss();
                            }
                        });
                        myDialog.show();
                    }

                    @Override
                    public void onItem2click() {

                    }

                    @Override
                    public void onItem3click() {

                    }
                });
                myBottomDialog.show();
            }


            @Override
            public void openClick(final View view,final int  position) {
                // A "docx" or "doc" file keeps its extension, any other is saved with ".pdf".
                // type is passed to showLoadingImage, which builds the local name from it.
                final String type;
                if(enclosureList.get(position).getFileType().equals("docx")){
                    type=".docx";
                }else if(enclosureList.get(position).getFileType().equals("doc")){
                    type=".doc";
                }else {
                    type=".pdf";
                }
                // showLoadingImage does blocking network and file I/O, so it runs off the main
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        showLoadingImage(enclosureList.get(position).getFileName(), enclosureList.get(position).getFilePath(), type);
                    }
                }).start();
            }
        });
        rl_list.setAdapter(adapter);
        // The first load, answered in onDataSuccess.
        PostResumePrt.getResumeList(currPage, 20, SPUtil.getUserId(), this);
    }

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, EnclosureAct.class));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @OnClick({R.id.tv_upload})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.tv_upload:
                // The limit uses the local list, so it reflects the last loaded or locally trimmed
                // state.
                if (enclosureList.size() >= 3) {
                    T.showShort("最多上传三个附件简历!");
                } else {
                    chooseFile();
                }
                break;
        }
    }

    @Override
    public void onSuccess(String res) {
        // Any successful delete or upload lands here and re-fetches page 1. handleResult then
        // closes the upload's progress dialog.
        PostResumePrt.getResumeList(currPage, 20, SPUtil.getUserId(), this);
    }

    /**
     * 选中文件
     */
    private void chooseFile() {

        // Allows docx, pdf and doc. The same three types also go into setType as one pipe-joined
        // string.
        String[] mimeTypes = {
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/pdf", "application/msword"};
        String userId = SPUtil.getUserId();
        Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
        getContentIntent.setType("application/vnd.openxmlformats-officedocument.wordprocessingml.document|application/pdf|application/msword");
        getContentIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(getContentIntent,
                REQUEST_CODE_PICK_FILE);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == REQUEST_CODE_PICK_FILE
                && resultCode == RESULT_OK) {
            // The path is resolved three ways: a file Uri uses its own path, API levels above 19
            // use getPathByUrl, and older levels use getRealPathFromURI.
            final Uri uri = data.getData();

            if ("file".equalsIgnoreCase(uri.getScheme())) {
                path = uri.getPath();
                file = new File(path);
                fileName = file.getName();
            } else if (Build.VERSION.SDK_INT > 19) {
                path = UploadFileUtil.getPathByUrl(mActivity, uri);
                file = new File(path);
                fileName = file.getName();
            } else {
                path = UploadFileUtil.getRealPathFromURI(this, uri);
                file = new File(path);
                fileName = file.getName();
            }

            // Compares the text after the last dot. For example, "/sdcard/cv.docx" gives "docx"
            // and is uploaded. With no dot, lastIndexOf is -1, so the whole path is compared.
            if (path.substring(path.lastIndexOf(".") + 1).equals("doc") || path.substring(path.lastIndexOf(".") + 1).equals("docx") || path.substring(path.lastIndexOf(".") + 1).equals("pdf")) {
                //上传文件
                showProgressDialog(null);


                PicPresenter.uploadResume(file, fileName, EnclosureAct.this);
            } else {


                // A second attempt through FileUtils. If its extension is still not doc, docx or
                // pdf, nothing happens and no message is shown.
                String finalPath = FileUtils.getFileAbsolutePath(mActivity, uri);

                try {
                    if (FileUtils.getExtensionName(finalPath).equals("doc") ||
                            FileUtils.getExtensionName(finalPath).equals("docx") ||
                            FileUtils.getExtensionName(finalPath).equals("pdf")) {
                        file = new File(finalPath);
                        fileName = file.getName();
                        showProgressDialog(null);
                        PicPresenter.uploadResume(file, fileName, EnclosureAct.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissProgressDialog();
                    // This message appears only when the second attempt throws.
                    T.showShort("上传简历只支持.doc和.docx和pdf");
                }

            }
        }
    }

    @Override
    public void onDataSuccess(DataList<Enclosure> data) {
        handleResult(data);
    }

    @Override
    public void onFaile(String info) {
        // Closes any progress dialog left open by a failed upload or load.
        T.showShort(info);
        dismissProgressDialog();
    }

    @Override
    public void onToLogin(String msg) {
        super.onToLogin(msg);
        // Acts only while a local login exists: it clears the token, logs out and opens the login
        // screen.
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            JobApp.doLogout();
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(mActivity, true);
        }
    }

    /**
     * 下载附件到本地，完成后通知打开
     *
     * @param fileName  保存的文件名（不含扩展名）
     * @param urlString 下载地址
     * @param type      扩展名
     */
    public void showLoadingImage(String fileName, String urlString, String type) {
        // Runs on a worker thread. It saves to recordDir plus fileName plus type, copies the
        // stream in 8 KB chunks, and on success posts message 200 with the saved path.
        try {
            URL url = new URL(urlString);
            String recordDir = Environment.getExternalStorageDirectory() + "/cadyd/record/";
            new File(recordDir).mkdirs();
            String fileString = recordDir + fileName+type;
            // With fileName "cv" and type ".pdf", the path ".../cadyd/record/cv.pdf" passes. With
            // "../cv", the path canonicalizes to ".../cadyd/cv.pdf", falls outside the directory,
            // and the method throws.
            if (!isInsideDir(recordDir, fileString)) {
                throw new IOException("invalid file name: " + fileName);
            }

            byte[] temp = new byte[1024 * 8];
            int size = 0;
            long startTime = System.currentTimeMillis();
            //建立一个URL连接
            BufferedInputStream bis = new BufferedInputStream(url.openStream());
            try {
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileString));
                try {
                    int len = 0;
                    while ((len = bis.read(temp)) > -1) {
                        bos.write(temp, 0, len);
                        size = size + len;
                        long currentTime = System.currentTimeMillis();
                        long elapsed = currentTime - startTime;
                        long averageSpeed = elapsed > 0 ? size / elapsed : 0;

                    }
                    bos.flush();
                } finally {
                    bos.close();
                }
            } finally {
                bis.close();
            }
            // Handing off to handler moves the file opening back to the main thread.
            Message msg = handler.obtainMessage();
            msg.what = 200;
            msg.obj =  fileString;

            handler.sendMessage(msg);
        } catch (IOException ex) {
            T.showShort(getString(R.string.picture_save_error) + "\n" + ex.getMessage());
            ex.printStackTrace();

        }
    }

    /**
     * The trailing separator keeps a sibling such as ".../record2/x" from matching a base of
     * ".../record".
     */
    private static boolean isInsideDir(String dir, String filePath) throws IOException {
        String base = new File(dir).getCanonicalPath() + File.separator;
        return new File(filePath).getCanonicalPath().startsWith(base);
    }

    /**
     * A null or empty page leaves the current list and count as they were and only closes the
     * progress dialog.
     */
    private void handleResult(DataList<Enclosure> data) {
        List<Enclosure> enclosures = data.getRows();
        if (null != enclosures && enclosures.size() != 0) {
            enclosureList.clear();
            enclosureList.addAll(enclosures);
            tv_counts.setText("" + enclosureList.size());
            adapter.notifyDataSetChanged();
            adapter.updateList(enclosureList);
        }
        dismissProgressDialog();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_enclosure;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * 打开本地文件
     *
     * @param context
     * @param filePath 本地文件路径
     */
    private void openFileReader(EnclosureAct context, String filePath) {
        // Asks QbSdk to open the file as a local file, passing this app's package name as
        // menuData. Results come back through onReceiveValue.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("local", "true");
        JSONObject menuData = new JSONObject();
        try {
            menuData.put("pkgName", mContext.getApplicationContext().getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("menuData", menuData.toString());
        QbSdk.getMiniQBVersion(mContext);
        QbSdk.openFileReader(mContext, filePath, map, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending message 200 so a download that finishes after the screen closes does not
        // open the reader.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onReceiveValue(String s) {
        Log.d("test", "onReceiveValue,val =" + s);
    }
}
