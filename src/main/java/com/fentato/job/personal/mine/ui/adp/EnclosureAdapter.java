/*
 * Lists uploaded attachment files as item_enclosure rows. Each row has a type icon, the file name,
 * and a line giving the size in KB and the relative upload time. Each row has two click targets
 * that go to the ItemClickListener: the more button calls click, and the whole row calls
 * openClick. Both pass the row's layout position at the moment of the click. updateList copies the
 * given entries into the adapter's own list, and remove deletes one entry and redraws all rows.
 */
package com.fentato.job.personal.mine.ui.adp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.personal.mine.bean.Enclosure;
import com.fentato.job.util.RelativeDateUtil;

import java.util.ArrayList;
import java.util.List;

public class EnclosureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * This is the adapter's own list. updateList clears and refills it instead of replacing it, so
     * the adapter does not hold the caller's list.
     */
    private List<Enclosure> mDatass = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public EnclosureAdapter(Context context) {
        this.mContext = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_enclosure, parent, false);
        return new EnclosureHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EnclosureHolder enclosureHolder = (EnclosureHolder) holder;
        Enclosure enclosure = mDatass.get(position);
        // The file type is compared in lower case, so "DOCX" and "doc" both get the Word icon and
        // "pdf" gets the PDF icon. Any other type shows no icon. getFileType
        // must not be null.
        if (enclosure.getFileType().toLowerCase().equals("docx") || enclosure.getFileType().toLowerCase().equals("doc")) {
            enclosureHolder.ig_pdf_type.setImageResource(R.drawable.attachment_word_icon);
        } else if (enclosure.getFileType().toLowerCase().equals("pdf")) {
            enclosureHolder.ig_pdf_type.setImageResource(R.drawable.attachment_pdf_icon);

        } else {
            // Clearing the image stops a recycled row from keeping the icon of an earlier file.
            enclosureHolder.ig_pdf_type.setImageDrawable(null);
        }
        enclosureHolder.tv_enclosure_name.setText(enclosure.getFileName());
        // The size is divided by 1024 and followed by ".KB ", then the formatted create time and
        // "上传" (uploaded). For example, a size of 3072 gives a quotient of 3.
        enclosureHolder.tv_enclosure_size.setText(enclosure.getFileSize() / 1024 + ".KB "
                + RelativeDateUtil.format(enclosure.getCreateTime()) + "上传");
        // Both listeners are set again on every bind and read the layout position when clicked
        // instead of the bound position, so they stay correct after remove shifts the rows.
        // setOnItemClickListener must be called before rows can be clicked.
        enclosureHolder.ig_adsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.click(v, enclosureHolder.getLayoutPosition());
            }
        });
        enclosureHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.openClick(v, enclosureHolder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatass.size();
    }

    class EnclosureHolder extends RecyclerView.ViewHolder {
        ImageView ig_pdf_type;
        TextView tv_enclosure_name;
        TextView tv_enclosure_size;
        ImageView ig_adsk;

        EnclosureHolder(View inflate) {
            super(inflate);
            ig_pdf_type = inflate.findViewById(R.id.ig_pdf_type);
            tv_enclosure_name = inflate.findViewById(R.id.tv_enclosure_name);
            tv_enclosure_size = inflate.findViewById(R.id.tv_enclosure_size);
            ig_adsk = inflate.findViewById(R.id.ig_more_enclosure);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void click(View view, int position);

        void openClick(View view, int position);
    }

    public void updateList(List<Enclosure> enclosures) {
        if (enclosures == null) {
            return;
        }
        // Clearing before addAll makes this a full replacement. A null argument leaves the rows
        // unchanged.
        mDatass.clear();
        mDatass.addAll(enclosures);
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions do nothing. With three entries, remove(3) and remove(-1) are both
     * ignored, while remove(2) drops the last entry and rebinds every row.
     */
    public void remove(int posion) {
        if (mDatass != null && mDatass.size() > posion && posion > -1) {
            mDatass.remove(posion);
            notifyDataSetChanged();
        }
    }
}
