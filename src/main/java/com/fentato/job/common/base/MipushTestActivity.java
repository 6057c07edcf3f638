/*
 * Handles a tapped push notification. onMessage reads the JSON in the accs_extra extra and parses
 * it into PushBean with Gson, then opens a screen chosen by its news type. Each screen is started
 * from the application context with FLAG_ACTIVITY_NEW_TASK, which Android needs when starting an
 * activity outside an activity context.
 */
package com.fentato.job.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fentato.job.R;
import com.fentato.job.common.service.push.PushBean;
import com.fentato.job.hr.personnel.ui.ReleasePositonAct;
import com.fentato.job.hr.personnel.ui.ResumeDetailAct;
import com.fentato.job.personal.mine.ui.MessageDetailAct;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushTestActivity extends UmengNotifyClickActivity {
    private TextView mipushTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mipush);
        mipushTextView = (TextView) findViewById(R.id.mipushTextView);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("accs_extra");
        // A null body makes Gson return null, and then nothing opens.
        PushBean bean = new Gson().fromJson(body, PushBean.class);
        if (bean != null) {
            // Types are compared as strings; any other value, for example "5", falls to default
            // and opens nothing.
            switch (bean.getNewsType()) {//1-新增职位投递简历 2-查看简历 3-申请面试 4-下载简历
                case "1":
                    //查看投递情况
                    Intent intent1 = new Intent(getBaseContext(), ReleasePositonAct.class);
                    // NEW_TASK is needed because the start goes through the application context
                    // rather than this activity.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent1);
                    break;
                case "2":
                    //查看简历
                    Intent intent2 = new Intent(getBaseContext(), ResumeDetailAct.class);
                    // The push id is passed as resumeId, and the title is read from the extend
                    // part of the payload.
                    intent2.putExtra("resumeId",bean.getId());
                    intent2.putExtra("title",bean.getExtend().getTitle());
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplication().startActivity(intent2);
                    break;
                case "3":
                    //面试申请
                    if ("1".equals(SPUtil.get(SPKey.userType, ""))){
                        Intent intent3 = new Intent(getBaseContext(), MessageDetailAct.class);
                        intent3.putExtra("id",bean.getId());
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(intent3);
                    }

                    break;
                case "4":
                    //下载简历申请
                    if ("1".equals(SPUtil.get(SPKey.userType, ""))){
                        Intent intent3 = new Intent(getBaseContext(), MessageDetailAct.class);
                        intent3.putExtra("id",bean.getId());
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplication().startActivity(intent3);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
