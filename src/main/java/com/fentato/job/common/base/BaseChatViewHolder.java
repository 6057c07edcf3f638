/*
 * View holder base for chat rows. setHeadPic keeps an avatar string in pic for subclasses, and
 * setData is an empty hook that subclasses override to bind one message.
 */
package com.fentato.job.common.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fentato.job.common.bean.LoacalMessageBean;

public class BaseChatViewHolder extends RecyclerView.ViewHolder {

    protected  String pic;

    public BaseChatViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setHeadPic(String pic){
        this.pic = pic;
    }

    public void setData(LoacalMessageBean data,String pic){

    }

}
