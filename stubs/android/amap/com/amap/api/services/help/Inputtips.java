// Stand-in for AMap search SDK's Inputtips: input suggestions from the backend's place/tips.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.BackendGet;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setQuery(InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /** The listener gets the tips on the main thread: rCode 1000, or 1806 with an empty list. */
    public void requestInputtipsAsyn() {
        String path;
        try {
            path = "place/tips?keyword=" + URLEncoder.encode(query.getKeyword(), "UTF-8")
                    + "&city=" + URLEncoder.encode(query.getCity() == null ? "" : query.getCity(), "UTF-8")
                    + "&citylimit=" + query.getCityLimit();
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        BackendGet.get(path, new BackendGet.Callback() {
            @Override
            public void done(JsonElement json) {
                if (listener == null) {
                    return;
                }
                List<Tip> tips = null;
                try {
                    tips = json == null || !json.isJsonArray() ? null
                            : new Gson().<List<Tip>>fromJson(json, new TypeToken<List<Tip>>() {}.getType());
                } catch (RuntimeException e) {
                    tips = null;
                }
                // Every failure, an unreadable reply included, reports 1806 with an empty list,
                // where AMap's service can report other error codes.
                listener.onGetInputtips(tips == null ? new ArrayList<Tip>() : tips, tips == null ? 1806 : 1000);
            }
        });
    }
}
