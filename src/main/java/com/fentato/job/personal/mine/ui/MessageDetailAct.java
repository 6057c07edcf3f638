/*
 * Shows the details of one interview invitation and lets the user accept or reject it, phone the
 * contact, or open map guidance to the address. Each onResume reads the "id" extra and asks
 * MessagePresenter for the detail. The result arrives in onDataSuccess, which holds it until at
 * least 500 ms have passed since the request, then handleResult fills the views and picks the
 * buttons and tips from the confirm value. Accept and reject write the new confirm value into
 * mData before sending the update, because onSuccess re-renders from that stored value. A failure
 * swaps the content for the state page.
 */
package com.fentato.job.personal.mine.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.amap.MapGuideActivity;
import com.fentato.job.common.base.BaseAct;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.JobConfirmDialog;
import com.fentato.job.common.widgets.RoundAngleImageView;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.personal.chat.prt.MessagePresenter;
import com.fentato.job.personal.mine.bean.MessageDetail;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.UIUtil;
import com.fentato.job.util.permission.EasyPermission;
import com.fentato.job.util.permission.EasyPermissionResult;

import java.util.Date;
import java.util.List;

/**
 * 面试通知信息
 */
public class MessageDetailAct extends BaseAct<MessageDetail> {


  /**
   * Views bound by MessageDetailAct_ViewBinding. They become null after unbind, so handleResult
   * checks ll_md_content for null and skips a result that arrives after that.
   */
  @BindView(R.id.cab_title) CustomActionBar cab_title;
  @BindView(R.id.sp_state) StatePage sp_state;
  @BindView(R.id.ll_md_content) LinearLayout ll_md_content;
  @BindView(R.id.iv_md_logo) RoundAngleImageView iv_md_logo;
  @BindView(R.id.civ_md_logo) CircleImageView civ_md_logo;
  @BindView(R.id.tv_md_name) TextView tv_md_name;
  @BindView(R.id.tv_md_time) TextView tv_md_time;
  @BindView(R.id.tv_md_interview_time) TextView tv_md_interview_time;
  @BindView(R.id.tv_md_address) TextView tv_md_address;
  @BindView(R.id.tv_md_person) TextView tv_md_person;
  @BindView(R.id.ll_md_tip) LinearLayout ll_md_tip;
  @BindView(R.id.tv_md_status) TextView tv_md_status;
  @BindView(R.id.tv_md_reject) TextView tv_md_reject;
  @BindView(R.id.tv_md_accept) TextView tv_md_accept;
  @BindView(R.id.tv_md_tip) TextView tv_md_tip;
  @BindView(R.id.tv_requset) TextView tv_requset;
  @BindView(R.id.tv_md_interview_postion) TextView tv_md_interview_postion;


  private boolean isShowing;
  /**
   * Contact number captured in handleResult and appended to the tel: URI when the call icon is
   * tapped.
   */
  private String phone;
  /**
   * Last detail received. Accept and reject change its confirm value, and onSuccess reads that
   * value back to update the screen.
   */
  private MessageDetail mData;
  private String id;
  /**
   * Millisecond timestamps that make the loading state last at least 500 ms before the content
   * appears.
   */
  private long startTime;
  private long endTime;
  private long durTime;

  /**
   * This runs on every return to the screen, not just on creation. The detail is refetched and the
   * timer restarted each time, for example after coming back from the dialer or the map.
   */
  @Override protected void onResume() {
    super.onResume();
    id = getIntent().getStringExtra("id");
    startTime = new Date().getTime();
    MessagePresenter.getInterviewDetail(id, this);
  }

  @Override public int getLayoutId() {
    return R.layout.act_message_detail;
  }

  @Override public void initView() {
    // Title bar with only a close action; both right-side callbacks do nothing.
    cab_title.setData("通知详情", "", 0, 0, new CustomActionBar.ActionBarClickListener() {
      @Override public void onClose() {
        finish();
      }

      @Override public void onRightClick() {

      }

      @Override public void onRight2Click() {

      }
    });
  }

