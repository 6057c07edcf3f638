/*
 * Static request helpers for position lists, position detail, favourites, resume posting and chat
 * conversations. Each method builds a listener that turns the server's HttpResult code into view
 * callbacks, gets an Observable from the HttpApi held by RetrofitFactory, and passes both to
 * toSubscribe, with the listener wrapped in OnSuccessAndFaultSub. Code "0" means success. Several
 * methods send "-3" to onToLogin. Any other code goes to onFaile with the server message, and
 * request failures arrive in onFault. Where a user id is needed, it comes from SPUtil, not from
 * the caller. The save, cancel and conversation calls post a JSON body.
 */
package com.fentato.job.personal.position.prt;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.SingleBean;
import com.fentato.job.personal.chat.prt.IMUserView;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.util.L;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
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

public class PositionPrt {
    /**
     * The filter arguments go to the API unchanged. This method has no "-3" branch, so every
     * non-"0" code, including a login-related one, reaches onFaile.
     */
    public static void queryPositionList(int pageNo, int pageSize, String keyword, String cityCode, String degreeCode, String experienceCode, String salaryCode, String industryCode, String recruitType, String sortBy, final DataBaseView mBaseView) {

        OnSuccessAndFaultListener<HttpResult<DataList<Position>>> listener = new OnSuccessAndFaultListener<HttpResult<DataList<Position>>>() {

            @Override
            public void onSuccess(HttpResult<DataList<Position>> result) {

                // Calling equals on the literal avoids a NullPointerException when the server
                // sends no code; a null code falls through to onFaile.
                if ("0".equals(result.getCode())) {
                    mBaseView.onDataSuccess(result.getData());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                mBaseView.onFaile(msg);
            }
        };

        // The request is only built here; it is started by handing it to toSubscribe on the next
        // line.
        Observable observable = RetrofitFactory.getInstance().getHttpApi()
                .queryPositionList(pageNo, pageSize, keyword, cityCode, degreeCode, experienceCode, salaryCode, industryCode, recruitType, sortBy);

        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(listener));
    }


