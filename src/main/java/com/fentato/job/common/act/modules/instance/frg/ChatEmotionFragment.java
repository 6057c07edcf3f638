/*
 * Builds an eight-column GridView in code that lists 56 emoji, and forwards a tapped emoji to the
 * shared GlobalOnItemClickManagerUtils instance. The grid and its list are built anew each time
 * the view is created.
 */
package com.fentato.job.common.act.modules.instance.frg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fentato.job.util.chat.base.BaseFragment;
import com.fentato.job.util.chat.util.GlobalOnItemClickManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：点选的表情插入到聊天输入框
 */
public class ChatEmotionFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final List<String> emotions = new ArrayList<>();
        // 😀 起的一组表情
        for (int cp = 0x1F600; cp <= 0x1F637; cp++) {
            emotions.add(new String(Character.toChars(cp)));
        }
        GridView gridView = new GridView(getContext());
        gridView.setNumColumns(8);
        gridView.setGravity(Gravity.CENTER);
        gridView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, emotions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // Zero padding and centring keep each emoji in the middle of its narrow cell.
                tv.setPadding(0, 0, 0, 0);
                tv.setGravity(Gravity.CENTER);
                return tv;
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // emotions is final and shared with the adapter, so the tapped position maps to
                // the string shown in that cell.
                GlobalOnItemClickManagerUtils.getInstance(getContext()).getOnChangeItemClickListener(emotions.get(position));
            }
        });
        return gridView;
    }
}
