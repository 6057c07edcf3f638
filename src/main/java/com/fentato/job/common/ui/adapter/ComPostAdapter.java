/*
 * Shows a list of strings, one per row, each in the single text view of the item_compost layout.
 * The constructor's list is kept by reference and read on every bind and count, so a caller that
 * changes it must notify the adapter itself. No click handling is attached to the rows.
 */
package com.fentato.job.common.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;

import java.util.List;

public class ComPostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> stringList;
    private Context mContext;


    public ComPostAdapter(Context mContext, List<String> stringList) {
        this.mContext = mContext;
        this.stringList = stringList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with false lets the parent supply layout params without attaching the
        // view; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_compost, parent, false);
        ComPostHolder holder = new ComPostHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComPostHolder holders = (ComPostHolder) holder;
        holders.tv_comlist.setText(stringList.get(position));
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }


    class ComPostHolder extends RecyclerView.ViewHolder {
        private TextView tv_comlist;

        public ComPostHolder(View view) {
            super(view);
            tv_comlist = (TextView) view.findViewById(R.id.tv_comlist);

        }
    }
}