    /**
     * Only a "0" result reaches the view, through onIMUserSuccess. Other codes and faults produce
     * no callback, so a caller waiting on this view gets no signal on failure.
     */
    public static void getConversation(String fromUserId, String toUserId, final IMUserView mBaseView) {

        OnSuccessAndFaultListener<HttpResult<IMUserBean>> listener = new OnSuccessAndFaultListener<HttpResult<IMUserBean>>() {

            @Override
            public void onSuccess(HttpResult<IMUserBean> result) {
                if ("0".equals(result.getCode())) {
                    mBaseView.onIMUserSuccess(result.getData());
                }
            }

            @Override
            public void onFault(String msg) {
            }
        };

        Observable observable = RetrofitFactory.getInstance().getHttpApi().getConversation(fromUserId, toUserId);

        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(listener));
    }

    /**
     * @param positionId
     * @param mBaseView  详情
     */
    public static void getPositionDetail(String positionId, final DataBaseView mBaseView) {
        // Routes the result three ways: "0" passes the PositionDetail to onDataSuccess, "-3" goes
        // to onToLogin, and anything else goes to onFaile.
        OnSuccessAndFaultListener<HttpResult<PositionDetail>> listener = new OnSuccessAndFaultListener<HttpResult<PositionDetail>>() {

            @Override
            public void onSuccess(HttpResult<PositionDetail> result) {

                if ("0".equals(result.getCode())) {
                    mBaseView.onDataSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String message) {
                mBaseView.onFaile(message);
            }
        };

        // The detail request carries the stored user id together with the position id.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getPositionDetail(SPUtil.getUserId(), positionId);

        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(listener));
    }

    /**
     * @param pageNo
     * @param pageSize
     * @param mBaseView 收藏职位
     */
    public static void farviratePositions(int pageNo, int pageSize, final DataBaseView mBaseView) {

        // Loads a page of the stored user's favourite positions, with the same three-way code
        // routing as getPositionDetail.
        OnSuccessAndFaultListener<HttpResult<DataList<Position>>> listener = new OnSuccessAndFaultListener<HttpResult<DataList<Position>>>() {

            @Override
            public void onSuccess(HttpResult<DataList<Position>> result) {

                if ("0".equals(result.getCode())) {
                    mBaseView.onDataSuccess(result.getData());
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                mBaseView.onFaile(msg);
            }
        };

        // Only paging values come from the caller; the user id is read from SPUtil at call time.
        Observable observable = RetrofitFactory.getInstance().getHttpApi()
                .farviratePositions(pageNo, pageSize, SPUtil.getUserId());

        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(listener));
    }

    /**
     * 收藏职位
     *
     * @param positionId
     * @param mBaseView
     */
    public static void saveFaviratePosition(String positionId, final BaseView mBaseView) {

        // The response is typed as PositionDetail, but only its code is read. On success the view
        // gets a fixed message through onSuccess, not the data.
        OnSuccessAndFaultListener<HttpResult<PositionDetail>> listener = new OnSuccessAndFaultListener<HttpResult<PositionDetail>>() {

            @Override
            public void onSuccess(HttpResult<PositionDetail> result) {

                if ("0".equals(result.getCode())) {

                    mBaseView.onSuccess("操作成功");
                } else if ("-3".equals(result.getCode())) {

                    mBaseView.onToLogin(result.getMessage());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String message) {
                mBaseView.onFaile(message);
            }
        };

        // The body holds positionId and the stored userId, which is read through SPUtil.get with a
        // default value.
        JSONObject object = new JSONObject();

        try {
            object.put("positionId", positionId);
            object.put("userId", SPUtil.get(SPKey.userId, ""));
        } catch (JSONException e) {
            // If building the JSON fails, the view is told and the method returns before any
            // request is created.
            mBaseView.onFaile("error");
            return;
        }

        // Sends the JSON text with an application/json content type, which the API method receives
        // as a raw RequestBody.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Observable observable = RetrofitFactory.getInstance().getHttpApi().saveFaviratePosition(body);

        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(listener));

    }

    /**
     * 取消收藏职位
     *
     * @param positionId
     * @param mBaseView
     */
    public static void cancelFaviratePosition(String positionId, final BaseView mBaseView) {
        // Mirrors saveFaviratePosition step for step; only the API endpoint differs.
        OnSuccessAndFaultListener<HttpResult<PositionDetail>> listener = new OnSuccessAndFaultListener<HttpResult<PositionDetail>>() {

            @Override
            public void onSuccess(HttpResult<PositionDetail> result) {

                if ("0".equals(result.getCode())) {
                    mBaseView.onSuccess("操作成功");
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String message) {
                mBaseView.onFaile(message);
            }
        };

        JSONObject object = new JSONObject();

        try {
            object.put("positionId", positionId);
            object.put("userId", SPUtil.get(SPKey.userId, ""));
        } catch (JSONException e) {
            mBaseView.onFaile("error");
            return;
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        Observable observable = RetrofitFactory.getInstance().getHttpApi().cancelFaviratePosition(body);

        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(listener));
    }


    /**
     * 投递职位
     */
    public static void postResume(String companyId, String positionId, String resumeId, String resumeName, String privacy_code, final DataBaseView mBaseView) {
        // Success is reported through onSuccess with a fixed message, not onDataSuccess, even
        // though the view is a DataBaseView.
        OnSuccessAndFaultListener<HttpResult<PositionDetail>> listener = new OnSuccessAndFaultListener<HttpResult<PositionDetail>>() {

            @Override
            public void onSuccess(HttpResult<PositionDetail> result) {

                if ("0".equals(result.getCode())) {
                    mBaseView.onSuccess("投递成功");
                } else if ("-3".equals(result.getCode())) {
                    mBaseView.onToLogin(result.getMessage());
                } else {
                    mBaseView.onFaile(result.getMessage());
                }
            }

            @Override
            public void onFault(String message) {
                mBaseView.onFaile(message);
            }
        };

        // The request sends positionId, the stored user id, resumeName and privacy_code.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().postResume(positionId, SPUtil.getUserId(), resumeName, privacy_code);

        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(listener));
    }


    public static void saveConversation(String toUserId, String fromUserId, String positionId, String resumeId) {
        // Fire-and-forget: the listener ignores both outcomes and no view is passed in, so the
        // caller never learns whether the conversation was saved.
        OnSuccessAndFaultListener<HttpResult<SingleBean>> listener = new OnSuccessAndFaultListener<HttpResult<SingleBean>>() {

            @Override
            public void onSuccess(HttpResult<SingleBean> result) {

            }

            @Override
            public void onFault(String msg) {

            }
        };

        JSONObject object = new JSONObject();

        try {
            // Unlike the favourite calls, this body uses snake_case keys, and every id comes from
            // the caller.
            object.put("to_user_id", toUserId);
            object.put("from_user_id", fromUserId);
            object.put("position_id", positionId);
            object.put("resume_id", resumeId);
        } catch (JSONException e) {
            // A JSON failure ends the call silently, with no request and no log.
            return;
        }
        // Logs the exact body through L.i before it is sent.
        L.i(object.toString());


        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());

        Observable observable = RetrofitFactory.getInstance().getHttpApi().saveConversation(body);

        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(listener));
    }


}
