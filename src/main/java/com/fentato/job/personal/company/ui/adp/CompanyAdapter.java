/*
 * Shows companies as rows inflated from item_company: a name, a joined info line, the post count
 * and a logo loaded with Glide. updateList replaces the whole data set and keeps the caller's list
 * by reference. Taps are passed to the optional ItemClickListener with the holder's layout
 * position.
 */
package com.fentato.job.personal.company.ui.adp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.personal.company.bean.Company;
import com.fentato.job.tools.DefaultPicUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司列表：logo、名称、城市|行业|规模|融资阶段、在招职位数
 */
public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyHolder> {
    private final Context mContext;
    /**
     * Starts empty so getItemCount works before the first updateList.
     */
    private List<Company> mDatas = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public CompanyAdapter(Context context) {
        mContext = context;
    }

    /**
     * Gets the tapped row view and its layout position, which indexes the list last passed to
     * updateList.
     */
    public interface ItemClickListener {
        void click(View view, int position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /** 列表对象本身被保留，null 忽略 */
    public void updateList(List<Company> list) {
        if (list == null) {
            return;
        }
        // Because the reference is kept, a caller that appends to this same list and calls
        // updateList again, as NewCompanyFrg does, sees the new rows.
        mDatas = list;
        // Redraws every row, even when only a page was appended.
        notifyDataSetChanged();
    }

    @Override
    public CompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompanyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_company, parent, false));
    }

    @Override
    public void onBindViewHolder(final CompanyHolder holder, final int position) {
        Company company = mDatas.get(position);
        holder.tv_company_name.setText(company.getCompanyName());
        // Empty or null parts are skipped and bars go only between parts that are present:
        // "Shanghai", null, "50-99", "Series A" gives "Shanghai | 50-99 | Series A".
        StringBuilder info = new StringBuilder();
        for (String part : new String[]{company.getCityName(), company.getIndustryName(),
                company.getCompanySizeName(), company.getPhasesName()}) {
            if (!TextUtils.isEmpty(part)) {
                // The separator depends on whether anything is appended yet, so there is never a
                // leading or trailing bar.
                info.append(info.length() == 0 ? "" : " | ").append(part);
            }
        }
        holder.tv_company_info.setText(info);
        holder.tv_company_post.setText("在招职位 " + company.getPostNumber());
        Glide.with(mContext).load(company.getAvatar()).apply(DefaultPicUtil.getDefaultCompanyPic()).into(holder.iv_company_logo);
        // The listener reads the layout position at click time, not the bound position, so it
        // follows the row if items move.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored.
                if (itemClickListener != null) {
                    itemClickListener.click(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Each view is looked up once per holder, so binding does not search the hierarchy again.
     */
    static class CompanyHolder extends RecyclerView.ViewHolder {
        ImageView iv_company_logo;
        TextView tv_company_name, tv_company_info, tv_company_post;

        CompanyHolder(View v) {
            super(v);
            iv_company_logo = v.findViewById(R.id.iv_company_logo);
            tv_company_name = v.findViewById(R.id.tv_company_name);
            tv_company_info = v.findViewById(R.id.tv_company_info);
            tv_company_post = v.findViewById(R.id.tv_company_post);
        }
    }
}
