/*
 * RecyclerView adapter for city rows: it fills tvCity with each city's name through CommonAdapter
 * and attaches a click listener to each row. The position passed to the listener is the one
 * captured at bind time, an index into this adapter's own list that does not count headers added
 * by a wrapping adapter.
 */
package com.fentato.job.common.act.modules.citylist;

import android.content.Context;
import android.view.View;

import com.fentato.job.R;
import com.fentato.job.common.bean.CityBean;
import com.yanzhenjie.recyclerview.OnItemClickListener;

import java.util.List;

/**
 * 城市列表（按拼音排序的正文部分），点击回调给出在列表数据里的位置
 */
public class CityAdapter extends CommonAdapter<CityBean> {
    private OnItemClickListener mOnItemClickListener;

    public CityAdapter(Context context, int layoutId, List<CityBean> datas) {
        super(context, layoutId, datas);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // A new listener is set on every bind and replaces the one from the row's previous
        // position; when no listener is set, clicks are ignored.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public void convert(MyViewHolder holder, CityBean cityBean) {
        holder.setText(R.id.tvCity, cityBean.getCity());
    }
}
