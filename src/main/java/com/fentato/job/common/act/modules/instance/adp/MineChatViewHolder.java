/*
 * Binds one outgoing chat message into the right-hand bubble layout. It shows the text, voice,
 * image or file content view that matches the message type, together with the user's own avatar
 * and a send-state indicator. The constructor inflates the layout, looks up the views and
 * registers the fixed click and long-click listeners once. setData runs on every bind and only
 * switches visibility and content. The listeners read the adapter position from the Integer tag on
 * itemView at click time and forward it to the shared ChatAdapter listener, so the adapter must
 * have set that tag before any tap.
 */
package com.fentato.job.common.act.modules.instance.adp;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fentato.job.R;
import com.fentato.job.common.act.modules.instance.widgts.ChatView;
import com.fentato.job.common.base.BaseChatViewHolder;
import com.fentato.job.common.bean.LoacalMessageBean;
import com.fentato.job.common.widgets.CircleImageView;
import com.fentato.job.tools.DefaultPicUtil;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.chat.util.FileUtils;
import com.fentato.job.util.chat.util.Utils;
import com.fentato.job.util.chat.widget.BubbleImageView;
import com.fentato.job.util.chat.widget.BubbleLinearLayout;
import com.fentato.job.util.chat.widget.GifTextView;

/**
 * 聊天R.layout.item_right_chat 右
 */
public class MineChatViewHolder extends BaseChatViewHolder {

    private static final String TAG = "MineChatViewHolder";
    private Context                          mContext;
    private ChatAdapter.onItemClickListener onItemClickListener;
    private Handler                          handler;

