/*
 * Static helpers that each send one account request: link an openId to a mobile number for a
 * personal or HR user, change a phone number, or change a password. Each method builds a listener
 * that maps the server's code string to view callbacks. It then copies its arguments into a map,
 * turns the map into a JSON body, and hands the API's Observable to RetrofitFactory.toSubscribe
 * wrapped in OnSuccessAndFaultSub. Code "0" means success and, in the update calls, "-3" routes to
 * onToLogin; other codes report the server message. Results reach the caller only through the view
 * passed in.
 */
package com.fentato.job.common.ui.presenter;

import com.fentato.job.common.base.DataBaseView;
import com.fentato.job.common.bean.HrUser;
import com.fentato.job.common.bean.PerUser;
import com.fentato.job.common.ui.view.HRLoginView;
import com.fentato.job.common.ui.view.PerLoginView;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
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

public class BingdingPresenter {
    /**
     * Binds a personal account. On code "0" the returned PerUser goes to onLoginSuccess; any other
     * code, or a transport failure, goes to onFaile.
     */
    public static void accountBinding(String openId,int type,String mobile,String code,final PerLoginView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<PerUser>> onSuccessAndFaultSubscriber = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> t) {
                // Writing "0".equals(...) keeps a null code from throwing; a null code simply
                // falls into the failure branch.
                if ("0".equals(t.getCode())) {
                    mBaseView.onLoginSuccess(t.getData());
                } else {
                    mBaseView.onFaile(t.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        // HashMap keeps no key order, so the JSON fields can be written in any order.
        Map<String, String> param = new HashMap<>();
        param.put("openId", openId);
        param.put("mobile", mobile);
        param.put("code", code);
        // Concatenating with "" turns the int into its decimal string, so 2 is sent as "2" and the
        // map can stay Map<String, String>.
        param.put("type",""+type);
        JSONObject jsonObject = new JSONObject();
        // Copies each map entry into the JSON object. Android's JSONObject.put removes the key
        // when the value is null, so a null openId, mobile or code is left out of the body rather
        // than sent as null.
        for (Map.Entry<String, String> entry : param.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                // If a put fails, the view gets the text "error" and the return skips the network
                // request entirely.
                mBaseView.onFaile("error");
                return;
            }

        }
        // The media type carries no charset, so OkHttp encodes the JSON text as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // This only builds the request Observable; the Retrofit call runs once toSubscribe
        // subscribes to it with the wrapped listener.
        Observable<HttpResult<PerUser>> checkCode = RetrofitFactory.getInstance().getHttpApi().accountBinding(requestBody);
        RetrofitFactory.getInstance().toSubscribe(checkCode, new OnSuccessAndFaultSub(onSuccessAndFaultSubscriber));
    }

    /**
     * Follows the same flow as accountBinding for an HR account. A successful reply passes the
     * HrUser to onHRLoginSuccess on the HRLoginView, and the body is posted through bindHrMobile.
     */
    public static void bindHrMobile(String openId,int type,String mobile,String code,final HRLoginView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<HrUser>> onSuccessAndFaultSubscriber = new OnSuccessAndFaultListener<HttpResult<HrUser>>() {
            @Override
            public void onSuccess(HttpResult<HrUser> t) {
                if ("0".equals(t.getCode())) {
                    mBaseView.onHRLoginSuccess(t.getData());
                } else {
                    mBaseView.onFaile(t.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Map<String, String> param = new HashMap<>();
        param.put("openId", openId);
        param.put("mobile", mobile);
        param.put("code", code);
        // As in accountBinding, type is sent as a string, e.g. 1 becomes "1".
        param.put("type",""+type);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                mBaseView.onFaile("error");
                return;
            }

        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<HrUser>> checkCode = RetrofitFactory.getInstance().getHttpApi().bindHrMobile(requestBody);
        RetrofitFactory.getInstance().toSubscribe(checkCode, new OnSuccessAndFaultSub(onSuccessAndFaultSubscriber));
    }

    /**
     * Changes the phone number of the account whose current mobile is cached in SPUtil; the caller
     * supplies only the verification code and the new number.
     */
    public static void updatePhone(String code,String newMobile, final DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<PerUser>> onSuccessAndFaultSubscriber = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> t) {
                // Success shows a fixed message and ignores the returned data. Code "-3" passes
                // the server message to onToLogin, and any other code, e.g. "5", ends in onFaile.
                if ("0".equals(t.getCode())) {
                    mBaseView.onSuccess("修改成功");
                } else if ("-3".equals(t.getCode())){
                    mBaseView.onToLogin(t.getMessage());
                }else{
                    mBaseView.onFaile(t.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Map<String, String> param = new HashMap<>();
        // The current number is read from SPUtil under SPKey.mobile with "" as the default, so an
        // account with nothing cached sends an empty mobile instead of failing locally.
        param.put("mobile", (String) SPUtil.get(SPKey.mobile, ""));
        param.put("code", code);
        // Concatenating with "" turns a null newMobile into the text "null", so that key is always
        // sent; a null code, by contrast, is dropped from the JSON.
        param.put("newMobile",""+newMobile);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                mBaseView.onFaile("error");
                return;
            }

        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PerUser>> checkCode = RetrofitFactory.getInstance().getHttpApi().updatePhone(requestBody);
        RetrofitFactory.getInstance().toSubscribe(checkCode, new OnSuccessAndFaultSub(onSuccessAndFaultSubscriber));
    }

    /**
     * Same steps and result handling as updatePhone, including the cached current mobile, but the
     * body is posted through updatePerPhone.
     */
    public static void updatePerPhone(String code,String newMobile, final DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<PerUser>> onSuccessAndFaultSubscriber = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> t) {
                if ("0".equals(t.getCode())) {
                    mBaseView.onSuccess("修改成功");
                } else if ("-3".equals(t.getCode())){
                    mBaseView.onToLogin(t.getMessage());
                }else{
                    mBaseView.onFaile(t.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Map<String, String> param = new HashMap<>();
        param.put("mobile", (String) SPUtil.get(SPKey.mobile, ""));
        param.put("code", code);
        param.put("newMobile",""+newMobile);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                mBaseView.onFaile("error");
                return;
            }

        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PerUser>> checkCode = RetrofitFactory.getInstance().getHttpApi().updatePerPhone(requestBody);
        RetrofitFactory.getInstance().toSubscribe(checkCode, new OnSuccessAndFaultSub(onSuccessAndFaultSubscriber));
    }

    /**
     * Changes the password for the given mobile, with code as the check. Unlike the phone updates,
     * mobile comes from the caller rather than from SPUtil.
     */
    public static void updatePassword(String mobile,String code,String password, final DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<PerUser>> onSuccessAndFaultSubscriber = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> t) {
                if ("0".equals(t.getCode())) {
                    mBaseView.onSuccess("修改成功");
                } else if ("-3".equals(t.getCode())){
                    mBaseView.onToLogin(t.getMessage());
                }else{
                    mBaseView.onFaile(t.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("code", code);
        // The password goes into the JSON body exactly as given; nothing in this method checks its
        // length or content.
        param.put("password", password);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                mBaseView.onFaile("error");
                return;
            }

        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        // The returned PerUser is not used; only the code and message decide which view callback
        // runs.
        Observable<HttpResult<PerUser>> checkCode = RetrofitFactory.getInstance().getHttpApi().updatePassword(requestBody);
        RetrofitFactory.getInstance().toSubscribe(checkCode, new OnSuccessAndFaultSub(onSuccessAndFaultSubscriber));
    }

    /**
     * Same as updatePassword, with the same parameters and result handling, but the body is posted
     * through updatePerPassword.
     */
    public static void updatePerPassword(String mobile,String code,String password, final DataBaseView mBaseView) {
        OnSuccessAndFaultListener<HttpResult<PerUser>> onSuccessAndFaultSubscriber = new OnSuccessAndFaultListener<HttpResult<PerUser>>() {
            @Override
            public void onSuccess(HttpResult<PerUser> t) {
                if ("0".equals(t.getCode())) {
                    mBaseView.onSuccess("修改成功");
                } else if ("-3".equals(t.getCode())){
                    mBaseView.onToLogin(t.getMessage());
                }else{
                    mBaseView.onFaile(t.getMessage());
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mBaseView.onFaile(errorMsg);
            }
        };
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        param.put("code", code);
        param.put("password", password);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                mBaseView.onFaile("error");
                return;
            }

        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
        Observable<HttpResult<PerUser>> checkCode = RetrofitFactory.getInstance().getHttpApi().updatePerPassword(requestBody);
        RetrofitFactory.getInstance().toSubscribe(checkCode, new OnSuccessAndFaultSub(onSuccessAndFaultSubscriber));
    }
}
