/*
 * Shows a list of strings in a RecyclerView, one item_run row each, with the string as the name
 * and a minutes-ago style label derived from the row's position. updateList swaps in the caller's
 * list and redraws every row.
 */
package com.fentato.job.personal.mine.ui.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentato.job.R;

import java.util.ArrayList;
import java.util.List;

public class RunAdpter extends RecyclerView.Adapter {
    private Context mContext;
    List<String> stringList = new ArrayList<>();

    public RunAdpter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_run, parent, false);
        RunHolder runHolder = new RunHolder(view);
        return runHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RunHolder runHolder = (RunHolder) holder;
        runHolder.tv_run_name.setText(stringList.get(position));
        // Subtraction binds before concatenation, so position 0 gives 10 and position 3 gives 7,
        // each followed by the fixed suffix.
        runHolder.tv_times.setText(10 - position + "分钟前");
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    class RunHolder extends RecyclerView.ViewHolder {
        private TextView tv_run_name, tv_times;

        public RunHolder(@NonNull View itemView) {
            super(itemView);
            tv_run_name = itemView.findViewById(R.id.tv_run_name);
            tv_times = itemView.findViewById(R.id.tv_times);
        }
    }


    public void updateList(List<String> list) {
        if (list == null) {
            return;
        }
        // The caller's list object itself is kept, so later changes to it show only after the next
        // notify.
        stringList = list;
        notifyDataSetChanged();
    }
}
