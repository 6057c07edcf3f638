/*
 * Turns position, company, notice, inbox and favorite-resume requests into static calls that
 * report back to a view callback. Each method builds an OnSuccessAndFaultListener, gets an
 * Observable from RetrofitFactory's HTTP API using its arguments or a JSON RequestBody, and passes
 * both to toSubscribe inside an OnSuccessAndFaultSub. Results arrive asynchronously. Every method
 * except getConversation sends code "0" to a success callback, "-3" to onToLogin, and any other
 * code to onFaile with the server message; transport faults also go to onFaile. The only shared
 * state is the hrId or userId that SPUtil returns when a request is built.
 */
package com.fentato.job.hr.mine.prt;

import com.fentato.job.common.base.BaseView;
import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.base.ListDataView;
import com.fentato.job.common.bean.IMUserBean;
import com.fentato.job.common.bean.SingleBean;
import com.fentato.job.hr.chat.bean.HrCountBean;
import com.fentato.job.hr.chat.bean.NoticeCountBean;
import com.fentato.job.personal.chat.prt.IMUserView;
import com.fentato.job.personal.company.bean.CompanyDetail;
import com.fentato.job.personal.mine.bean.GetHotBean;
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

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has only static methods and no fields. Each call is independent and keeps nothing between
 * requests, so concurrent calls do not share results.
 */
public class PositionPrt {

