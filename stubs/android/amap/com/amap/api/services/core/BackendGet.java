// Stand-in plumbing for AMap's web services: a JSON GET on the app's backend (JobApp.BASE_URL + path).
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.fentato.job.JobApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public final class BackendGet {
    public interface Callback {
        /** On the main thread; json is null when the request failed. A {"data": ...} wrapper is removed. */
        void done(JsonElement json);
    }

    public static void get(final String pathAndQuery, final Callback callback) {
        new Thread() {
            @Override
            public void run() {
                JsonElement json = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(JobApp.BASE_URL + pathAndQuery).openConnection();
                    try {
                        if (c.getResponseCode() == 200) {
                            json = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8"));
                            if (json.isJsonObject() && json.getAsJsonObject().has("data")) {
                                json = json.getAsJsonObject().get("data");
                            }
                        }
                    } finally {
                        c.disconnect();
                    }
                } catch (Exception e) {
                    json = null;
                }
                final JsonElement result = json;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.done(result);
                    }
                });
            }
        }.start();
    }
}