  /**
   * Puts the invitation id into the "id" extra that onResume reads, and opens the screen with a
   * fade transition.
   */
  public static void startAction(Activity activity, String id)
  {
    Intent intent = new Intent(activity, MessageDetailAct.class);
    intent.putExtra("id", id);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  @Override
  public int getType() {
    return 0;
  }

  /**
   * If the response arrives after 180 ms, handleResult is posted to run 500 − 180 = 320 ms later.
   * If it arrives after 700 ms, handleResult runs at once. The final parameter shadows the field
   * so the Runnable can capture it.
   */
  @Override public void onDataSuccess(final MessageDetail mData) {
    this.mData = mData;
    endTime = new Date().getTime();
    durTime = endTime - startTime;
    if (durTime < 500) {
      new Handler().postDelayed(new Runnable() {
        public void run() {
          handleResult(mData);
        }
      }, 500 - durTime);
    } else {
      handleResult(mData);
    }
  }

  /**
   * Does nothing when the views are unbound or the detail is null. Confirm 0 with status "5" shows
   * the expired tip and hides all action buttons. Confirm 0 with any other status shows the
   * request text, reject and accept, and hides the tip. Confirm 1 and 2 hide the buttons and show
   * the status and a matching tip. Any other value leaves the action area as the layout defines
   * it.
   */
  private void handleResult(MessageDetail mData) {
    //数据返回
    if (ll_md_content != null && mData != null) {
      sp_state.setVisibility(View.GONE);
      ll_md_content.setVisibility(View.VISIBLE);
      // The header logo uses the avatar with the request options from DefaultPicUtil; the circular
      // logo is loaded inside each branch below.
      Glide.with(mContext)
          .load(mData.getAvatar())
          .apply(DefaultPicUtil.getDefaultCompanyPic())
          .into(iv_md_logo);
      UIUtil.setTxt(tv_md_name, mData.getCompanyName());
      UIUtil.setTxt(tv_md_time, mData.getCreateTime());
      UIUtil.setTxt(tv_md_interview_time, mData.getIntervieTime());
      UIUtil.setTxt(tv_md_address, mData.getAddress());
      UIUtil.setTxt(tv_md_person, "联系人", mData.getHrName());
      UIUtil.setTxt(tv_md_interview_postion, mData.getPositionTitle());
      phone = mData.getPhone();

      switch (mData.getConfirm()){
        case 0: //未确认
          try { //面试邀请是否过期
            // Status "5" marks an expired invitation. A null status makes equals throw, and the
            // empty catch then leaves the buttons as laid out and the circular logo unloaded.
            if (mData.getStatus().equals("5")) {
              ll_md_tip.setVisibility(View.VISIBLE);
              tv_md_tip.setText("邀请已过期");
              tv_md_status.setText("未确认");
              tv_requset.setVisibility(View.GONE);
              tv_md_reject.setVisibility(View.GONE);
              tv_md_accept.setVisibility(View.GONE);
            } else {
              ll_md_tip.setVisibility(View.GONE);
              tv_requset.setVisibility(View.VISIBLE);
              tv_md_reject.setVisibility(View.VISIBLE);
              tv_md_accept.setVisibility(View.VISIBLE);
              tv_md_status.setVisibility(View.GONE);
            }
            Glide.with(mContext)
                    .load(mData.getAvatar())
                    .apply(DefaultPicUtil.getDefaultCompanyPic())
                    .into(civ_md_logo);
          } catch (Exception e) {

          }

          break;

        case 1://已同意
          ll_md_tip.setVisibility(View.VISIBLE);
          tv_md_status.setVisibility(View.VISIBLE);
          tv_md_status.setText(" 已同意 ");
          tv_md_accept.setVisibility(View.GONE);
          tv_md_reject.setVisibility(View.GONE);
          tv_md_tip.setText("感谢您来我司面试，祝您面试顺利");
          Glide.with(mContext)
                  .load(mData.getAvatar())
                  .apply(DefaultPicUtil.getDefaultCompanyPic())
                  .into(civ_md_logo);
          break;
        case 2://已拒绝
          ll_md_tip.setVisibility(View.VISIBLE);
          tv_md_status.setVisibility(View.VISIBLE);
          tv_md_status.setText(" 已拒绝 ");
          tv_md_accept.setVisibility(View.GONE);
          tv_md_reject.setVisibility(View.GONE);
          tv_md_tip.setText("感谢您的回复，祝您工作顺心");
          Glide.with(mContext)
                  .load(mData.getAvatar())
                  .apply(DefaultPicUtil.getDefaultCompanyPic())
                  .into(civ_md_logo);
          break;
      }
    }
  }


  /**
   * Also dismisses the progress dialog that accept or reject may have opened. The content is
   * hidden and the state page is shown with state 2.
   */
  @Override
  public void onFaile(String err) {
    super.onFaile(err);
    dismissProgressDialog();
    ll_md_content.setVisibility(View.GONE);
    sp_state.setVisibility(View.VISIBLE);
    sp_state.setState(2);
  }
  /**
   * Runs after an accept or reject update. The confirm value that the dialog stored in mData
   * before the request decides which of the two layouts is shown.
   */
  @Override
  public void onSuccess(String msg) {
    dismissProgressDialog();
    switch (mData.getConfirm()) {
      case 1: //已同意
        ll_md_tip.setVisibility(View.VISIBLE);
        tv_md_status.setVisibility(View.VISIBLE);
        tv_md_status.setText("已同意");
        tv_md_accept.setVisibility(View.GONE);
        tv_md_reject.setVisibility(View.GONE);
        tv_md_tip.setText("感谢您来我司面试，祝您面试顺利");
        Glide.with(mContext)
                .load(mData.getAvatar())
                .apply(DefaultPicUtil.getDefaultCompanyPic())
                .into(civ_md_logo);
        break;

      case 2: //已拒绝
        ll_md_tip.setVisibility(View.VISIBLE);
        tv_md_status.setVisibility(View.VISIBLE);
        tv_md_status.setText("已拒绝");
        tv_md_accept.setVisibility(View.GONE);
        tv_md_reject.setVisibility(View.GONE);
        tv_md_tip.setText("感谢您的回复，祝您工作顺心");
        Glide.with(mContext)
                .load(mData.getAvatar())
                .apply(DefaultPicUtil.getDefaultCompanyPic())
                .into(civ_md_logo);
        break;
    }
  }

  /**
   * One handler for the four clickable views that MessageDetailAct_ViewBinding wires to it.
   */
  @OnClick({R.id.iv_md_call,R.id.tv_md_reject,R.id.tv_md_accept,R.id.ll_md_address})
  void OnClick(View view)
  {
    switch (view.getId())
    {
      case R.id.iv_md_call: //拨打电话
        // ACTION_CALL places the call directly, so CALL_PHONE must be granted first; request code
        // 100 identifies this request in the callbacks.
        EasyPermission.build().mRequestCode(100).mContext(this).mPerms(Manifest.permission.CALL_PHONE).mResult(new EasyPermissionResult() {
          @Override public void onPermissionsAccess(int requestCode) {
            super.onPermissionsAccess(requestCode);
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            MessageDetailAct.this.startActivity(intent);
          }

          @Override public void onPermissionsDismiss(int requestCode, @NonNull List<String> permission) {
            super.onPermissionsDismiss(requestCode, permission);
            T.showShort("通话权限被拒绝，无法拨打");
          }

          @Override public boolean onDismissAsk(int requestCode, @NonNull List<String> permission) {
            T.showShort("通话权限未开启，无法拨打");
            return true;
          }
        }).requestPermission();
        break;

      case R.id.ll_md_address:
        // Opens map guidance with the address and coordinates taken from mData.
        MapGuideActivity.startAction(mActivity,mData.getAddress(),mData.getLatitude(),mData.getLongitude());
        break;

      case R.id.tv_md_accept:
        // Before the detail arrives there is no invitation to confirm, so the tap is ignored.
        if (mData == null) return;
        JobConfirmDialog acceptDialog = new JobConfirmDialog(this, R.style.MyDialog);
        acceptDialog.setTitle("确认前往面试吗?");
        acceptDialog.setYesOnclickListener("确认", new JobConfirmDialog.onYesOnclickListener() {
          @Override
          public void onYesOnclick() {
            // Set before the request so that onSuccess, which reads mData, shows the accepted
            // state.
            mData.setConfirm(1);
            showProgressDialog(null);
            // Sends confirm value 1 for this invitation; the outcome arrives through onSuccess or
            // onFaile, which both dismiss the progress dialog.
            MessagePresenter.updateInterview(mData.getId(),1,mActivity);
            acceptDialog.dismiss();
          }
        });
        acceptDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
          @Override
          public void onNoClick() {
            acceptDialog.dismiss();
          }
        });
        acceptDialog.show();
        break;

      case R.id.tv_md_reject:
        if (mData == null) return;
        JobConfirmDialog rejectDialog = new JobConfirmDialog(this, R.style.MyDialog);
        rejectDialog.setTitle("确认拒绝面试吗?");
        rejectDialog.setYesOnclickListener("确认", new JobConfirmDialog.onYesOnclickListener() {
          @Override
          public void onYesOnclick() {
            // Same order as accept, with value 2, so onSuccess shows the rejected state.
            mData.setConfirm(2);
            showProgressDialog(null);
            MessagePresenter.updateInterview(mData.getId(),2,mActivity);
            rejectDialog.dismiss();
          }
        });
        rejectDialog.setNoOnclickListener("取消", new JobConfirmDialog.onNoOnclickListener() {
          @Override
          public void onNoClick() {
            rejectDialog.dismiss();
          }
        });
        rejectDialog.show();
        break;
    }
  }

}
