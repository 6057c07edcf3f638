/*
 * Shows skill tags in sections through BaseSectionQuickAdapter: header beans show a title, and the
 * other beans wrap a ScrollItemBean shown as a tag. A checked list, compared by id, decides which
 * tags are drawn as checked. Tapping a tag toggles it, up to five. Each toggle also mirrors the
 * choice in the data, either inserting the tapped bean at index 1 or removing its copy from index
 * 1 onward, and reports the item type and new state to the ChangeListener, which must be set
 * before any tap. resetList removes those copies and empties the checked list.
 */
package com.fentato.job.common.act.modules.skill;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fentato.job.R;
import com.fentato.job.util.T;

import java.util.ArrayList;
import java.util.List;

public class ScrollRightAdapter extends BaseSectionQuickAdapter<ScrollBean, BaseViewHolder> {

    private ChangeListener mChangeListener;

    /**
     * Selected tags. setCheckedList swaps in the caller's list by reference and getCheckedList
     * returns this same list, so the adapter and its caller see each other's edits.
     */
    private List<ScrollBean.ScrollItemBean> checkedId=new ArrayList<>();

    public ScrollRightAdapter(int layoutResId, int sectionHeadResId, List<ScrollBean> data) {
        super(layoutResId, sectionHeadResId, data);

    }

    public void setCheckedList(List<ScrollBean.ScrollItemBean> checkedList) {
        checkedId = checkedList;
    }

    public void setChangeListener(ChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ScrollBean item) {
        helper.setText(R.id.right_title, item.header);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ScrollBean item) {
        final ScrollBean.ScrollItemBean t = item.t;
        helper.setText(R.id.right_text, t.getText());
        boolean isChecked=false;
        // A tag counts as checked when any entry has an equal id, even if it is a different bean
        // instance.
        for(int i=0;i<checkedId.size();i++){
            if(t.getId().equals(checkedId.get(i).getId())){
                isChecked=true;
            }
        }
        if (isChecked) {
            helper.getView(R.id.right_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_selector_check));
            ((TextView) helper.getView(R.id.right_text)).setTextColor(mContext.getResources().getColor(R.color.theme_color));

        } else {
            helper.getView(R.id.right_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_selector_uncheck));
            ((TextView) helper.getView(R.id.right_text)).setTextColor(mContext.getResources().getColor(R.color.txt_theme));
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExitId = false;
                // Unchecks a tag that is already selected. Because each check inserts its bean at
                // index 1, the copies of the selected tags sit at positions 1 through
                // checkedId.size(); with three tags checked, j runs over 1, 2 and 3 to find and
                // remove the tapped tag's copy.
                for (int i = 0; i < checkedId.size(); i++) {
                    if (t.getId().equals(checkedId.get(i).getId())) {
                        helper.getView(R.id.right_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_selector_uncheck));
                        ((TextView) helper.getView(R.id.right_text)).setTextColor(mContext.getResources().getColor(R.color.txt_theme));
                        for (int j = 1; j < checkedId.size()+1; j++) {
                            if (mData.get(j).t.getId().equals(t.getId())) {
                                // The listener receives the item's getType() value and false
                                // before the copy and the checked entry are removed.
                                mChangeListener.change(mData.get(j).t.getType(),false);
                                mData.remove(j);
                                checkedId.remove(i);
                                break;
                            }
                        }
                        isExitId = true;
                    }
                }

                if (!isExitId) {
                    // A size above 4 means five tags are already checked, so a sixth is refused
                    // with a toast and nothing changes.
                    if (checkedId.size() > 4) {
                        T.showShort("最多选择五个标签");
                        return;
                    }
                    helper.getView(R.id.right_text).setBackground(mContext.getResources().getDrawable(R.drawable.bg_selector_check));
                    ((TextView) helper.getView(R.id.right_text)).setTextColor(mContext.getResources().getColor(R.color.theme_color));
                    checkedId.add(t);
                    // The whole section bean is inserted at index 1, so the chosen tag is also
                    // shown near the top; the removal loops above and in resetList depend on this
                    // position.
                    mData.add(1,item);
                    mChangeListener.change(item.t.getType(),true);
                }
                // A full refresh rebinds every row, which redraws all checked states and brings
                // the inserted or removed copies on screen.
                notifyDataSetChanged();
            }
        });
    }


    /**
     * For each checked tag, removes the first bean from index 1 onward whose id matches. No
     * ChangeListener calls are made, so per-section counts kept elsewhere, such as
     * SkillLeftAdapter's, need their own reset.
     */
    public void resetList() {
        for (int i = 0; i < checkedId.size(); i++) {
            for (int j = 1; j < mData.size()+1; j++) {
                if (mData.get(j).t.getId().equals(checkedId.get(i).getId())) {
                    mData.remove(j);
                    break;
                }
            }
        }
        checkedId.clear();
        notifyDataSetChanged();
    }

    public List<ScrollBean.ScrollItemBean> getCheckedList(){
        return checkedId;
    }

    //选中改变接口
    public interface ChangeListener {
        void change(String itemHeader,boolean isChecked);
    }


}
