/*
 * Shows one chat message from the other side: a date header, the head picture, one text, image,
 * voice or file body, and a send-state progress bar or failure icon. The constructor inflates the
 * row, looks up every view and wires the click and long-click listeners once. At click time those
 * listeners read the adapter position from the item view's tag and forward it to the shared
 * onItemClickListener. setData runs on each bind and, for the types it handles, hides every body
 * view except the one matching the message type.
 */
package com.fentato.job.common.act.modules.instance.adp;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.widgts.ChatView;
import com.fentato.job.common.base.BaseChatViewHolder;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.util.FileUtils;
import com.fentato.job.util.chat.util.Utils;
import com.fentato.job.util.chat.widget.BubbleImageView;
import com.fentato.job.util.chat.widget.BubbleLinearLayout;
import com.fentato.job.util.chat.widget.GifTextView;

public class FriendChatViewHolder extends BaseChatViewHolder {
    private static final String TAG = "MineChatViewHolder";

    TextView chatItemDate;
    CircleImageView chatItemHeader;
    GifTextView chatItemContentText;
    ImageView chatItemFail;
    ProgressBar chatItemProgress;
    BubbleImageView chatItemContentImage;
    ImageView chatItemVoice;
    ChatView chatItemLayoutContent;
    TextView chatItemVoiceTime;
    BubbleLinearLayout chatItemLayoutFile;
    ImageView ivFileType;
    TextView tvFileName;
    TextView tvFileSize;
    BubbleLinearLayout chatItemLayoutContact;
    TextView tvContactSurname;
    TextView tvContactPhone;
    BubbleLinearLayout chatItemLayoutLink;
    TextView tvLinkSubject;
    TextView tvLinkText;
    ImageView ivLinkPicture;

    /**
     * Taken from the parent in the constructor; used for Glide loads, color lookups and the
     * clipboard service.
     */
    private Context mContext;
    private ChatAdapter.onItemClickListener onItemClickListener;
    private Handler handler;

