/*
 * Static helpers for score and cash requests: daily sign-in, a paged score list, score totals, a
 * cash application and a paged cash list. Each one pairs an OnSuccessAndFaultListener with an
 * Observable from the shared HTTP API and hands both to RetrofitFactory.toSubscribe, so outcomes
 * reach the view only through that listener. Unlike most handlers in CreateResumePrt, none of
 * these checks code "-3". Every code other than "0" sends the server message to onFaile, and
 * transport errors go to onFaile through onFault.
 */
package com.fentato.job.personal.mine.prt;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.personal.mine.bean.DrawalistBean;
import com.fentato.job.personal.mine.bean.IntergeralAllBean;
import com.fentato.job.personal.mine.bean.IntergeralBean;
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

public class IntergeralPrt {
    /**
     * Sends only the user id; on code "0" the view gets the fixed text "签到成功", not the server
     * message.
     */
    public static void signInToday(String userId, final BaseView mBaseView){
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult data) {
                if ("0".equals(data.getCode()))
                    mBaseView.onSuccess("签到成功");
                else
                    mBaseView.onFaile(data.getMessage());
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };

        Observable<HttpResult> observable1 = RetrofitFactory.getInstance().getHttpApi().scoreSignIn(userId);
        RetrofitFactory.getInstance().toSubscribe(observable1, new OnSuccessAndFaultSub<HttpResult>(o));
    }

    /**
     * pageNum, pageSize and user_Id are forwarded as given, with no checks here. On code "0" the
     * whole DataList, not just its items, goes to onDataSuccess.
     */
    public static void MyAccountScoreList(int pageNum, int pageSize,String user_Id,final DataBaseView dataBaseView){
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<IntergeralBean>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<IntergeralBean>> data) {
                if ("0".equals(data.getCode())){
                    dataBaseView.onDataSuccess(data.getData());
                } else {
                    dataBaseView.onFaile(data.getMessage());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                dataBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<DataList<IntergeralBean>>> observable1 = RetrofitFactory.getInstance().getHttpApi().accountScoreList(pageNum, pageSize,user_Id);
        RetrofitFactory.getInstance().toSubscribe(observable1, new OnSuccessAndFaultSub<HttpResult<DataList<IntergeralBean>>>(o));
    }

    /**
     * On code "0" the IntergeralAllBean holding signIn, days and scoreTotle goes to onDataSuccess.
     */
    public static void MyselectScoreTotle(String userId,final DataBaseView dataBaseView){
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<IntergeralAllBean>>() {
            @Override
            public void onSuccess(HttpResult<IntergeralAllBean> data) {
                if ("0".equals(data.getCode())){
                    dataBaseView.onDataSuccess(data.getData());
                } else {
                    dataBaseView.onFaile(data.getMessage());
                }

            }

            @Override
            public void onFault(String errorMsg) {
                dataBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<IntergeralAllBean>> observable1 = RetrofitFactory.getInstance().getHttpApi().getScoreTotle(userId);
        RetrofitFactory.getInstance().toSubscribe(observable1, new OnSuccessAndFaultSub<HttpResult<IntergeralAllBean>>(o));
    }

    /**
     * Posts a JSON body with the keys user_id and money. Example: applyCash("u1", "10.5", view)
     * sends {"user_id":"u1","money":"10.5"}, since money travels as a string and keeps its text as
     * given.
     */
    public static void applyCash(String userId,String money, final BaseView mBaseView) {
        OnSuccessAndFaultListener epro = new OnSuccessAndFaultListener<HttpResult>() {

            @Override
            public void onSuccess(HttpResult httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    // On code "0" the server message itself, not a fixed text, is passed to
                    // onSuccess.
                    mBaseView.onSuccess(httpResult.getMessage());
                } else {
                    mBaseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // A null userId or money is dropped from the body by JSONObject.put rather than sent as
        // null.
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", userId);
            json.put("money", money);
        } catch (JSONException e) {
            // On a JSONException the method returns without calling the view, so the caller gets
            // no callback of any kind.
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Observable<HttpResult> observable = RetrofitFactory.getInstance().getHttpApi().applyCash(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult>(epro));
    }

    /**
     * Same paged shape as MyAccountScoreList: the arguments are forwarded unchanged, and on code
     * "0" the whole DataList of DrawalistBean records goes to onDataSuccess.
     */
    public static void getCashList(int pageNum,int pageSize,String userId, final DataBaseView dataBaseView){
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<DrawalistBean>>>() {

            @Override
            public void onSuccess(HttpResult<DataList<DrawalistBean>> data) {
                if ("0".equals(data.getCode())) {
                    dataBaseView.onDataSuccess(data.getData());
                }else {
                    dataBaseView.onFaile(data.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                dataBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<DataList<DrawalistBean>>>  observable1 = RetrofitFactory.getInstance().getHttpApi().getCashList(pageNum,pageSize,userId);
        RetrofitFactory.getInstance().toSubscribe(observable1, new OnSuccessAndFaultSub<HttpResult<DataList<DrawalistBean>>>(o));
    }
}
