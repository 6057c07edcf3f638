/*
 * Adds the stored token and fixed Accept, deviceType and Accept-Language headers to each outgoing
 * request, then passes it down the chain. The reply body is read as JSON, and when its code is
 * "-2" the interceptor posts the stored token and user type to common/refreshToken. It saves any
 * new token through SPUtil and replays the original request with it. The final body is then read,
 * logged with the elapsed time, and returned inside a rebuilt response.
 */
package com.fentato.job.util.http.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.fentato.job.JobApp;
import com.fentato.job.util.L;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.http.HttpResult;
import com.fentato.job.util.http.TokenBean;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class MyInterceptor implements Interceptor {

    public static String TAG = "MyInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        String method = request.method();
        SPUtil.get(SPKey.token,"");
        Request newRequest = request.newBuilder()
                .addHeader("token", SPUtil.get(SPKey.token, ""))
                .addHeader("Accept", "application/json")
                .addHeader("deviceType", "2")
                .addHeader("Accept-Language", "zh")
                .build();

        long startTime = System.currentTimeMillis();
        Response response = chain.proceed(newRequest);

        BufferedSource source = response.body().source();
        // Loads the whole body into the source's buffer so it can be inspected here and still be
        // read later.
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        Buffer buffer = source.buffer();
        // Reading a clone leaves the buffered bytes in place for the later read.
        String responseStr = buffer.clone().readString(Charset.forName("UTF-8"));
        if (isTokenExpired(responseStr)) {
            Map<String, Object> params = new HashMap<>();
            String role = SPUtil.get(SPKey.userType, "");
            params.put("token", SPUtil.get(SPKey.token, ""));
            // A stored userType of "2" is sent as 2, and any other stored value, including the
            // default, is sent as 1.
            if ("2".equals(role)) {
                params.put("userType", 2);
            } else
                params.put("userType", 1);
            Gson gson = new Gson();
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(params));
            String refreshUrl = JobApp.BASE_URL + "common/refreshToken";
            Request request1 = new Request
                    .Builder()
                    .url(refreshUrl)
                    .post(requestBody)
                    .build();

            // A fresh client carries none of this interceptor, so the refresh call cannot itself
            // trigger another refresh.
            OkHttpClient okHttpClient = new OkHttpClient();
            Call call = okHttpClient.newCall(request1);
            Response response1 = call.execute();
            String re = response1.body().string();
            TokenBean tokenBean = gson.fromJson(re, TokenBean.class);
            // If the refresh reply has no data, the old token stays stored and the retry sends it
            // again.
            if (tokenBean != null && tokenBean.getData() != null) {
                SPUtil.put(SPKey.token, tokenBean.getData().getToken());
            }
            // Retry the original request with the refreshed token
            Request retryRequest = request.newBuilder()
                    .addHeader("token", SPUtil.get(SPKey.token, ""))
                    .addHeader("Accept", "application/json")
                    .addHeader("Accept-Language", "zh")
                    .addHeader("deviceType", "2")
                    .build();
            // The first response is closed before the chain is proceeded a second time, releasing
            // its connection and body.
            response.close();
            response = chain.proceed(retryRequest);
        }

        // When a refresh happens, the elapsed time includes the refresh call and the retry.
        long endETime = System.currentTimeMillis() - startTime;

        //这里不能直接使用response.body().string()的方式输出日志
        //因为response.body().string()之后，response中的流会被关闭，程序会报错，我们需要创建出一
        //个新的response给应用层处理
        ResponseBody responseBody = response.body();
        MediaType mediaType = responseBody.contentType();
        // string() drains and closes the body, which is why a new body is built from content on
        // return.
        String content = responseBody.string();
        int httpCode = response.code();

        L.i("网络请求" + "----" + "返回内容: " + " " + content);

        // The log shows newRequest even when the retried request produced the response.
        L.i("网络请求" + "   " + "-------start:" + method + "|" + newRequest.toString() + "\n|"
                + (method.equalsIgnoreCase("POST") ? "post参数{" + "}" + "\n|" : "")
                + "httpCode=" + httpCode + ";Response:" + content + "\n|"
                + "----------End:" + endETime + "毫秒----------");

        return response.newBuilder().body(okhttp3.ResponseBody.create(mediaType, content)).build();
    }

    /**
     * Returns true only when the reply parses as JSON and its code is the string "-2"; a reply
     * that fails to parse counts as not expired.
     */
    private boolean isTokenExpired(String response) {
        Gson gson = new Gson();
        HttpResult httpResult;
        try {
            httpResult = gson.fromJson(response, HttpResult.class);
        } catch (JsonParseException e) {
            return false;
        }
        if (httpResult != null && "-2".equals(httpResult.getCode())) {
            return true;
        }
        return false;
    }
}
