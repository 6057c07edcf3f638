/*
 * Shows sign-in entries in a RecyclerView, one item_sign row per SignInBean, with its text, its
 * image resource and a background chosen from the text. updateList swaps in a new list and rebinds
 * every row. A null list is ignored and the old data stays.
 */
package com.fentato.job.personal.mine.ui.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.mine.bean.SignInBean;
import com.fentato.job.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Starts empty, so no rows are shown before the first updateList.
     */
    private List<SignInBean> list=new ArrayList<>();
    public  SignAdapter(Context context){
        this.mContext=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_sign,parent,false);
        SignHodler signHodler = new SignHodler(view);
        return signHodler;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SignHodler signHodler= (SignHodler) holder;
        SignInBean signInBean = list.get(position);
        UIUtil.setTxt(signHodler.tv_signTxt,signInBean.getSignTxt());
        signHodler.ig_sign.setImageResource(signInBean.getImgDraw());
        // getSignTxt must not be null, since equals is called on it. Only an exact match of the
        // literal label gives the orange background, and any other text gets the other shape.
        // Setting a background in both branches stops recycled rows from keeping a stale one.
        if (signInBean.getSignTxt().equals("已领取")){
            signHodler.ll_sign_bg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_orange_shape5));
        }else {
            signHodler.ll_sign_bg.setBackground(mContext.getResources().getDrawable(R.drawable.bg_fff8_shape5));
        }
    }

    public void updateList(List<SignInBean> signInBeanList) {
        if (signInBeanList == null) {
            return;
        }
        list = signInBeanList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class SignHodler extends RecyclerView.ViewHolder{
        TextView tv_signTxt;
        ImageView ig_sign;
        LinearLayout ll_sign_bg;
        public SignHodler(@NonNull View itemView) {
            super(itemView);
             tv_signTxt = itemView.findViewById(R.id.tv_signTxt);
             ig_sign = itemView.findViewById(R.id.ig_sign);
            ll_sign_bg = itemView.findViewById(R.id.ll_sign_bg);
        }
    }

}