    /**
     * Listeners are wired before mContext and the listener field are assigned. This works because
     * the anonymous listeners read those fields only when a click happens. findViewByIds must
     * still run first, or the listener setup would act on null views.
     */
    public FriendChatViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener listener, Handler handler) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend_chat, parent, false));
        findViewByIds(itemView);
        setItemLongClick();
        setItemClick();
        mContext = parent.getContext();
        this.onItemClickListener = listener;
        this.handler = handler;
    }

    /**
     * Looks up each child of the inflated layout once, and every later method relies on these
     * fields.
     */
    private void findViewByIds(View view) {
        chatItemDate = (TextView) view.findViewById(R.id.chat_item_date);
        chatItemHeader = (CircleImageView) view.findViewById(R.id.chat_item_header);
        chatItemContentText = (GifTextView) view.findViewById(R.id.chat_item_content_text);
        chatItemFail = (ImageView) view.findViewById(R.id.chat_item_fail);
        chatItemProgress = (ProgressBar) view.findViewById(R.id.chat_item_progress);

        chatItemContentImage = (BubbleImageView) view.findViewById(R.id.chat_item_content_image);

        chatItemVoice = (ImageView) view.findViewById(R.id.chat_item_voice);
        chatItemLayoutContent = (ChatView) view.findViewById(R.id.chat_item_layout_content);
        chatItemVoiceTime = (TextView) view.findViewById(R.id.chat_item_voice_time);

        chatItemLayoutFile = (BubbleLinearLayout) view.findViewById(R.id.chat_item_layout_file);
        ivFileType = (ImageView) view.findViewById(R.id.iv_file_type);
        tvFileName = (TextView) view.findViewById(R.id.tv_file_name);
        tvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
        chatItemLayoutContact = (BubbleLinearLayout) view.findViewById(R.id.chat_item_layout_contact);
        tvContactSurname = (TextView) view.findViewById(R.id.tv_contact_surname);
        tvContactPhone = (TextView) view.findViewById(R.id.tv_contact_phone);
        chatItemLayoutLink = (BubbleLinearLayout) view.findViewById(R.id.chat_item_layout_link);
        tvLinkSubject = (TextView) view.findViewById(R.id.tv_link_subject);
        tvLinkText = (TextView) view.findViewById(R.id.tv_link_text);
        ivLinkPicture = (ImageView) view.findViewById(R.id.iv_link_picture);
    }

    /**
     * An empty or null date hides the header row; the adapter passes an empty string to leave out
     * repeated dates.
     */
    @Override
    public void setData(final LoacalMessageBean bean, String date) {
        if (TextUtils.isEmpty(date)) {
            chatItemDate.setVisibility(View.GONE);
        } else {
            chatItemDate.setVisibility(View.VISIBLE);
            chatItemDate.setText(date == null ? "" : date);
        }

        //加载用户头像
        Glide.with(mContext).applyDefaultRequestOptions(DefaultPicUtil.getDefaultHeadPic())
                .load(pic)
                .into(chatItemHeader);
        // Header taps always report 1, the same number the adapter uses as the view type for
        // friend messages.
        chatItemHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onHeaderClick(1);
            }
        });
        // Each branch sets the visibility of all body views because a recycled row may still show
        // another type's body. A type with no case leaves the body views as the previous bind left
        // them.
        switch (bean.getType()) {
            case "TEXT"://文本
            {
                chatItemContentText.setSpanText(handler, bean.getContent(), false);
                chatItemVoice.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.GONE);
                chatItemContentImage.setVisibility(View.GONE);
                chatItemLayoutFile.setVisibility(View.GONE);
                chatItemLayoutContact.setVisibility(View.GONE);
                chatItemLayoutLink.setVisibility(View.GONE);
                chatItemContentText.setVisibility(View.VISIBLE);
                chatItemLayoutContent.setVisibility(View.VISIBLE);
                chatItemContentText.getPaint().setColor(ContextCompat.getColor(mContext, R.color.chat_send_text));
            }
            break;
            case "IMG"://图片显示
            {
                chatItemVoice.setVisibility(View.GONE);
                chatItemLayoutContent.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.GONE);
                chatItemContentText.setVisibility(View.GONE);
                chatItemLayoutFile.setVisibility(View.GONE);
                chatItemLayoutContact.setVisibility(View.GONE);
                chatItemLayoutLink.setVisibility(View.GONE);
                chatItemContentImage.setVisibility(View.VISIBLE);

                // Loads the content string as the image source, with the request options from
                // DefaultPicUtil.
                Glide.with(mContext).load(bean.getContent()).apply(DefaultPicUtil.getDefaultCompanyPic()).into(chatItemContentImage);
            }
            break;
            case "VOICE"://语音
            {
                chatItemVoice.setVisibility(View.VISIBLE);
                chatItemLayoutContent.setVisibility(View.VISIBLE);
                chatItemContentText.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.VISIBLE);
                chatItemContentImage.setVisibility(View.GONE);
                chatItemLayoutContact.setVisibility(View.GONE);
                chatItemLayoutLink.setVisibility(View.GONE);
                chatItemLayoutFile.setVisibility(View.GONE);
                // Converts the record time to milliseconds and truncates it to an int before
                // formatting; for example, 3 gives 3000.
                int length = (int) (bean.getRecordTime() * 1000);
                chatItemVoiceTime.setText(Utils.formatTime(Long.valueOf(length)));
                // A true flag colors the length red and false colors it grey. Tapping the voice
                // icon or the bubble resets it to grey.
                if (bean.getIsknow()) {
                    chatItemVoiceTime.setTextColor(Color.parseColor("#FF0000"));
                } else {
                    chatItemVoiceTime.setTextColor(Color.parseColor("#919191"));
                }

            }
            break;
            case "file"://文件
            {
                chatItemVoice.setVisibility(View.GONE);
                chatItemContentText.setVisibility(View.GONE);
                chatItemContentImage.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.GONE);
                chatItemLayoutContent.setVisibility(View.GONE);
                chatItemLayoutContact.setVisibility(View.GONE);
                chatItemLayoutLink.setVisibility(View.GONE);
                chatItemLayoutFile.setVisibility(View.VISIBLE);

                tvFileName.setText(FileUtils.getFileName(bean.getFilepath()));
                // A failure reading the size or extension is only logged, and the size and icon
                // then keep the defaults set here.
                tvFileSize.setText("");
                ivFileType.setImageResource(R.mipmap.icon_file_other);
                try {
                    tvFileSize.setText(FileUtils.getFileSize(bean.getFilepath()));

                    String subffix = FileUtils.getExtensionName(bean.getFilepath());
                    // Extensions match case-sensitively, so "PDF" falls to the generic icon. A
                    // null extension throws inside the switch and is caught below.
                    switch (subffix) {
                        case "doc":
                        case "docx":
                            ivFileType.setImageResource(R.mipmap.icon_file_word);
                            break;
                        case "xls":
                        case "xlsx":
                            ivFileType.setImageResource(R.mipmap.icon_file_excel);
                            break;
                        case "ppt":
                        case "pptx":
                            ivFileType.setImageResource(R.mipmap.icon_file_ppt);
                            break;
                        case "pdf":
                            ivFileType.setImageResource(R.mipmap.icon_file_pdf);
                            break;
                        default:
                            ivFileType.setImageResource(R.mipmap.icon_file_other);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
        // State 3 shows the progress bar, 4 the failure icon and 5 neither. Any other value leaves
        // both as the previous bind set them.
        switch (bean.getSendState()) {
            case 3:
                chatItemProgress.setVisibility(View.VISIBLE);
                chatItemFail.setVisibility(View.GONE);
                break;
            case 5:
                chatItemProgress.setVisibility(View.GONE);
                chatItemFail.setVisibility(View.GONE);
                break;
            case 4:
                chatItemProgress.setVisibility(View.GONE);
                chatItemFail.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 长按事件
     */
    public void setItemLongClick() {
        // The image, bubble and file long-clicks return true, so the press is consumed and no
        // short click follows.
        chatItemContentImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onLongClickImage(v, (Integer) itemView.getTag());
                return true;
            }
        });
        chatItemContentText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Copies the shown text to the clipboard and shows a toast. Returning false leaves
                // the long press unconsumed, unlike the other long-click listeners here.
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(chatItemContentText.getText().toString());
                T.showShort("已复制到剪切板，快去粘贴吧~");
                return false;
            }
        });
        chatItemLayoutContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onLongClickItem(v, (Integer) itemView.getTag());
                return true;
            }
        });
        // The bubble is also visible for TEXT messages, so a tap on a text bubble reaches
        // onVoiceClick as well.
        chatItemLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatItemVoiceTime.setTextColor(Color.parseColor("#919191"));
                onItemClickListener.onVoiceClick(chatItemVoice, (Integer) itemView.getTag());
            }
        });
        chatItemLayoutFile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onLongClickFile(v, (Integer) itemView.getTag());
                return true;
            }
        });
    }

    /**
     * Each short tap forwards the position that the adapter stored in the item view's tag.
     */
    public void setItemClick() {
        chatItemContentImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemClickListener.onImageClick(chatItemContentImage, (Integer) itemView.getTag());
            }
        });

        // Resets the length color to grey before notifying, so the red set in setData clears at
        // once without waiting for a rebind.
        chatItemVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatItemVoiceTime.setTextColor(Color.parseColor("#919191"));
                onItemClickListener.onVoiceClick(chatItemVoice, (Integer) itemView.getTag());
            }
        });
        chatItemLayoutFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onFileClick(v, (Integer) itemView.getTag());
            }
        });
        chatItemLayoutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onLinkClick(v, (Integer) itemView.getTag());
            }
        });
    }


}
