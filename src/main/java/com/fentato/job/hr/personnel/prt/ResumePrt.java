/*
 * Static request helpers for the HR side of the app. Each method builds a call on the shared
 * RetrofitFactory API, subscribes to it with toSubscribe through an OnSuccessAndFaultSub wrapper,
 * and routes the reply to a view callback. Every listener sends code "-3" to onToLogin and other
 * non-"0" codes to onFaile; isExistCompany further splits code "0". onFault always forwards its
 * message to onFaile. Many calls take the HR id, user id or company id from SPUtil storage instead
 * of from the caller, and write calls turn a bean or a built JSONObject into an application/json
 * RequestBody. The class keeps no state, so results reach the caller only through the view
 * callbacks.
 */
package com.fentato.job.hr.personnel.prt;

import com.google.gson.Gson;
import com.fentato.job.common.act.modules.instance.frg.ChangBean;
import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.ListDataView;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.bean.SingleBean;
import com.fentato.job.common.bean.SkillBean;
import com.fentato.job.hr.chat.bean.UserNotice;
import com.fentato.job.hr.mine.act.EditCompanyView;
import com.fentato.job.hr.mine.act.HRMessageDetail;
import com.fentato.job.hr.personnel.bean.InviteInterviewListBean;
import com.fentato.job.hr.personnel.bean.Personnel;
import com.fentato.job.hr.personnel.ui.InviteInterview;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.mine.bean.ResumeId;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ResumePrt {

    /**
     * Loads a page of resumes filtered and sorted entirely by the caller's arguments. Unlike the
     * favorites and inbox queries, it sends no stored HR id. On code "0" the whole DataList of
     * Personnel goes to onDataSuccess, with paging fields included.
     */
    public static void indexResumeList(String intention, String address, String degree, String workYears, String salary, String birthday, String gender, String lastestWorkStatus,
                                       int pageNo, int pageSize, String sortField, String sortOrder, final DataBaseView baseView) {
        // The listener is only joined to the request inside toSubscribe, so baseView hears nothing
        // until that last statement runs.
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<Personnel>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<Personnel>> httpResult) {
                // The literal comes first in "0".equals(...), so a null code does not throw. It
                // simply falls through to the "-3" check and then to the onFaile branch.
                if ("0".equals(httpResult.getCode())) {
                    baseView.onDataSuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                // Subscriber-side failures and server-side error codes both end in onFaile, so the
                // view has a single failure path to handle.
                baseView.onFaile(msg);
            }
        };
        // All twelve values are passed positionally. Their order here must match the parameter
        // order of the API method, or filters would be sent under the wrong names.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().indexResumeList(intention, address, degree, workYears, salary, birthday, gender, lastestWorkStatus, pageNo, pageSize,
                sortField, sortOrder);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<DataList<Personnel>>>(o));
    }

    /**
     * Pages through the getFarvResumeList endpoint using five caller filters. The HR id is not an
     * argument; it is read from SPUtil when the call is made.
     */
    public static void getFarvResumeList(String intention, String address, String degree, String workYears, String salary, int pageNo, int pageSize, final DataBaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<Personnel>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<Personnel>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onDataSuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        // The HR id is looked up per call rather than cached. After the stored value changes, the
        // next call queries the new account without any change to the arguments.
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getFarvResumeList(SPUtil.get(SPKey.hrId, ""), intention, address, degree, workYears, salary, pageNo,
                pageSize);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<DataList<Personnel>>>(o));
    }

    /**
     * Fetches a page of interview records for the given companyId and the stored HR id. The
     * DataList of InviteInterviewListBean is handed to onDataSuccess on code "0".
     */
    public static void getInterviewList(String companyId, int pageNo, int pageSize, final DataBaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<InviteInterviewListBean>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<InviteInterviewListBean>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onDataSuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getInterviewList(SPUtil.get(SPKey.hrId, ""), companyId, pageNo, pageSize);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<DataList<InviteInterviewListBean>>>(o));
    }

    /**
     * Loads one interview record by id as an HRMessageDetail, with no stored id added. The
     * Observable is built before the listener here. That order is harmless, because the two are
     * only combined at toSubscribe.
     */
    public static void getHrInterviewDetail(String hrInterviewId, final DataBaseView baseView) {
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getHrInterviewDetail(hrInterviewId);
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<HRMessageDetail>>() {
            @Override
            public void onSuccess(HttpResult<HRMessageDetail> httpResult) {
                // Code "-2" has its own branch but, like any other failure code, is reported to
                // the view with the server message.
                if ("0".equals(httpResult.getCode())) {
                    baseView.onDataSuccess(httpResult.getData());
                } else if ("-2".equals(httpResult.getCode())) {
                    // code -2 is reported to the view as a failure
                    baseView.onFaile(httpResult.getMessage());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<HRMessageDetail>>(o));
    }

    /**
     * Same shape as getFarvResumeList but on the inboxList endpoint, with lastestWorkStatus added
     * after salary. The stored HR id is again prepended to the arguments.
     */
    public static void inboxList(String intention, String address, String degree, String workYears, String salary, String lastestWorkStatus, int pageNo,
                                 int pageSize, final DataBaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<Personnel>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<Personnel>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onDataSuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().inboxList(SPUtil.get(SPKey.hrId, ""), intention, address, degree, workYears, salary,
                lastestWorkStatus, pageNo, pageSize);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<DataList<Personnel>>>(o));
    }

    /**
     * Notice list for the HR account, keyed by the stored hrId plus the caller's page index, page
     * size and type. getPerNoticeList below differs only in endpoint and in sending the stored
     * userId.
     */
    public static void myNoticeList(int pageIndex, int pageSize, int type, final DataBaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<UserNotice>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<UserNotice>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onDataSuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().myNoticeList(SPUtil.get(SPKey.hrId, ""), pageIndex, pageSize, type);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<DataList<UserNotice>>>(o));
    }

    /**
     * Personal-side twin of myNoticeList. It uses the stored userId rather than the hrId, and has
     * identical result handling.
     */
    public static void getPerNoticeList(int pageIndex, int pageSize, int type, final DataBaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<UserNotice>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<UserNotice>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onDataSuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getPerNoticeList(SPUtil.get(SPKey.userId, ""), pageIndex, pageSize, type);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<DataList<UserNotice>>>(o));
    }

    /**
     * Deletes one notice by id. On code "0" the view gets the fixed text "删除成功" ("deleted
     * successfully") rather than the server message, and the PerUser payload is not read.
     */
    public static void deleteHRNotice(String noticeId, final BaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onSuccess("删除成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().deleteHRNotice(noticeId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<PerUser>>(o));
    }

    /**
     * Same handling as deleteHRNotice but on the deleteNotice endpoint. Which method a caller
     * picks decides which notice store the id is removed from.
     */
    public static void deleteNotice(String noticeId, final BaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onSuccess("删除成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().deleteNotice(noticeId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<PerUser>>(o));
    }

    /**
     * Saves an edited position. On code "0" the view gets the fixed text "修改成功" ("modified
     * successfully"), and the ResumeId payload is not read.
     */
    public static void updatePosition(PositionDetail pd, final BaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<ResumeId>>() {
            @Override
            public void onSuccess(HttpResult<ResumeId> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onSuccess("修改成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        // These setters overwrite whatever hrId and companyId the caller put on pd, and they must
        // run before toJson so the stored ids appear in the body. The caller's pd object stays
        // modified after the call returns.
        pd.setHrId(SPUtil.get(SPKey.hrId, ""));
        pd.setCompanyId(SPUtil.get(SPKey.companyId, ""));
        // The media type carries no charset. OkHttp therefore encodes the JSON string as UTF-8 and
        // appends a utf-8 charset, so Chinese field text is sent intact.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(pd));
        Observable observable = RetrofitFactory.getInstance().getHttpApi().updatePosition(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<ResumeId>>(o));
    }

    /**
     * Saves edited company details. On code "0" the SingleBean result goes to the
     * EditCompanyView-specific onEditCompanySuccess instead of a generic success text.
     */
    public static void updateCompany(CompanyDetail cd, final EditCompanyView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<SingleBean>>() {
            @Override
            public void onSuccess(HttpResult<SingleBean> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onEditCompanySuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        // Only hrId is filled in from storage here. Any companyId in the body is whatever the
        // caller already set on cd.
        cd.setHrId(SPUtil.get(SPKey.hrId, ""));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(cd));
        Observable observable = RetrofitFactory.getInstance().getHttpApi().updateCompany(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<SingleBean>>(o));
    }

    /**
     * Sends the HrUser exactly as given, with no stored id injected. Whatever identifying fields
     * the caller set are all this method supplies. Success reports the fixed text "成功"
     * ("success").
     */
    public static void updateHrInfo(HrUser user, final BaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<SingleBean>>() {
            @Override
            public void onSuccess(HttpResult<SingleBean> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onSuccess("成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(user));
        Observable observable = RetrofitFactory.getInstance().getHttpApi().updateHrInfo(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<SingleBean>>(o));
    }

    /**
     * Posts an interview invitation. On code "0" the view receives the server's own message,
     * unlike most write calls here, which show fixed text.
     */
    public static void inviteInterview(InviteInterview inviteInterview, final BaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<SingleBean>>() {
            @Override
            public void onSuccess(HttpResult<SingleBean> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onSuccess(httpResult.getMessage());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        // The object is serialized twice, once for the log and once for the body. Both use default
        // Gson settings, so the logged JSON matches the sent JSON as long as inviteInterview is
        // not changed in between.
        L.i("" + new Gson().toJson(inviteInterview));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(inviteInterview));
        Observable observable = RetrofitFactory.getInstance().getHttpApi().inviteInterview(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<SingleBean>>(o));
    }

    /**
     * Unbinds the stored HR id from companyId. Only the code is checked: success sends the fixed
     * text "解绑成功" ("unbound successfully") to onSuccess, and the DataList payload is left unread.
     */
    public static void cancelHrCompany(String companyId, final DataBaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<Personnel>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<Personnel>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onSuccess("解绑成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().cancelHrCompany(SPUtil.get(SPKey.hrId, ""), companyId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<DataList<Personnel>>>(o));
    }

    /**
     * Binding counterpart of cancelHrCompany, with the same two ids and the same handling. It
     * reports "绑定成功" ("bound successfully") on code "0".
     */
    public static void boundHrCompany(String companyId, final BaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<Personnel>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<Personnel>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onSuccess("绑定成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().boundHrCompany(SPUtil.get(SPKey.hrId, ""), companyId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<DataList<Personnel>>>(o));
    }

    /**
     * Submits an HR verification request for a company. Four values are gathered in a map, copied
     * into a JSONObject and posted as JSON. Success reports the fixed text "提交成功" ("submitted
     * successfully").
     */
    public static void hrAuthentication(String companyId, String licenseUrl, String relationShip, final DataBaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<SingleBean>>() {
            @Override
            public void onSuccess(HttpResult<SingleBean> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onSuccess("提交成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        // A HashMap keeps no insertion order, so the logged JSON string may list these keys in any
        // order. JSON objects are unordered, so the parsed body is not affected.
        Map<String, String> map = new HashMap<>();
        map.put("companyId", companyId);
        map.put("hrId", SPUtil.get(SPKey.hrId, ""));
        map.put("licenseUrl", licenseUrl);
        map.put("relationShip", relationShip);
        JSONObject json = new JSONObject();
        // In org.json, putting a null value removes that key. For example, a null licenseUrl
        // yields a body with only companyId, hrId and relationShip.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                json.put(key, value);
            } catch (JSONException e) {
                // Any failed put reports "error" and returns before a RequestBody is built. A
                // partially filled body is never sent.
                baseView.onFaile("error");
                return;
            }
        }
        L.i(json.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Observable observable = RetrofitFactory.getInstance().getHttpApi().hrAuthentication(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<SingleBean>>(o));
    }


    /**
     * Asks whether a company name or credit code is already registered. A code "0" reply is split
     * on isExist(). True goes to onFaile with a fixed "company name or unified social credit code
     * already exists" text. False goes to onSuccess with "不存在" ("does not exist"). As a result,
     * only a free name and code reaches onSuccess.
     */
    public static void isExistCompany(String companyName, String companyCode, final BaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<SingleBean>>() {
            @Override
            public void onSuccess(HttpResult<SingleBean> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    if (httpResult.getData().isExist()) {
                        baseView.onFaile("公司名或统一社会信用代码已存在");
                    } else {
                        baseView.onSuccess("不存在");
                    }
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        // Same JSON-building pattern as hrAuthentication but with two fixed keys. A JSONException
        // sends "error" to the view and skips the request.
        JSONObject json = new JSONObject();
        try {
            json.put("companyName", companyName);
            json.put("companyCode", companyCode);
        } catch (JSONException e) {
            baseView.onFaile("error");
            return;
        }
        L.i(json.toString());
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json.toString());
        Observable observable = RetrofitFactory.getInstance().getHttpApi().isExistCompany(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<SingleBean>>(o));
    }

    /**
     * Fetches the whole skill list in one call, with no paging and no stored id. The
     * List<SkillBean> goes to onListDataSuccess of a ListDataView, not to a DataList-based
     * callback.
     */
    public static void getAllSkills(final ListDataView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<List<SkillBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<SkillBean>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onListDataSuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    // Failure codes other than "-3" show the fixed text "请求失败" ("request failed"),
                    // and the server message is discarded.
                    baseView.onFaile("请求失败");
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getAllSkills();
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<List<SkillBean>>>(o));
    }

    /**
     * Loads language entries keyed by SPUtil.getUserId() rather than the stored hrId. It always
     * asks for page 1 with page size 100, and no further page is ever requested from here.
     */
    public static void getHrLanguage(final DataBaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<DataList<ChangBean>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<ChangBean>> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onDataSuccess(httpResult.getData());
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    // As in getAllSkills, any other failure code is shown as fixed text instead of
                    // the server message.
                    baseView.onFaile("请求失败");
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().getHrLanguage(SPUtil.getUserId(), 1, 100);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<DataList<ChangBean>>>(o));
    }

    /**
     * Deletes one language entry by id. On code "0" it shows the same fixed "deleted successfully"
     * text as the notice deletions and does not read the PerUser payload.
     */
    public static void deleteLanguage(final String languageId, final BaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onSuccess("删除成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        Observable observable = RetrofitFactory.getInstance().getHttpApi().deleteLanguage(languageId);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<PerUser>>(o));
    }


    /**
     * Posts the ChangBean as JSON exactly as given, with no stored id injected. On code "0" the
     * view gets the fixed text "成功" ("success").
     */
    public static void updateHRLanguage(ChangBean changBean, final BaseView baseView) {
        OnSuccessAndFaultListener o = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    baseView.onSuccess("成功");
                } else if ("-3".equals(httpResult.getCode())) {
                    baseView.onToLogin(httpResult.getMessage());
                } else {
                    baseView.onFaile(httpResult.getMessage());
                }
            }

            @Override
            public void onFault(String msg) {
                baseView.onFaile(msg);
            }
        };
        // Gson serializes the bean's fields by default rules. Whatever ids the caller set on
        // changBean decide which language entry the updateHRLanguage endpoint receives.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(changBean));
        Observable observable = RetrofitFactory.getInstance().getHttpApi().updateHRLanguage(body);
        RetrofitFactory.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub<HttpResult<PerUser>>(o));
    }

}
