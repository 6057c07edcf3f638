/*
 * Sends company-related requests to the HTTP API and reports each outcome to a view callback.
 * Every method builds an OnSuccessAndFaultListener, gets an Observable from RetrofitFactory's
 * HttpApi, then passes both to toSubscribe with the listener wrapped in OnSuccessAndFaultSub. A
 * response code of "0" counts as success, and in most methods "-3" goes to onToLogin. Any other
 * code passes the server message to onFaile, and a transport fault also ends in onFaile. The
 * current user id comes from SPUtil preferences and falls back to an empty string.
 */
package com.fentato.job.personal.company.prt;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.hr.mine.prt.PositionView;
import com.fentato.job.personal.company.bean.Company;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.position.bean.Position;
import com.fentato.job.personal.position.bean.PositionDetail;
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

/**
 * The class has only static methods and no fields, so calls share no state here beyond what SPUtil
 * and RetrofitFactory hold.
 */
public class CompanyPresenter {

    /**
     * 查询公司列表
     *
     * @param name       公司名称
     * @param industry   所属行业
     * @param companySize  公司规模
     * @param cityId     城市编号
     * @param page       页数
     * @param pagesize   条数
     * @param mBaseView
     */
    public static void queryCompanyList(String name, String industry, String companySize, String cityId, int page, int pagesize, final DataBaseView mBaseView) {
        // The listener closes over mBaseView and calls it on every outcome, so the view passed in
        // must be non-null.
        OnSuccessAndFaultListener observer = new OnSuccessAndFaultListener<HttpResult<DataList<Company>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<Company>> httpResult) {
                // The literal is on the left, so a null code does not throw and instead falls to
                // the else branch. This method has no "-3" branch, so that code also reaches
                // onFaile.
                if ("0".equals(httpResult.getCode())) {
                    mBaseView.onDataSuccess(httpResult.getData());
                } else {
                    mBaseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // No user id is sent here, unlike the other list queries; the filter and paging values are
        // passed through unchanged.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().queryCompanyList(name, industry, companySize, cityId, page, pagesize);
        // Building the Observable sends nothing by itself; the request runs once toSubscribe
        // subscribes the wrapped listener to it.
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(observer));
    }


    /**
     * 我的关注的公司
     *
     * @param page
     * @param pagesize
     * @param mBaseView
     */
    public static void farvirateCompanys(int page, int pagesize, final DataBaseView mBaseView) {
        OnSuccessAndFaultListener observer = new OnSuccessAndFaultListener<HttpResult<DataList<Company>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<Company>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    mBaseView.onDataSuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    mBaseView.onToLogin(httpResult.getMessage());
                } else {
                    mBaseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // When no user id is saved, the empty default is still sent; the request is not skipped.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().farvirateCompanys(page, pagesize, SPUtil.get(SPKey.userId, ""));
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(observer));
    }


    /**
     * 公司详情
     *
     * @param companyId
     * @param mBaseView
     */
    public static void getCompanyDetail(String companyId, final DataBaseView mBaseView) {
        OnSuccessAndFaultListener observer = new OnSuccessAndFaultListener<HttpResult<CompanyDetail>>() {
            @Override
            public void onSuccess(HttpResult<CompanyDetail> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    mBaseView.onDataSuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    mBaseView.onToLogin(httpResult.getMessage());
                } else {
                    mBaseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // The stored user id, or "" if none is saved, is passed first and the company id second.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getCompanyDetail(SPUtil.get(SPKey.userId, ""), companyId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(observer));
    }

    /**
     * 公司详情的工作列表
     *
     * @param page
     * @param pagesiez
     * @param companyId
     * @param mBaseView
     */
    public static void getPositonListByCompId(int page, int pagesiez, String companyId, final PositionView mBaseView) {
        OnSuccessAndFaultListener observer = new OnSuccessAndFaultListener<HttpResult<DataList<Position>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<Position>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    mBaseView.onPositionSuccess(httpResult.getData());
                } else if (!"-3".equals(httpResult.getCode())) {
                    mBaseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // The user id is attached only when the stored user type is "2", and an empty string is
        // sent for any other or missing type. Here the id comes from SPUtil.getUserId() rather
        // than from SPUtil.get.
        String userId = "2".equals(SPUtil.get(SPKey.userType, "")) ? SPUtil.getUserId() : "";
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getPositonListByCompId(page, pagesiez, companyId, userId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(observer));
    }

    public static void saveFavirateCompany(String companyId, final BaseView mBaseView) {
        // The response is typed with PositionDetail, but its data is never read; success only
        // reports a fixed message.
        OnSuccessAndFaultListener observer = new OnSuccessAndFaultListener<HttpResult<PositionDetail>>() {
            @Override
            public void onSuccess(HttpResult<PositionDetail> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    mBaseView.onSuccess("操作成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    mBaseView.onToLogin(httpResult.getMessage());
                } else {
                    mBaseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // For companyId "42" and a saved user id "7", the body becomes
        // {"companyId":"42","userId":"7"}.
        JSONObject object = new JSONObject();
        try {
            object.put("companyId", companyId);
            object.put("userId", SPUtil.get(SPKey.userId, ""));
        } catch (JSONException e) {
            // If building the JSON fails, the view gets onFaile("error"), and the return stops the
            // request from being sent.
            mBaseView.onFaile("error");
            return;
        }
        // The body goes out as raw JSON text with the application/json media type, not as form
        // fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Observable observable = RetrofitFactory.getInstance().getHttpApi().saveFavirateCompany(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(observer));
    }

    /**
     * This method uses the same body layout and response handling as saveFavirateCompany; only the
     * endpoint it calls differs.
     */
    public static void cancelFavoriteCompany(String companyId, final BaseView mBaseView) {
        OnSuccessAndFaultListener observer = new OnSuccessAndFaultListener<HttpResult<PositionDetail>>() {
            @Override
            public void onSuccess(HttpResult<PositionDetail> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    mBaseView.onSuccess("操作成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    mBaseView.onToLogin(httpResult.getMessage());
                } else {
                    mBaseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        JSONObject object = new JSONObject();
        try {
            object.put("companyId", companyId);
            object.put("userId", SPUtil.get(SPKey.userId, ""));
        } catch (JSONException e) {
            mBaseView.onFaile("error");
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), object.toString());
        Observable observable = RetrofitFactory.getInstance().getHttpApi().cancelFavoriteCompany(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<>(observer));
    }
}