    /**
     * Requests one page of positions for the stored hrId and passes pageNo, pageSize, name and
     * sort to the API unchanged.
     */
    public static void getPositionList(int pageNo, int pageSize, String name, String sort, PositionView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<DataList<PositionDetail>>> listener = new OnSuccessAndFaultListener<HttpResult<DataList<PositionDetail>>>() {
            @Override
            public void onSuccess(HttpResult<DataList<PositionDetail>> positionDetailHttpResult) {
                // The literal comes first in each comparison, so a null code does not throw:
                // "0".equals(null) and "-3".equals(null) are both false, and the response falls
                // through to onFaile.
                if ("0".equals(positionDetailHttpResult.getCode())) {
                    // getData() is the whole DataList page and is handed over without being
                    // unpacked, so the view receives paging data and items together.
                    mBaseView.onPositionSuccess(positionDetailHttpResult.getData());
                } else if ("-3".equals(positionDetailHttpResult.getCode())) {
                    mBaseView.onToLogin(positionDetailHttpResult.getMessage());
                } else {
                    // Passes the server's own message here, not a fixed text, so the user sees the
                    // server's wording for the failure.
                    mBaseView.onFaile(positionDetailHttpResult.getMessage());
                }
            }

            // Runs when the request itself fails instead of returning a result. It is reported the
            // same way as an unrecognised code, so the view cannot tell the two apart.
            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // The hrId is read from SPUtil when the call is made, so a changed id affects the next
        // request only.
        Observable<HttpResult<DataList<PositionDetail>>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().getPositionList(pageNo, pageSize, SPUtil.get(SPKey.hrId, ""), name, sort);
        // OnSuccessAndFaultSub wraps the listener, and that wrapper is the only route by which
        // responses reach onSuccess or onFault.
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Fetches IM user data for targetId with the given tokens. Only a "0" code reaches
     * onIMUserSuccess; other codes and faults cause no view callback.
     */
    public static void getConversation(String targetId, String tokens, IMUserView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<IMUserBean>> listener = new OnSuccessAndFaultListener<HttpResult<IMUserBean>>() {
            @Override
            public void onSuccess(HttpResult<IMUserBean> imUserBeanHttpResult) {
                // Logs a fixed tag for every response, before the code is checked.
                L.i("离线消息");
                if ("0".equals(imUserBeanHttpResult.getCode())) {
                    mBaseView.onIMUserSuccess(imUserBeanHttpResult.getData());
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }
        };
        Observable<HttpResult<IMUserBean>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().getConversation(targetId, tokens);
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Searches companies by name. With the same code routing as getPositionList, it hands the List
     * of CompanyDetail to onListDataSuccess.
     */
    public static void getCompanyByName(String name, ListDataView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<List<CompanyDetail>>> listener = new OnSuccessAndFaultListener<HttpResult<List<CompanyDetail>>>() {
            @Override
            public void onSuccess(HttpResult<List<CompanyDetail>> positionDetailHttpResult) {
                if ("0".equals(positionDetailHttpResult.getCode())) {
                    mBaseView.onListDataSuccess(positionDetailHttpResult.getData());
                } else if ("-3".equals(positionDetailHttpResult.getCode())) {
                    mBaseView.onToLogin(positionDetailHttpResult.getMessage());
                } else {
                    mBaseView.onFaile(positionDetailHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<List<CompanyDetail>>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().getCompanyByName(name);
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Loads a single position identified only by positionId; no HR id is sent with this request.
     */
    public static void getHRPositionDetail(String positionId, DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<PositionDetail>> listener = new OnSuccessAndFaultListener<HttpResult<PositionDetail>>() {
            @Override
            public void onSuccess(HttpResult<PositionDetail> positionDetailHttpResult) {
                if ("0".equals(positionDetailHttpResult.getCode())) {
                    // The PositionDetail goes through the generic onDataSuccess, so the same
                    // DataBaseView callback can also receive the notice counters below.
                    mBaseView.onDataSuccess(positionDetailHttpResult.getData());
                } else if ("-3".equals(positionDetailHttpResult.getCode())) {
                    mBaseView.onToLogin(positionDetailHttpResult.getMessage());
                } else {
                    mBaseView.onFaile(positionDetailHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<PositionDetail>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().getHrPositionDetail(positionId);
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Fetches HR counters as an HrCountBean for the stored hrId and delivers them through
     * onDataSuccess.
     */
    public static void getNotice(DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<HrCountBean>> listener = new OnSuccessAndFaultListener<HttpResult<HrCountBean>>() {
            @Override
            public void onSuccess(HttpResult<HrCountBean> positionDetailHttpResult) {
                if ("0".equals(positionDetailHttpResult.getCode())) {
                    mBaseView.onDataSuccess(positionDetailHttpResult.getData());
                } else if ("-3".equals(positionDetailHttpResult.getCode())) {
                    mBaseView.onToLogin(positionDetailHttpResult.getMessage());
                } else {
                    mBaseView.onFaile(positionDetailHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<HrCountBean>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().getNotice(SPUtil.get(SPKey.hrId, ""));
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Follows the same flow as getNotice but is keyed by the stored userId and returns a
     * NoticeCountBean, so it depends on the user id being stored, not the HR id.
     */
    public static void getPerNotice(DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<NoticeCountBean>> listener = new OnSuccessAndFaultListener<HttpResult<NoticeCountBean>>() {
            @Override
            public void onSuccess(HttpResult<NoticeCountBean> positionDetailHttpResult) {
                if ("0".equals(positionDetailHttpResult.getCode())) {
                    mBaseView.onDataSuccess(positionDetailHttpResult.getData());
                } else if ("-3".equals(positionDetailHttpResult.getCode())) {
                    mBaseView.onToLogin(positionDetailHttpResult.getMessage());
                } else {
                    mBaseView.onFaile(positionDetailHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<NoticeCountBean>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().getPerNotice(SPUtil.get(SPKey.userId, ""));
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * 职位删除
     */
    public static void deletePosition(String id, BaseView mBaseView) {
        // The response data is not read. On "0" the view gets a fixed success text, and failures
        // pass the server message through.
        OnSuccessAndFaultListener<HttpResult<SingleBean>> listener = new OnSuccessAndFaultListener<HttpResult<SingleBean>>() {
            @Override
            public void onSuccess(HttpResult<SingleBean> FillReginResult) {
                if ("0".equals(FillReginResult.getCode())) {
                    mBaseView.onSuccess("删除成功");
                } else if ("-3".equals(FillReginResult.getCode())) {
                    mBaseView.onToLogin(FillReginResult.getMessage());
                } else {
                    mBaseView.onFaile(FillReginResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<SingleBean>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().deletePosition(id);
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Wraps ids in a JSON object and sends it as the request body, not as a parameter. For
     * example, ids "a,b" becomes {"ids":"a,b"}, one string value.
     */
    public static void getRefrshPostion(String ids, BaseView mBaseView) {
        // Uses the raw HttpResult type because only the code and message are read, never the data.
        OnSuccessAndFaultListener<HttpResult> listener = new OnSuccessAndFaultListener<HttpResult>() {
            @Override
            public void onSuccess(HttpResult FillReginResult) {
                if (FillReginResult.getCode().equals("0")) {
                    mBaseView.onSuccess("成功");
                } else if ("-3".equals(FillReginResult.getCode())) {
                    mBaseView.onToLogin(FillReginResult.getMessage());
                } else {
                    mBaseView.onFaile(FillReginResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // If put throws, the method returns before any request is sent and without calling the
        // view.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ids", ids);
        } catch (JSONException e) {
            return;
        }
        // The "application/json" media type labels the serialized object so the body is sent as
        // JSON text.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult> authenticationObservable = RetrofitFactory.getInstance().getHttpApi().getrefrshmodel(body);
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * 职位续订
     */
    public static void updateReNew(String id, BaseView mBaseView) {
        // Sends id directly to updateReNew and reports a fixed success text on code "0", ignoring
        // the response data.
        OnSuccessAndFaultListener<HttpResult<SingleBean>> listener = new OnSuccessAndFaultListener<HttpResult<SingleBean>>() {
            @Override
            public void onSuccess(HttpResult<SingleBean> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    mBaseView.onSuccess("成功");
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
        Observable<HttpResult<SingleBean>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().updateReNew(id);
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Deletes inbox entries with the shared code routing; the ids string itself is what goes to
     * the deleteInbox call.
     */
    public static void deleteInbox(String ids, BaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<SingleBean>> listener = new OnSuccessAndFaultListener<HttpResult<SingleBean>>() {
            @Override
            public void onSuccess(HttpResult<SingleBean> FillReginResult) {
                if ("0".equals(FillReginResult.getCode())) {
                    mBaseView.onSuccess("删除成功");
                } else if ("-3".equals(FillReginResult.getCode())) {
                    mBaseView.onToLogin(FillReginResult.getMessage());
                } else {
                    mBaseView.onFaile(FillReginResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ids", ids);
        } catch (JSONException mE) {
            // On a JSON error the view gets onFaile with a fixed text, and the request is skipped.
            mBaseView.onFaile("error");
            return;
        }
        Observable<HttpResult<SingleBean>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().deleteInbox(ids);
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Saves a resume as a favorite against a position for the stored HR account, reporting a fixed
     * text on "0".
     */
    public static void saveFavirateResume(String id, String positionId, BaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<PositionDetail>> listener = new OnSuccessAndFaultListener<HttpResult<PositionDetail>>() {
            @Override
            public void onSuccess(HttpResult<PositionDetail> FillReginResult) {
                if ("0".equals(FillReginResult.getCode())) {
                    mBaseView.onSuccess("收藏成功");
                } else if ("-3".equals(FillReginResult.getCode())) {
                    mBaseView.onToLogin(FillReginResult.getMessage());
                } else {
                    mBaseView.onFaile(FillReginResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // The body keys differ from the parameter names. For example, id "r1" and positionId "p2"
        // give {"hrId":<stored hrId>,"resumeId":"r1","positionId":"p2"}.
        JSONObject jsonObject = new JSONObject();
        try {
            // hrId is read when the body is built, so it reflects whatever SPUtil holds at that
            // moment.
            jsonObject.put("hrId", SPUtil.get(SPKey.hrId, ""));
            jsonObject.put("resumeId", id);
            jsonObject.put("positionId", positionId);
        } catch (JSONException mE) {
            // A JSON failure reports onFaile with a fixed text and returns before the body is
            // created or sent.
            mBaseView.onFaile("error");
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PositionDetail>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().saveFavirateResume(body);
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Unlike cancelFavirateResume, this sends the stored hrId together with the resume id, so the
     * removal is tied to the current HR account.
     */
    public static void cancelHrFavResume(String id, BaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<PositionDetail>> listener = new OnSuccessAndFaultListener<HttpResult<PositionDetail>>() {
            @Override
            public void onSuccess(HttpResult<PositionDetail> httpResult) {
                if ("0".equals(httpResult.getCode())) {
                    // Both cancel methods report this same fixed text on "0", so the view cannot
                    // tell which one succeeded.
                    mBaseView.onSuccess("取消收藏");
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
        Observable<HttpResult<PositionDetail>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().cancelHrFavResume(SPUtil.get(SPKey.hrId, ""), id);
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Sends only id, with no HR id; the response data is ignored and only the code and message are
     * used.
     */
    public static void cancelFavirateResume(String id, BaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<PositionDetail>> listener = new OnSuccessAndFaultListener<HttpResult<PositionDetail>>() {
            @Override
            public void onSuccess(HttpResult<PositionDetail> FillReginResult) {
                if ("0".equals(FillReginResult.getCode())) {
                    mBaseView.onSuccess("取消收藏");
                } else if ("-3".equals(FillReginResult.getCode())) {
                    mBaseView.onToLogin(FillReginResult.getMessage());
                } else {
                    mBaseView.onFaile(FillReginResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Observable<HttpResult<PositionDetail>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().cancelFavirateResume(id);
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));
    }

    /**
     * Fetches hot positions with no arguments and reuses PositionView as a raw type.
     * onPositionSuccess gets a List of GetHotBean here but a DataList of PositionDetail from
     * getPositionList.
     */
    public static void getHotPost(PositionView positionView) {
        OnSuccessAndFaultListener<HttpResult<List<GetHotBean>>> listener = new OnSuccessAndFaultListener<HttpResult<List<GetHotBean>>>() {
            @Override
            public void onSuccess(HttpResult<List<GetHotBean>> positionDetailHttpResult) {
                if ("0".equals(positionDetailHttpResult.getCode())) {
                    // The view must handle this list form of data in the same callback that
                    // getPositionList uses for pages.
                    positionView.onPositionSuccess(positionDetailHttpResult.getData());
                } else if ("-3".equals(positionDetailHttpResult.getCode())) {
                    positionView.onToLogin(positionDetailHttpResult.getMessage());
                } else {
                    positionView.onFaile(positionDetailHttpResult.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                positionView.onFaile(errorMsg);
            }
        };
        // getHotposition takes no stored id, so this request does not depend on what SPUtil holds.
        Observable<HttpResult<List<GetHotBean>>> authenticationObservable =
                RetrofitFactory.getInstance().getHttpApi().getHotposition();
        RetrofitFactory.getInstance().toSubscribe(authenticationObservable, new OnSuccessAndFaultSub(listener));

    }
}
