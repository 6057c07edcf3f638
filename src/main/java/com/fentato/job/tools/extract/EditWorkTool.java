/*
 * Helpers behind a work-experience edit form: the industry, begin-date and end-date dialogs write
 * the picked value into a Work and show it on a MyEditItem. JudageResult and initSaveData fill the
 * static skill lists listId and listName and draw them as clickable labels that remove entries.
 * saveload copies the form fields and those lists back into the Work and hands it to
 * SPUtil.saveWork. The lists are shared state between these calls: saveload reads whatever the
 * last JudageResult, initSaveData or label click left there, so ids and names must stay at
 * matching positions.
 */
package com.fentato.job.tools.extract;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.widgets.MyDateDialog;
import com.fentato.job.common.widgets.MyEditItem;
import com.fentato.job.common.widgets.MyInputItem;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.personal.mine.bean.Work;
import com.fentato.job.tools.SQLiteUtils;
import com.fentato.job.util.SPKey;
import com.fentato.job.util.SPUtil;
import com.fentato.job.util.T;
import com.fentato.job.util.labels.LabelsView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 编辑工作经历相关业务
 */

public class EditWorkTool {

    /**
     * Skill ids kept position for position with listName; replaced by initSaveData or by a
     * matching JudageResult, and shortened in step with listName by label clicks.
     */
    public static ArrayList<String> listId;
    /**
     * Rebuilt as an empty map on every JudageResult call and filled only for a matching result; it
     * holds the same list objects, so later label removals show through it.
     */
    public static Map<String, ArrayList<String>> listMap;
    public static ArrayList<String> listName;
    /**
     * Set only by showBeginDataDialog; showEndDataDialog reads the work's own begin date. Being static, it keeps
     * the last begin date confirmed anywhere until the process ends, and stays null until one is
     * confirmed.
     */
    public static String startDate;

