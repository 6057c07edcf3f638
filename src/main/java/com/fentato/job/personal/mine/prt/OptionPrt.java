/*
 * Sends user feedback. feedBack builds a JSON body from the caller's error name and content plus
 * the stored user id and mobile, posts it through RetrofitFactory's HTTP API, and routes the reply
 * to a DataBaseView by the server code.
 */
package com.fentato.job.personal.mine.prt;

import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.personal.mine.bean.ResumeId;
import com.fentato.job.util.L;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionPrt {

    /**
     * 意见反馈
     */
    public static void feedBack(String errorName, String content,final DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<ResumeId>> listener = new OnSuccessAndFaultListener<HttpResult<ResumeId>>() {

            @Override
            public void onSuccess(HttpResult<ResumeId> result) {
                if ("0".equals(result.getCode())) {
                    // The ResumeId payload is ignored. A "0" reply only sends the fixed message
                    // 提交成功 to onSuccess.
                    mBaseView.onSuccess("提交成功");
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                }else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }


        };
        JSONObject json = new JSONObject();
        try {
            // userId and mobile come from SPUtil, not from the caller, so the feedback is tied to
            // whatever account is stored when the method runs.
            json.put("userId", SPUtil.get(SPKey.userId,""));
            json.put("mobile", SPUtil.get(SPKey.mobile,""));
            json.put("errorName", errorName);
            json.put("type", "1");
            json.put("content", content);
        } catch (JSONException e) {
            // If any put fails, the view gets onFaile("error"), and the return keeps the request
            // from being sent.
            mBaseView.onFaile("error");
            return;
        }
        L.i(json.toString());
        // The body is posted as application/json text, using the same string that was just logged.
        RequestBody body=RequestBody.create(MediaType.parse("application/json"),json.toString());
        Observable observable = RetrofitFactory.getInstance().getHttpApi().feedBack(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }
}
