/*
 * ListView adapter for nearby places: each row shows the place title and snippet in the platform
 * two-line layout, and the row at selectedPosition gets a blue title and the selected state. The
 * caller sets data and selection and must call notifyDataSetChanged itself, because neither setter
 * refreshes the list.
 */
package com.fentato.job.common.act.modules.amap;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选点下方的周边地点列表，选中的一行高亮
 */
public class SearchResultAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty so getCount returns 0 before any setData call; setData keeps the caller's list
     * reference.
     */
    private List<PoiItem> mData = new ArrayList<>();
    /**
     * Defaults to 0, so the first row is highlighted unless the caller changes it.
     */
    private int selectedPosition = 0;

    public SearchResultAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<PoiItem> data) {
        mData = data;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PoiItem item = mData.get(position);
        TextView title = convertView.findViewById(android.R.id.text1);
        TextView snippet = convertView.findViewById(android.R.id.text2);
        title.setText(item.getTitle());
        snippet.setText(item.getSnippet());
        boolean selected = position == selectedPosition;
        // Both branches set a colour, so a recycled row never keeps the highlight of another
        // position.
        title.setTextColor(selected ? Color.parseColor("#3A7BF7") : Color.BLACK);
        convertView.setSelected(selected);
        return convertView;
    }
}
