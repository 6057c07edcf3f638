/*
 * Static helpers that send resume create, read, query and delete requests through the shared
 * RetrofitFactory and report each outcome to the caller's view. Each method builds an
 * OnSuccessAndFaultListener, gets an Observable from the HTTP API, and passes both to toSubscribe
 * with the listener wrapped in OnSuccessAndFaultSub, so results reach the caller only through that
 * listener, never as return values. Most success handlers map code "0" to onDataSuccess or
 * onSuccess, "-3" to onToLogin, and any other code to onFaile, while onFault sends transport
 * errors to onFaile. The create steps post JSON bodies, either serialized whole by Gson or
 * assembled field by field into a JSONObject.
 */
package com.fentato.job.personal.mine.prt;

import com.google.gson.Gson;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.personal.mine.bean.Education;
import com.fentato.job.personal.mine.bean.Project;
import com.fentato.job.personal.mine.bean.ResumeId;
import com.fentato.job.personal.mine.bean.ResumeInfo;
import com.fentato.job.personal.mine.bean.Work;
import com.fentato.job.util.L;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.api.RetrofitFactory;
import com.fentato.job.util.http.observer.OnSuccessAndFaultListener;
import com.fentato.job.util.http.observer.OnSuccessAndFaultSub;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：创建简历</p>
 */

