/*
 * Shows the HR user's saved phrases in a list, lets a tap send one to the chat input, and handles
 * adding, editing and deleting them through ResumePrt. Every server request reports back through
 * this fragment's DataBaseView callbacks: onSuccess reloads the list with getHrLanguage, and the
 * list data comes back through onDataSuccess. onFaile and onToLogin both close the progress
 * dialog. The isEditAble flag is kept in step with the adapter through updateState and decides
 * whether the add label opens the add dialog or finishes editing. setEmotionInputDetector must be
 * called before a phrase is tapped, since the click handler uses the detector.
 */
package com.fentato.job.common.act.modules.instance.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.widgts.EmotionInputDetector;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.ui.act.LoginAct;
import com.fentato.job.common.widgets.AddChangDialog;
import com.fentato.job.hr.personnel.prt.ResumePrt;
import com.fentato.job.tools.UserTool;
import com.fentato.job.util.L;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.base.BaseFragment;
import com.fentato.job.util.chat.util.GlobalOnItemClickManagerUtils;
import com.fentato.job.util.http.DataList;

import java.util.ArrayList;
import java.util.List;

public class ChatChangFragment extends BaseFragment implements DataBaseView<DataList<ChangBean>> {

    private static final String TAG = "ChatFunctionFragment";
    private View rootView;
    private EmotionInputDetector mDetector;
    TextView tv_chang_add;
    ImageView iv_chang_setting;
    RecyclerView rv_chang_list;
    /**
     * Shared with the adapter after each updateList call, so positions the adapter reports index
     * into this list.
     */
    private List<ChangBean> mDataList = new ArrayList<>();
    private ChangAdp mChangAdp;
    private boolean isEditAble;
    /**
     * Holds the phrase being edited and its text from before the edit, so onFaile can put the old
     * text back after a failed update.
     */
    private ChangBean mEditBean;
    private String mEditOldContent;

    public void setEmotionInputDetector(EmotionInputDetector mDetector){
        this.mDetector=mDetector;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated and wired, and the first load requested, only once; later calls
        // return the same cached view.
        if(null==rootView){
            rootView=inflater.inflate(R.layout.fragment_chat_chang, container, false);
            findViewByIds(rootView);
            initListener();
            ResumePrt.getHrLanguage(this);
        }
        return rootView;
    }