    /**
     * Reads the dictionary id named "industry" and offers its codes; if that lookup returns null
     * no dialog opens. mData may be null, and then only the item's text changes.
     */
    public static void showIndustryDialog(Context context, Work mData, MyEditItem mei_resume_industry) {
        SQLiteUtils instance = SQLiteUtils.getInstance();
        String industryTypeId = instance.selectDicIdbyName("industry");
        if (industryTypeId == null) {
            return;
        }
        List<DicCode> educationList = instance.selectDicCodebyCodeId(industryTypeId);
        MyPickDialog pickDialog = new MyPickDialog(context, R.style.MyDialog);
        pickDialog.setMyTitle("选择行业");
        // Preselects the work's current industry name.
        if (mData != null)
            pickDialog.setCheckData(mData.getIndustryName());
        pickDialog.setData(educationList);
        pickDialog.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int index) {
                // The index refers to the same list passed to setData, so id and name come from
                // one entry.
                DicCode dicCode = educationList.get(index);
                if (mData != null) {
                    mData.setIndustry(educationList.get(index).getId());
                    mData.setIndustryName(educationList.get(index).getName());
                }
                mei_resume_industry.setRightText(educationList.get(index).getName());
            }
        });
        pickDialog.show();
    }

    /**
     * Lets the end date be picked with the "now" option enabled. The choice is saved only if it is
     * not before the begin date held by mData.
     */
    public static void showEndDataDialog(Context context, Work mData, MyEditItem mei_resume_quit) {
        // Unlike showIndustryDialog, mData must be non-null here because its end and begin dates
        // are read.
        MyDateDialog myDateDialog = new MyDateDialog(context, R.style.MyDialog);
        myDateDialog.setNowEnable(true);
        myDateDialog.setCheckedData(mData.getEndDate());
        myDateDialog.setYesOnclickListener(new MyDateDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(String data, String data2, String data3) {
                String startDate = mData.getBeginDate();
                // A begin date that is empty or "至今" skips the order check, so any end date is
                // accepted.
                if (!TextUtils.isEmpty(startDate) && !"至今".equals(startDate)) {
                    // Both dates are compared as year-month; a begin month later than the picked
                    // month shows a toast and returns before anything is saved, while the same
                    // month gives equal times and passes.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
                    try {
                        long start = simpleDateFormat.parse(startDate).getTime();

                        long end = simpleDateFormat.parse(data).getTime();
                        if (start > end) {
                            T.showShort("开始时间不能大于结束时间");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                mData.setEndDate(data);
                mei_resume_quit.setRightText(data);
            }
        });
        myDateDialog.show();
    }

    /**
     * Accepts any begin date; the begin-before-end rule is checked only when the end date is
     * picked.
     */
    public static void showBeginDataDialog(Context context, Work mData, MyEditItem mei_resume_entry) {
        MyDateDialog myDateDialog = new MyDateDialog(context, R.style.MyDialog);
        myDateDialog.setCheckedData(mData.getBeginDate());
        myDateDialog.setYesOnclickListener(new MyDateDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(String data, String data2, String data3) {
                // Writes the static startDate as well as the work's own begin date.
                startDate = data;
                mData.setBeginDate(data);
                mei_resume_entry.setRightText(data);
            }
        });
        myDateDialog.show();
    }

    /**
     * 获得返回的技能标签
     */
    public static Map<String, ArrayList<String>> JudageResult(int requestCode, int resultCode, Intent data, LabelsView lv_rp_labels) {

        // Because the map is new each call, a non-matching request returns an empty map while
        // listId and listName keep their earlier values.
        listMap = new ArrayMap<>();

        // Only request code 500 with result code 600 updates the lists; data and its extras must
        // be non-null then.
        if (requestCode == 500 && resultCode == 600) {
            listId = data.getExtras().getStringArrayList("listId");
            listMap.put("listId", listId);
            listName = data.getStringArrayListExtra("listName");
            listMap.put("listName", listName);

            lv_rp_labels.setIndicator(true);

            // Missing or empty names clear the labels and install no click listener.
            if (listName == null || listName.size() == 0) {
                lv_rp_labels.setLabels(null);

            } else {
                lv_rp_labels.setLabels(listName, new LabelsView.LabelTextProvider<String>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int position, String data) {
                        // Each label shows its name followed by " ×".
                        return data + " ×";
                    }
                });
                lv_rp_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView textView, Object o, int position) {
                        // The last remaining label cannot be removed; a toast asks to keep at
                        // least one.
                        if (listName.size() == 1) {
                            T.showShort("至少保留一个标签");
                        } else {
                            // The same index is removed from both lists to keep them aligned; with
                            // names [a,b,c], clicking position 1 leaves [a,c], drops the second
                            // id, and the labels are redrawn from the shorter list.
                            listId.remove(position);
                            listName.remove(position);
                            lv_rp_labels.setLabels(listName, new LabelsView.LabelTextProvider<String>() {
                                @Override
                                public CharSequence getLabelText(TextView textView, int position, String data) {
                                    return data + " ×";
                                }
                            });
                        }
                    }
                });
            }
        }

        return listMap;
    }

    /**
     * Restores a draft from SPUtil keys; each value is applied only when non-empty. Company,
     * department, project name and description go only into the widgets, and saveload later reads
     * them back from there.
     */
    public static Work initSaveData(Work mWork, MyInputItem mei_resume_company, MyInputItem mei_resume_department, MyEditItem mei_resume_industry, MyEditItem mei_resume_entry, MyEditItem mei_resume_quit, MyInputItem mei_resume_project_name, EditText et_rp_project_note, LabelsView lv_rp_labels, String resumeId) {
        if (mWork == null) {
            mWork = new Work();
        }
        // A stored id makes the work target that record.
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getId, ""))) {
            mWork.setId(SPUtil.gets(SPKey.getId, ""));
        }
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getCompany, ""))) {
            mei_resume_company.setRightText(SPUtil.gets(SPKey.getCompany, ""));
        }
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getDepartment, ""))) {
            mei_resume_department.setRightText(SPUtil.gets(SPKey.getDepartment, ""));
        }
        // The industry id is copied only when the industry name is stored, since the name gates
        // both.
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getIndustryName, ""))) {
            mei_resume_industry.setRightText(SPUtil.gets(SPKey.getIndustryName, ""));
            mWork.setIndustry(SPUtil.gets(SPKey.getIndustry, ""));
        }

        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getBeginDate, ""))) {
            mei_resume_entry.setRightText(SPUtil.gets(SPKey.getBeginDate, ""));
            mWork.setBeginDate(SPUtil.gets(SPKey.getBeginDate, ""));
        }
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getEndDate, ""))) {
            mei_resume_quit.setRightText(SPUtil.gets(SPKey.getEndDate, ""));
            mWork.setEndDate(SPUtil.gets(SPKey.getEndDate, ""));
        }
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getProjName, ""))) {
            mei_resume_project_name.setRightText(SPUtil.gets(SPKey.getProjName, ""));
        }
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getWorkDesc, ""))) {
            et_rp_project_note.setText(SPUtil.gets(SPKey.getWorkDesc, ""));
        }
        // Both skill strings are gated on the name string alone.
        if (!TextUtils.isEmpty(SPUtil.gets(SPKey.getSkillName, ""))) {
            mWork.setSkillId(SPUtil.gets(SPKey.getSkillId, ""));
            mWork.setSkillName(SPUtil.gets(SPKey.getSkillName, ""));

            // Both strings are comma-separated; "a,b" and "1,2" give names [a,b] and ids [1,2],
            // and positions line up only if both hold the same count.
            String[] split = SPUtil.gets(SPKey.getSkillName, "").split(",");
            listName = new ArrayList<>(Arrays.asList(split));

            String[] split1 = SPUtil.gets(SPKey.getSkillId, "").split(",");
            listId = new ArrayList<>(Arrays.asList(split1));

            // A value made only of commas splits to an empty array, which clears the labels here.
            if (listName == null || listName.size() == 0) {
                lv_rp_labels.setLabels(null);

            } else {
                lv_rp_labels.setLabels(listName, new LabelsView.LabelTextProvider<String>() {
                    @Override
                    public CharSequence getLabelText(TextView textView, int position, String data) {
                        return data + " ×";
                    }
                });
                lv_rp_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView textView, Object o, int position) {
                        if (listName.size() == 1) {
                            T.showShort("至少保留一个标签");
                        } else {
                            listId.remove(position);
                            listName.remove(position);
                            lv_rp_labels.setLabels(listName, new LabelsView.LabelTextProvider<String>() {
                                @Override
                                public CharSequence getLabelText(TextView textView, int position, String data) {
                                    return data + " ×";
                                }
                            });
                        }
                    }
                });
            }
        }
        // resumeId is set on every call, overriding any value on the passed work.
        mWork.setResumeId(resumeId);
        return mWork;
    }

    /**
     * Widget text overwrites the work's company, department, project name and description; the
     * description alone is trimmed.
     */
    public static void saveload(Work mData, MyInputItem mei_resume_company, MyInputItem mei_resume_department, MyInputItem mei_resume_project_name, EditText et_rp_project_note) {
        mData.setCompany(mei_resume_company.getText());
        mData.setDepartment(mei_resume_department.getText());
        mData.setProjName(mei_resume_project_name.getText());
        mData.setWorkDesc(et_rp_project_note.getText().toString().trim());
        // With no ids, the work's skill fields stay as initSaveData or earlier code left them.
        if (listId != null && listId.size() > 0) {
            // listName is indexed with listId's positions, so it must be at least as long.
            if (listId.size() == 1) {
                mData.setSkillId(listId.get(0));
                mData.setSkillName(listName.get(0));
            } else if (listId.size() != 0) {
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer stringBuffer1 = new StringBuffer();
                // Joins without a trailing comma, so ids [1,2,3] become "1,2,3", the format
                // initSaveData splits back apart.
                for (int i = 0; i < listId.size(); i++) {
                    if (i == listId.size() - 1) {
                        stringBuffer.append(listId.get(i));
                        stringBuffer1.append(listName.get(i));
                    } else {
                        stringBuffer.append(listId.get(i)).append(",");
                        stringBuffer1.append(listName.get(i)).append(",");
                    }
                }
                mData.setSkillId(stringBuffer.toString());
                mData.setSkillName(stringBuffer1.toString());
            }
        }

        if (mData != null) {
            SPUtil.saveWork(mData);
        }
    }
}
