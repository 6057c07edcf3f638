/*
 * Request helpers for resumes: the delivered-resume list, the attachment-resume list, marking a
 * resume as not of interest, and deleting a resume by int id through deleteFileResume. Each method
 * builds a listener, gets an Observable from RetrofitFactory's HTTP API and passes both to
 * toSubscribe. Replies are routed by the server code string, with "0" as success. Three of the
 * four methods treat "-3" as a sign-in prompt, while deleteResume sends every non-"0" code to
 * onFaile.
 */
package com.fentato.job.personal.mine.prt;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.personal.mine.bean.Enclosure;
import com.fentato.job.personal.mine.bean.PostResume;
import com.fentato.job.util.http.DataList;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class PostResumePrt {

    /**
     * 获取投递简历列表
     */
    public static void applyList(int currentPage, int pageSize, String status, final DataBaseView mBaseView) {
        // On "0" the DataList<PostResume> page is passed whole to onDataSuccess. currentPage,
        // pageSize and status are sent as given, with no checks here.
        OnSuccessAndFaultListener<HttpResult<DataList<PostResume>>> listener = new OnSuccessAndFaultListener<HttpResult<DataList<PostResume>>>() {

            @Override
            public void onSuccess(HttpResult<DataList<PostResume>> result) {
                if ("0".equals(result.getCode())) {
                    mBaseView.onDataSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }


        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().applyList(currentPage, pageSize, status);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }


    /**
     * 对简历不感兴趣
     */
    public static void NoInterestResume(String id, final DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult> listener = new OnSuccessAndFaultListener<HttpResult>() {

            @Override
            public void onSuccess(HttpResult result) {
                if ("0".equals(result.getCode())) {
                    // The listener uses the raw HttpResult, so no payload type is fixed here. On
                    // "0" whatever getData returns goes to onDataSuccess.
                    mBaseView.onDataSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                } else {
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
            // The body always sets status to "0" alongside the given id. This method has no way to
            // send any other status.
            json.put("id", id);
            json.put("status", "0");
        } catch (JSONException e) {
            // A JSONException ends the method with no request sent, so the caller gets neither
            // onDataSuccess nor onFaile.
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        // The JSON is sent as the request body of FeedBackResume. applyList and getResumeList
        // instead pass their values as separate arguments.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().FeedBackResume(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * 获取附件简历列表
     */
    public static void getResumeList(int currentPage, int pageSize, String resumeName, final DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<DataList<Enclosure>>> listener = new OnSuccessAndFaultListener<HttpResult<DataList<Enclosure>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<Enclosure>> result) {
                // Same shape as applyList, but the page items are Enclosure records and the filter
                // is resumeName.
                if ("0".equals(result.getCode())) {
                    mBaseView.onDataSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getFileResumeList(currentPage, pageSize, resumeName);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }


    /**
     * 删除简历
     */
    public static void deleteResume(int id, final BaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult> listener = new OnSuccessAndFaultListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult result) {
                if ("0".equals(result.getCode())) {
                    // A "0" reply sends the fixed text 删除简历成功 to onSuccess. There is no "-3"
                    // branch, so a sign-in code reaches the view as a plain onFaile with the
                    // server message.
                    mBaseView.onSuccess("删除简历成功");
                } else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // The id is an int passed directly, unlike NoInterestResume, which takes a String id
        // inside a JSON body.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().deleteFileResume(id);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(listener));
    }
}