    /**
     * The listeners are registered before mContext and onItemClickListener are assigned. This
     * works only because the anonymous listeners read those fields when a click happens, not when
     * they are created.
     */
    public MineChatViewHolder(ViewGroup parent, ChatAdapter.onItemClickListener itemClickListener, Handler handler) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_right_chat, parent, false));
        findViewByIds(itemView);
        setItemLongClick();
        setItemClick();
        mContext = parent.getContext();
        onItemClickListener = itemClickListener;
        this.handler = handler;
    }

    /**
     * These view references are filled once by findViewByIds and reused across binds. Because the
     * holder is recycled, each setData branch has to reset every view it does not use.
     */
    TextView         chatItemDate;          // 时间
    ImageView        chatItemFail;          // 发送失败的提示
    ProgressBar      chatItemProgress;      // 发送进度调
    CircleImageView  chatItemHeader;        //头像
    ImageView        chatItemVoice;
    TextView         chatItemVoiceTime;
    BubbleImageView  chatItemContentImage;
    ChatView         chatItemLayoutContent;
    BubbleLinearLayout     chatItemLayoutFile;
    TextView         tvFileName;
    TextView         tvFileSize;
    ImageView        ivFileType;
    BubbleLinearLayout     chatItemLayoutContact;
    TextView         tvContactSurname;
    TextView         tvContactName;
    TextView         tvContactPhone;
    BubbleLinearLayout     chatItemLayoutLink;
    TextView         tvLinkSubject;
    TextView         tvLinkText;
    ImageView        ivLinkPicture;
    GifTextView      chatItemContentText; // 文本消息
    /**
     * Retry strip that is shown only for failed image sends. Its click forwards to onImgFailClick
     * and shows the progress bar.
     */
    private LinearLayout ll_upload_fail;


    //根据Id查找
    private void findViewByIds(View parent) {
        chatItemDate = parent.findViewById(R.id.chat_item_date);
        chatItemHeader = parent.findViewById(R.id.chat_item_header);
        chatItemContentText = parent.findViewById(R.id.chat_item_content_text);
        chatItemFail = parent.findViewById(R.id.chat_item_fail);
        chatItemProgress = parent.findViewById(R.id.chat_item_progress);
        chatItemContentImage = parent.findViewById(R.id.chat_item_content_image);
        chatItemVoice = parent.findViewById(R.id.chat_item_voice);
        chatItemLayoutContent = parent.findViewById(R.id.chat_item_layout_content);
        chatItemVoiceTime = parent.findViewById(R.id.chat_item_voice_time);
        chatItemLayoutFile = parent.findViewById(R.id.chat_item_layout_file);
        ivFileType = parent.findViewById(R.id.iv_file_type);
        tvFileName = parent.findViewById(R.id.tv_file_name);
        tvFileSize = parent.findViewById(R.id.tv_file_size);
        chatItemLayoutContact = parent.findViewById(R.id.chat_item_layout_contact);
        tvContactSurname = parent.findViewById(R.id.tv_contact_surname);
        tvContactPhone = parent.findViewById(R.id.tv_contact_phone);
        chatItemLayoutLink = parent.findViewById(R.id.chat_item_layout_link);
        tvLinkSubject = parent.findViewById(R.id.tv_link_subject);
        tvLinkText = parent.findViewById(R.id.tv_link_text);
        ivLinkPicture = parent.findViewById(R.id.iv_link_picture);
        // The id uses a capital F and must match the layout as written.
        ll_upload_fail = parent.findViewById(R.id.ll_upload_Fail);
    }

    //分情况对数据进行设置
    @Override
    public void setData(final LoacalMessageBean data, String date) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the timestamp row. The other
        // branch sets the row back to VISIBLE because a recycled holder may have hidden it.
        if (TextUtils.isEmpty(date)) {
            chatItemDate.setVisibility(View.GONE);
        } else {
            chatItemDate.setVisibility(View.VISIBLE);
            chatItemDate.setText(date == null ? "" : date);
        }

        // The avatar comes from the head image stored through SPUtil, not from the message, so
        // every bubble bound here shows the same picture. The default head-picture request options
        // are applied to the load.
        Glide.with(mContext).applyDefaultRequestOptions(DefaultPicUtil.getDefaultHeadPic()).load(SPUtil.getUserHead()).into(chatItemHeader);
        chatItemHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the fixed value 2 rather than the item position.
                onItemClickListener.onHeaderClick(2);
            }
        });
        // Type strings are matched exactly and case-sensitively, and "file" is lowercase unlike
        // the others. Each branch hides every content view it does not use, since the holder may
        // last have shown a different type.
        switch (data.getType()) {
            case "TEXT":
                chatItemContentText.setSpanText(handler, data.getContent(), false);
                chatItemVoice.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.GONE);
                chatItemContentImage.setVisibility(View.GONE);
                chatItemLayoutFile.setVisibility(View.GONE);
                chatItemLayoutContact.setVisibility(View.GONE);
                chatItemLayoutLink.setVisibility(View.GONE);
                chatItemContentText.setVisibility(View.VISIBLE);
                chatItemLayoutContent.setVisibility(View.VISIBLE);
                chatItemContentText.getPaint().setColor(ContextCompat.getColor(mContext, R.color.chat_send_text));
                break;
            case "VOICE":
                chatItemVoice.setVisibility(View.VISIBLE);
                chatItemLayoutContent.setVisibility(View.VISIBLE);
                chatItemContentText.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.VISIBLE);
                chatItemContentImage.setVisibility(View.GONE);
                chatItemLayoutContact.setVisibility(View.GONE);
                chatItemLayoutLink.setVisibility(View.GONE);
                chatItemLayoutFile.setVisibility(View.GONE);
                // The record time is multiplied by 1000 and truncated by the int cast before
                // formatting. For example, 2.5 gives 2500 and 1.2345 gives 1234.
                int voiceTime = (int) (data.getRecordTime() * 1000.0);
                chatItemVoiceTime.setText(Utils.formatTime((long) voiceTime));
                break;
            case "IMG":
                chatItemVoice.setVisibility(View.GONE);
                chatItemLayoutContent.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.GONE);
                chatItemContentText.setVisibility(View.GONE);
                chatItemLayoutFile.setVisibility(View.GONE);
                chatItemLayoutContact.setVisibility(View.GONE);
                chatItemLayoutLink.setVisibility(View.GONE);
                chatItemContentImage.setVisibility(View.VISIBLE);
                // For images, the message content is the load source handed to Glide. The
                // surrounding content layout is hidden, so only the bubble image shows.
                Glide.with(mContext).load(data.getContent()).apply(DefaultPicUtil.getDefaultCompanyPic()).into(chatItemContentImage);
                break;
            case "file":
                chatItemVoice.setVisibility(View.GONE);
                chatItemContentText.setVisibility(View.GONE);
                chatItemContentImage.setVisibility(View.GONE);
                chatItemVoiceTime.setVisibility(View.GONE);
                chatItemLayoutContent.setVisibility(View.GONE);
                chatItemLayoutContact.setVisibility(View.GONE);
                chatItemLayoutLink.setVisibility(View.GONE);
                chatItemLayoutFile.setVisibility(View.VISIBLE);

                // The name is set outside the try block. If getFileSize or getExtensionName
                // throws, the size and icon keep the defaults set here.
                tvFileName.setText(FileUtils.getFileName(data.getFilepath()));
                // Size and icon are reset before the lookup, so a recycled holder never keeps the
                // previous file's values.
                tvFileSize.setText("");
                ivFileType.setImageResource(R.mipmap.icon_file_other);
                try {
                    tvFileSize.setText(FileUtils.getFileSize(data.getFilepath()));
                    String extensionName = FileUtils.getExtensionName(data.getFilepath());
                    // The extension is compared exactly as returned, with no case folding here. If
                    // it were null, the string switch would throw NullPointerException, which the
                    // catch absorbs, leaving the generic icon.
                    switch (extensionName) {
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

                break;
        }

        //发送动画
        switch (data.getSendState()) {
            case 3://正在发送
                chatItemProgress.setVisibility(View.VISIBLE);
                chatItemFail.setVisibility(View.GONE);
                ll_upload_fail.setVisibility(View.GONE);
                break;
            case 4: //发送失败
                // Failed images get the retry strip, while every other type gets the fail icon.
                // Each case hides the other two indicators, so only one of the three shows.
                if (data.getType().equals("IMG")) {
                    ll_upload_fail.setVisibility(View.VISIBLE);
                    chatItemProgress.setVisibility(View.GONE);
                    chatItemFail.setVisibility(View.GONE);
                } else {
                    chatItemProgress.setVisibility(View.GONE);
                    chatItemFail.setVisibility(View.VISIBLE);
                    ll_upload_fail.setVisibility(View.GONE);
                }
                break;
            case 5: //发送成功
                chatItemProgress.setVisibility(View.GONE);
                chatItemFail.setVisibility(View.GONE);
                ll_upload_fail.setVisibility(View.GONE);
                break;
        }
        //设置监听
        chatItemContentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getSendState() == 5) {
                    onItemClickListener.onImageClick(chatItemContentImage, (Integer) itemView.getTag());
                }
            }
        });
    }

    /**
     * Registers long-press handling once per holder. Long-presses on the image, content bubble and
     * file return true and consume the event. The text long-press returns false, leaving the event
     * unconsumed so the view's own long-click handling can still run.
     */
    public void setItemLongClick() {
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
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies what the view currently displays, via getText, rather than the message
                // bean's content.
                cmb.setText(chatItemContentText.getText().toString());
                T.showShort("已复制到剪切板，快去粘贴吧~");
                return false;
            }
        });
        /** 语音的长按监听 **/
        chatItemLayoutContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onLongClickItem(v, (Integer) itemView.getTag());
                return true;
            }
        });
        //语音点击监听
        chatItemLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the bubble and a tap on the voice icon in setItemClick both call
                // onVoiceClick with the same arguments.
                onItemClickListener.onVoiceClick(chatItemVoice, (Integer) itemView.getTag());
            }
        });
        /** 文件的长按监听 **/
        chatItemLayoutFile.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onLongClickFile(v, (Integer) itemView.getTag());
                return true;
            }
        });

        ll_upload_fail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onImgFailClick(v, (Integer) itemView.getTag());
                // Progress shows at once as feedback. The retry strip itself stays visible until
                // the next setData applies the new send state.
                chatItemProgress.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Registers plain taps once per holder. Each handler forwards the Integer tag position to the
     * matching ChatAdapter listener callback.
     */
    public void setItemClick() {
        //重发某个消息的监听
        chatItemFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image view is passed as the anchor whatever the message type.
                onItemClickListener.onFailClick(chatItemContentImage, (Integer) itemView.getTag());
            }
        });
        //语音点击监听
        chatItemVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onVoiceClick(chatItemVoice, (Integer) itemView.getTag());
            }
        });
        /** 文件的点击监听 **/
        //文件点击监听
        chatItemLayoutFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onFileClick(v, (Integer) itemView.getTag());
            }
        });
        //链接点击监听
        chatItemLayoutLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onLinkClick(v, (Integer) itemView.getTag());
            }
        });
    }
}