    private void initListener() {
        // Draws the divide_chang_one drawable between rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divide_chang_one));
        rv_chang_list.addItemDecoration(dividerItemDecoration);
        mChangAdp = new ChangAdp(getContext());
        mChangAdp.setOnItemClickListener(new ChangAdp.ItemClickListener() {
            @Override
            public void click(View v, int position) {
                ChangBean changBean = mDataList.get(position);
                // Passes the tapped phrase's text to the shared item click manager, then calls
                // interceptBackPress on the detector.
                GlobalOnItemClickManagerUtils.getInstance(getActivity()).getOnChangeItemClickListener(changBean.getContent());
                mDetector.interceptBackPress();
            }

            @Override
            public void delete(View v, int position) {
                showProgressDialog();
                // The list is refreshed only after the server confirms, through onSuccess; the row
                // stays on screen until then.
                ResumePrt.deleteLanguage(mDataList.get(position).getId(), ChatChangFragment.this);
            }

            @Override
            public void edit(View v, int positon) {
                final AddChangDialog myDialog = new AddChangDialog(getContext(), R.style.MyDialog);
                myDialog.setData(mDataList.get(positon).getContent());
                myDialog.setYesOnclickListener("提交", new AddChangDialog.onYesOnclickListener() {
                    @Override
                    public void onYesOnclick(String content) {
                        myDialog.dismiss();
                        // The bean's content is changed in place before the request, so the list
                        // already holds the new text; mEditBean and mEditOldContent let onFaile
                        // undo it.
                        ChangBean changBean = mDataList.get(positon);
                        mEditBean = changBean;
                        mEditOldContent = changBean.getContent();
                        changBean.setContent(content);
                        showProgressDialog();
                        ResumePrt.updateHRLanguage(changBean, ChatChangFragment.this);
                    }
                });
                myDialog.setNoOnclickListener("取消", new AddChangDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        myDialog.dismiss();
                    }
                });
                myDialog.show();
            }
        });
        rv_chang_list.setAdapter(mChangAdp);
        tv_chang_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode this label reads 完成 and finishes editing; the settings icon comes
                // back only when there is at least one phrase to edit.
                if (isEditAble) {
                    tv_chang_add.setText("+新增常用语");
                    if (mDataList.size() != 0) {
                        iv_chang_setting.setVisibility(View.VISIBLE);
                    } else {
                        iv_chang_setting.setVisibility(View.GONE);
                    }
                    isEditAble = !isEditAble;
                    mChangAdp.updateState(isEditAble);
                } else {
                    final AddChangDialog myDialog = new AddChangDialog(getContext(), R.style.MyDialog);
                    myDialog.setYesOnclickListener("提交", new AddChangDialog.onYesOnclickListener() {
                        @Override
                        public void onYesOnclick(String content) {
                            myDialog.dismiss();
                            // A new phrase carries only the user id and the text; it goes through
                            // updateHRLanguage, the same call used for edits.
                            ChangBean changBean = new ChangBean();
                            changBean.setHrId(SPUtil.getUserId());
                            changBean.setContent(content);
                            showProgressDialog();
                            ResumePrt.updateHRLanguage(changBean, ChatChangFragment.this);
                        }
                    });
                    myDialog.setNoOnclickListener("取消", new AddChangDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            myDialog.dismiss();
                        }
                    });
                    myDialog.show();
                }
            }
        });
        iv_chang_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters or leaves edit mode; while editing, the icon is hidden and the add label
                // becomes the control that finishes editing.
                isEditAble = !isEditAble;
                mChangAdp.updateState(isEditAble);
                if (isEditAble) {
                    tv_chang_add.setText("完成");
                    iv_chang_setting.setVisibility(View.INVISIBLE);
                } else {
                    tv_chang_add.setText("+新增常用语");
                    iv_chang_setting.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void findViewByIds(View view) {
        tv_chang_add = (TextView) view.findViewById(R.id.tv_chang_add);
        iv_chang_setting = (ImageView) view.findViewById(R.id.iv_chang_setting);
        rv_chang_list = (RecyclerView) view.findViewById(R.id.rv_chang_list);
    }

    @Override
    public void onFaile(String msg) {
        dismissProgressDialog();
        // Rolls back an in-place edit if one is pending; a failed add or delete leaves nothing to
        // undo.
        if (mEditBean != null) {
            mEditBean.setContent(mEditOldContent);
            mEditBean = null;
        }
        T.showShort(msg);
    }

    @Override
    public void onSuccess(String msg) {
        dismissProgressDialog();
        // Clears the pending edit because the server accepted it, then reloads so the list matches
        // the server, e.g. a deleted row disappears only at this point.
        mEditBean = null;
        ResumePrt.getHrLanguage(this);
    }

    @Override
    public void onToLogin(String msg) {
        // Closes the progress dialog, then acts only while the stored state is logged in. The token
        // is dropped and the login screen opened; otherwise nothing more happens.
        dismissProgressDialog();
        if (UserTool.getLoginState()) {
            SPUtil.remove(SPKey.token);
            T.showShort("你的账号已在其他设备登录，请重新登陆");
            LoginAct.startAction(mActivity,true);
        }
    }

    @Override
    public void onDataSuccess(DataList<ChangBean> data) {
        L.i(data.toString());
        // Non-empty rows replace mDataList with the response's own list. An empty or missing
        // result clears the existing list in place and hides the settings icon, since there is
        // nothing to edit.
        if (data.getRows() != null && data.getRows().size() != 0) {
            mDataList = data.getRows();
            mChangAdp.updateList(mDataList);
            iv_chang_setting.setVisibility(View.VISIBLE);
        } else {
            mDataList.clear();
            mChangAdp.updateList(mDataList);
            iv_chang_setting.setVisibility(View.INVISIBLE);
        }
    }
}