public class CreateResumePrt {
    /**
     * Serializes the whole ResumeInfo with Gson as the request body; on code "0" the view receives
     * the ResumeId from the response data.
     */
    public static void creatResume1(ResumeInfo resumeInfo, final DataBaseView mBaseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<ResumeId>>() {
            @Override
            public void onSuccess(HttpResult<ResumeId> data) {
                // The literal comes first in the comparison, so a null code does not throw and
                // falls through to onFaile.
                if ("0".equals(data.getCode()))
                    mBaseView.onDataSuccess(data.getData());
                else if ("-3".equals(data.getCode())) {
                    // Code "-3" is kept apart from other failures and goes to onToLogin with the
                    // server message, so the view can handle it on its own path.
                    mBaseView.onToLogin(data.getMessage());
                } else
                    mBaseView.onFaile(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Gson gson = new Gson();
        String s = gson.toJson(resumeInfo);
        // The media type carries no charset, and okhttp then encodes the string as UTF-8.
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), s);
        Observable<HttpResult<ResumeId>> observable1 = RetrofitFactory.getInstance().getHttpApi().creatResume1(formBody);
        // Nothing reaches the view until the observable and the wrapped listener are handed to
        // toSubscribe here.
        RetrofitFactory.getInstance().toSubscribe(observable1, new OnSuccessAndFaultSub<HttpResult<ResumeId>>(o));
    }

    /**
     * Same flow as creatResume1 for a Work entry: the Work object is serialized whole, and no
     * separate resume id argument is sent, unlike creatResume3 and creatResume4. On code "0" the
     * view receives the Work from the response.
     */
    public static void creatResume2(Work work, final DataBaseView mBaseView){
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<Work>>() {
            @Override
            public void onSuccess(HttpResult<Work> data) {
                if ("0".equals(data.getCode()))
                    mBaseView.onDataSuccess(data.getData());
                else if ("-3".equals(data.getCode())) {
                    mBaseView.onToLogin(data.getMessage());
                } else
                    mBaseView.onFaile(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Gson gson = new Gson();
        String s = gson.toJson(work);
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), s);
        Observable<HttpResult<Work>> observable1 = RetrofitFactory.getInstance().getHttpApi().creatResume2(formBody);
        RetrofitFactory.getInstance().toSubscribe(observable1, new OnSuccessAndFaultSub<HttpResult<Work>>(o));
    }

    /**
     * Builds the body by hand from seven string entries: the given resumeId plus six Education
     * fields. On code "0" the view receives the Education from the response.
     */
    public static void creatResume3(String resumeId, Education education, final DataBaseView mBaseView){
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<Education>>() {
            @Override
            public void onSuccess(HttpResult<Education> data) {
                if ("0".equals(data.getCode()))
                    mBaseView.onDataSuccess(data.getData());
                else if ("-3".equals(data.getCode())) {
                    mBaseView.onToLogin(data.getMessage());
                } else
                    mBaseView.onFaile(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };

        // HashMap iteration order is unspecified, so the JSON keys may come out in a different
        // order from these puts, which a JSON object permits.
        Map<String, String> params = new HashMap<>();
        params.put("resumeId", resumeId);
        params.put("id", education.getId());
        params.put("school", education.getSchool());
        params.put("major", education.getMajor());
        params.put("education", education.getEducation());
        params.put("beginDate",  education.getBeginDate());
        params.put("endDate", education.getEndDate());

        JSONObject jsonObject = new JSONObject();
        // JSONObject.put with a null value removes the key instead of storing it. For example, if
        // getEndDate() returns null, the body has no endDate key at all.
        for (Map.Entry<String, String> entry:params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                // If put throws, the view gets the fixed message "error" and the method returns
                // before any request body is built, so nothing is sent.
                mBaseView.onFaile("error");
                return;
            }
        }
        // The logged text is exactly the string sent as the request body on the next line.
        L.i(jsonObject.toString());
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Observable<HttpResult<Education>> observable1 = RetrofitFactory.getInstance().getHttpApi().creatResume3(formBody);
        RetrofitFactory.getInstance().toSubscribe(observable1, new OnSuccessAndFaultSub<HttpResult<Education>>(o));
    }

    /**
     * Same hand-built flow as creatResume3, but with six Project fields plus resumeId. The
     * response data is a Project.
     */
    public static void creatResume4(String resumeId, Project project, final DataBaseView mBaseView){
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<Project>>() {
            @Override
            public void onSuccess(HttpResult<Project> data) {
                if ("0".equals(data.getCode()))
                    mBaseView.onDataSuccess(data.getData());
                else if ("-3".equals(data.getCode())) {
                    mBaseView.onToLogin(data.getMessage());
                } else
                    mBaseView.onFaile(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };

        // Example: with resumeId "r1" and a project whose projRole is null, the body carries
        // resumeId, id, projName, beginDate, endDate and projectDesc, but no projRole, because the
        // null value drops that key.
        Map<String, String> params = new HashMap<>();
        params.put("resumeId", resumeId);
        params.put("id", project.getId());
        params.put("projName", project.getProjName());
        params.put("beginDate", project.getBeginDate());
        params.put("endDate", project.getEndDate());
        params.put("projectDesc", project.getProjectDesc());
        params.put("projRole", project.getProjRole());

        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry:params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                // A failed put reports "error" and returns early, exactly as in creatResume3.
                mBaseView.onFaile("error");
                return;
            }
        }
        L.i(jsonObject.toString());
        RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());

        Observable<HttpResult<Project>> observable1 = RetrofitFactory.getInstance().getHttpApi().creatResume4(formBody);
        RetrofitFactory.getInstance().toSubscribe(observable1, new OnSuccessAndFaultSub<HttpResult<Project>>(o));
    }

    /**
     * <p>描述：获取简历详情</p>
     */
    public static void getResumeDetail(String resumeId, String uid, String token, final DataBaseView mBaseView){
        // Sends resumeId, uid and token as separate arguments with no request body; on code "0"
        // the view receives the ResumeInfo.
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<ResumeInfo>>() {
            @Override
            public void onSuccess(HttpResult<ResumeInfo> data) {
                if ("0".equals(data.getCode()))
                    mBaseView.onDataSuccess(data.getData());
                else if ("-3".equals(data.getCode())) {
                    mBaseView.onToLogin(data.getMessage());
                } else
                    mBaseView.onFaile(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<ResumeInfo>> observable = RetrofitFactory.getInstance().getHttpApi().getResumeDetail(resumeId, uid, token);
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<HttpResult<ResumeInfo>>(o));
    }

    /**
     * Uses the same code mapping as getResumeDetail, but the arguments are resumeId, userId and
     * email.
     */
    public static void getEmailResume(String resumeId,String userId,String email, final DataBaseView mBaseView){
        OnSuccessAndFaultListener  o = new OnSuccessAndFaultListener <HttpResult<ResumeInfo>>() {
            @Override
            public void onSuccess(HttpResult<ResumeInfo> data) {
                if ("0".equals(data.getCode()))
                    mBaseView.onDataSuccess(data.getData());
                else if ("-3".equals(data.getCode())) {
                    mBaseView.onToLogin(data.getMessage());
                } else
                    mBaseView.onFaile(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // The API receives email first, then resumeId and userId, which is not the order of this
        // method's own parameters.
        Observable<HttpResult<ResumeInfo>> observable = RetrofitFactory.getInstance().getHttpApi().getEmailResume(email,resumeId,userId);
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<HttpResult<ResumeInfo>>(o));
    }

    /**
     * onSuccess forwards the server message whatever the code is, with no "0" or "-3" check.
     * onFault passes the error message to onFaile.
     */
    public static void  QueryRemue(String resumeId, final BaseView mBaseView){
        // The listener is typed with a raw HttpResult, so the response data has no element type
        // here, and only the message is used.
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                // Because the code is not checked, even a "-3" or error response reaches onSuccess
                // with its message and never reaches onToLogin or onFaile.
                mBaseView.onSuccess(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };

        Observable<HttpResult> observable = RetrofitFactory.getInstance().getHttpApi().QueryRemue(resumeId);
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<HttpResult>(o));

    }

    /**
     * Deletes one project by its id alone. On code "0" the view gets the fixed text "删除成功" instead
     * of the server message, and the response data is not read.
     */
    public static void deleteProject(String id, final BaseView mBaseView){
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<ResumeInfo>>() {
            @Override
            public void onSuccess(HttpResult<ResumeInfo> data) {
                if ("0".equals(data.getCode()))
                    mBaseView.onSuccess("删除成功");
                else if ("-3".equals(data.getCode())) {
                    mBaseView.onToLogin(data.getMessage());
                } else
                    mBaseView.onFaile(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<ResumeInfo>> observable = RetrofitFactory.getInstance().getHttpApi().deleteProject(id);
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<HttpResult<ResumeInfo>>(o));
    }

    /**
     * Same handling as deleteProject; only the deleteExperience endpoint differs.
     */
    public static void deleteExperience(String id, final BaseView mBaseView){
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<ResumeInfo>>() {
            @Override
            public void onSuccess(HttpResult<ResumeInfo> data) {
                if ("0".equals(data.getCode()))
                    mBaseView.onSuccess("删除成功");
                else if ("-3".equals(data.getCode())) {
                    mBaseView.onToLogin(data.getMessage());
                } else
                    mBaseView.onFaile(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<ResumeInfo>> observable = RetrofitFactory.getInstance().getHttpApi().deleteExperience(id);
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<HttpResult<ResumeInfo>>(o));
    }

    /**
     * Same handling as deleteProject; only the deleteEducation endpoint differs.
     */
    public static void deleteEducation(String id, final BaseView mBaseView){
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<ResumeInfo>>() {
            @Override
            public void onSuccess(HttpResult<ResumeInfo> data) {
                if ("0".equals(data.getCode()))
                    mBaseView.onSuccess("删除成功");
                else if ("-3".equals(data.getCode())) {
                    mBaseView.onToLogin(data.getMessage());
                } else
                    mBaseView.onFaile(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<ResumeInfo>> observable = RetrofitFactory.getInstance().getHttpApi().deleteEducation(id);
        RetrofitFactory.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub<HttpResult<ResumeInfo>>(o));
    }



}
