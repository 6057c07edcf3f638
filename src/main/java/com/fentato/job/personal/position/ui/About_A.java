/*
 * Activity for the About screen. The title bar's close action finishes the activity. Two rows open
 * the user agreement and the privacy policy in WebViewAct. The phone row opens a CallPhoneDialog;
 * choosing its item asks for CALL_PHONE through EasyPermission and places a call only once the
 * permission is granted. initView dereferences all four bound fields, so they must be bound before
 * it runs.
 */
package com.fentato.job.personal.position.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;

import com.fentato.job.R;
import com.fentato.job.common.act.WebViewAct;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CallPhoneDialog;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.MyItemView;
import com.fentato.job.util.T;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;

import java.util.List;

public class About_A extends BaseAct {
    @BindView(R.id.userservice) MyItemView userservice;
    @BindView(R.id.ll_zhengce) MyItemView ll_zhengce;
    @BindView(R.id.ll_callPhone) MyItemView ll_callPhone;
    @BindView(R.id.cab_title) CustomActionBar cab_title;

    public About_A() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain the four ids bound above, because the binding fails on any
        // missing view.
        return R.layout.act_abou;
    }

    @Override
    public void initView() {
        // Sets only the title. The empty right text and zero values leave the right-side actions
        // unused, so only onClose does anything.
        cab_title.setData("关于我们", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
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
        userservice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each row opens a fixed page in WebViewAct, with mActivity as the starting
                // context and a screen title.
                WebViewAct.startAction(mActivity, "http://www.jobapp.example/agreement.html", "用户协议");
            }
        });
        ll_zhengce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewAct.startAction(mActivity, "http://www.jobapp.example/userprivate.html", "隐私协议");
            }
        });
        ll_callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first-item listener is set, so the dialog's one action is to start the
                // permission request.
                CallPhoneDialog dialog = new CallPhoneDialog(mContext, R.style.MyDialog);
                dialog.setItemStr("呼叫 400 000 0000");
                dialog.setYesOnclickListener(new CallPhoneDialog.OnYesOnclickListener() {
                    @Override
                    public void onItem1click() {
                        // Intent.ACTION_CALL needs the CALL_PHONE permission on Android, so the
                        // call intent is started only in the granted callback. Request code 100 is
                        // passed back to each callback.
                        EasyPermission.build().mRequestCode(100).mContext(About_A.this).mPerms(Manifest.permission.CALL_PHONE).mResult(new EasyPermissionResult() {
                            @Override
                            public void onPermissionsAccess(int requestCode) {
                                super.onPermissionsAccess(requestCode);
                                // ACTION_CALL dials straight away, without the dialer's
                                // confirmation step that ACTION_DIAL would give.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:400 000 0000"));
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionsDismiss(int requestCode, @NonNull List<String> perms) {
                                super.onPermissionsDismiss(requestCode, perms);
                                T.showShort("通话权限被拒绝，无法拨打");
                            }

                            @Override
                            public boolean onDismissAsk(int requestCode, @NonNull List<String> perms) {
                                T.showShort("通话权限未开启，无法拨打");
                                return true;
                            }
                        }).requestPermission();
                    }

                });
                dialog.show();
            }
        });
    }

    /**
     * Required override; this screen loads no data, so the body is empty.
     */
    @Override
    public void onDataSuccess(Object data) {

    }
}
