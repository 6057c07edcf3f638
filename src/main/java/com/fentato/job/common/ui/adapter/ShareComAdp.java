/*
 * Shows a list of Position entries, each row giving title, salary, city, degree and experience
 * names, with a divider under every row but the last. The list is kept by reference and read on
 * each bind and count, so changes to it show only after the caller notifies the adapter. No clicks
 * are handled.
 */
package com.fentato.job.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.position.bean.Position;

import java.util.List;

public class ShareComAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Position> stringList;
    private Context mContext;


    public ShareComAdp(Context mContext, List<Position> stringList) {
        this.mContext = mContext;
        this.stringList = stringList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_sharecom, parent, false);
        ComHolder holder = new ComHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComHolder holders = (ComHolder) holder;
        // Each field looks up stringList.get(position) again; all five texts come from the same
        // entry.
        holders.tv_postionName.setText(stringList.get(position).getTitle());
        holders.tv_xinMoney.setText(stringList.get(position).getSalarName());
        holders.tv_postionCity.setText(stringList.get(position).getCityName());
        holders.tv_postionjy.setText(stringList.get(position).getDegreeName());
        holders.tv_worktime.setText(stringList.get(position).getExpirenceName());
        // Example: with 3 entries, position 2 gives 3 == size, so its divider is hidden while
        // positions 0 and 1 show it; the else branch matters because a recycled holder may still
        // carry GONE from an earlier last row.
        if ((position + 1) == stringList.size()) {
            holders.tv_line.setVisibility(View.GONE);
        } else {
            holders.tv_line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }


    class ComHolder extends RecyclerView.ViewHolder {
        TextView tv_postionName, tv_xinMoney, tv_postionCity, tv_postionjy, tv_worktime, tv_line;

        public ComHolder(View view) {
            super(view);
            // The divider is looked up as a TextView like the text fields, and only its visibility
            // is changed.
            tv_xinMoney = (TextView) view.findViewById(R.id.tv_xinMoney);
            tv_postionName = (TextView) view.findViewById(R.id.tv_postionName);
            tv_postionCity = (TextView) view.findViewById(R.id.tv_postionCity);
            tv_postionjy = (TextView) view.findViewById(R.id.tv_postionjy);
            tv_worktime = (TextView) view.findViewById(R.id.tv_worktime);
            tv_line = (TextView) view.findViewById(R.id.tv_line);

        }
    }
}
