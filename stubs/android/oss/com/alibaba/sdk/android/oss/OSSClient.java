// Stand-in for Aliyun OSS SDK's OSSClient: GetObject downloads the file from the app's backend over HTTP.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSClient {
    private final String endpoint;

    /** endpoint: the base URL the object keys are relative to (ends with "/"). */
    public OSSClient(Context context, String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * Fetches endpoint + key (or the key itself when it is already an http(s) URL) on a worker
     * thread; the callback then runs on that thread, as the SDK's does, with the whole body in
     * memory.
     */
    public void asyncGetObject(final GetObjectRequest request, final OSSCompletedCallback<GetObjectRequest, GetObjectResult> callback) {
        new Thread() {
            @Override
            public void run() {
                GetObjectResult result = null;
                ClientException ce = null;
                ServiceException se = null;
                String key = request.getObjectKey();
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(key.startsWith("http://") || key.startsWith("https://") ? key : endpoint + key).openConnection();
                    try {
                        if (c.getResponseCode() != 200) {
                            se = new ServiceException(c.getResponseCode(), "GetObject " + key + ": HTTP " + c.getResponseCode());
                        } else {
                            InputStream in = c.getInputStream();
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buf = new byte[8192];
                            for (int n; (n = in.read(buf)) != -1; ) {
                                out.write(buf, 0, n);
                            }
                            result = new GetObjectResult(out.toByteArray());
                        }
                    } finally {
                        c.disconnect();
                    }
                } catch (Exception e) {
                    ce = new ClientException("GetObject " + key + " failed", e);
                }
                if (result != null) {
                    callback.onSuccess(request, result);
                } else {
                    callback.onFailure(request, ce, se);
                }
            }
        }.start();
    }
}
