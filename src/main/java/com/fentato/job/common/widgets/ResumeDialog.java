/*
 * Bottom-sheet dialog that lists a user's resume attachments under an online-resume row and
 * reports the pick through OnEnclickListener. The list given to the constructor is read directly
 * by the inner adapter for both item count and binding. Tapping the online row sends id 0 with
 * type "1"; tapping an attachment sends that attachment's id with type "2". The listener has to be
 * set before any tap, since both click handlers call it without a null check.
 */
package com.fentato.job.common.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.fentato.job.R;
import com.fentato.job.personal.mine.bean.Enclosure;
import com.fentato.job.util.UIUtil;

import java.util.List;

public class ResumeDialog extends BottomBaseDialog {
    private Context mContext;
    private RecyclerView rl_list;
    private LinearLayout ll_online;
    private List<Enclosure> enclosureList;
    private DialogAdp dialogAdp;

    public ResumeDialog(Context context, List<Enclosure> enclosureList) {
        super(context);
        mContext = context;
        this.enclosureList = enclosureList;
    }

    private OnEnclickListener onclickListener;

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_resume, null);
        // Tapping outside the sheet cancels the dialog.
        setCanceledOnTouchOutside(true);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The views are looked up on the dialog itself, which by now holds the view returned from
        // onCreateView.
        rl_list = (RecyclerView) findViewById(R.id.rl_list);
        ll_online = (LinearLayout) findViewById(R.id.ll_online);
        dialogAdp = new DialogAdp(mContext);
        ll_online.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onclickListener.onYesOnclick(0, "1");
            }
        });
        rl_list.setAdapter(dialogAdp);
    }


    public void setYesOnclickListener(OnEnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    public interface OnEnclickListener {
        void onYesOnclick(int id, String type);
    }

    class DialogAdp extends RecyclerView.Adapter {
        private Context mContext;

        public DialogAdp(Context context) {
            mContext = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_dialog, viewGroup, false);

            return new ResumeHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
            ResumeHolder holder = (ResumeHolder) viewHolder;
            final Enclosure enclosure = enclosureList.get(i);
            UIUtil.setTxt(holder.tv_enclosure_name, enclosure.getFileName());
            // The file type is compared case-sensitively: only "doc" and "docx" get the Word icon,
            // and any other value gets the PDF icon.
            if (enclosure.getFileType().equals("docx") || enclosure.getFileType().equals("doc")) {
                holder.ig_enclosure.setImageResource(R.drawable.attachment_word_icon);
            } else {
                holder.ig_enclosure.setImageResource(R.drawable.attachment_pdf_icon);
            }
            // The divider is hidden under the last row: with three attachments, i = 2 gives 3 ==
            // size, so it is GONE. Otherwise it is set back to VISIBLE because holders are
            // recycled between rows.
            if (i + 1 == enclosureList.size()) {
                holder.tv_line.setVisibility(View.GONE);
            } else {
                holder.tv_line.setVisibility(View.VISIBLE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The enclosure is captured at each bind, so a recycled row reports the
                    // attachment it currently shows.
                    onclickListener.onYesOnclick(enclosure.getId(), "2");
                }
            });
        }

        @Override
        public int getItemCount() {
            return enclosureList.size();
        }

        class ResumeHolder extends RecyclerView.ViewHolder {
            private ImageView ig_enclosure;
            private TextView tv_enclosure_name, tv_line;

            public ResumeHolder(@NonNull View view) {
                super(view);
                ig_enclosure = (ImageView) view.findViewById(R.id.ig_enclosure);
                tv_enclosure_name = (TextView) view.findViewById(R.id.tv_enclosure_name);
                tv_line = (TextView) view.findViewById(R.id.tv_line);
            }
        }
    }
}
