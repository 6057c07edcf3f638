/*
 * Three pickers for a job posting form, for experience, salary and education, all following the
 * same steps. Each resolves a dictionary id by name in the local SQLite store, loads that
 * dictionary's codes, and shows a MyPickDialog titled for the field with the current name passed
 * in. On confirmation it writes the chosen name to the TextView and both id and name into the
 * PositionDetail. If the dictionary name has no id, the method returns and no dialog appears.
 */
package com.fentato.job.tools.extract;

import android.content.Context;
import android.widget.TextView;

import com.fentato.job.R;
import com.fentato.job.common.bean.DicCode;
import com.fentato.job.common.widgets.MyPickDialog;
import com.fentato.job.personal.position.bean.PositionDetail;
import com.fentato.job.tools.SQLiteUtils;

import java.util.List;

/**
 * 发布职位所调用的方法（工作经验、学历、薪资）
 */

public class ReleasePostionTool {
    public static void showWorkingLifeDialog(Context context, final PositionDetail mPositionDetail, final TextView tv_rp_experience){

        final SQLiteUtils sql = SQLiteUtils.getInstance();

        String dicId = sql.selectDicIdbyName("expirences");
        // A null id stops here, before any dialog is built, so the TextView and the detail stay as
        // they were.
        if(dicId==null)return;
        final List<DicCode> expirencesList= sql.selectDicCodebyCodeId(dicId);


        MyPickDialog d = new MyPickDialog(context, R.style.MyDialog);
        d.setMyTitle("工作经验");
        d.setCheckData(mPositionDetail.getExpirenceName());
        d.setData(expirencesList);
        d.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                // position indexes the same expirencesList handed to setData, so the text, id and
                // name all come from one entry.
                tv_rp_experience.setText(expirencesList.get(position).getName());
                mPositionDetail.setExpirence(expirencesList.get(position).getId());
                mPositionDetail.setExpirenceName(expirencesList.get(position).getName());
            }
        });
        d.show();
    }

    public static void showSalaryDialog(Context context, final PositionDetail mPositionDetail, final TextView tv_rp_salary){

        final SQLiteUtils sql = SQLiteUtils.getInstance();

        String dicId = sql.selectDicIdbyName("sales");
        // Same early return when the "sales" dictionary has no id.
        if(dicId==null)return;
        final List<DicCode> salaryList = sql.selectDicCodebyCodeId(dicId);

        MyPickDialog d = new MyPickDialog(context, R.style.MyDialog);
        d.setMyTitle("薪资待遇");
        d.setCheckData(mPositionDetail.getSalarName());
        d.setData(salaryList);
        d.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                tv_rp_salary.setText(salaryList.get(position).getName());
                // The code id goes to setSalar and the display name to setSalarName, both taken
                // from the same entry.
                mPositionDetail.setSalar(salaryList.get(position).getId());
                mPositionDetail.setSalarName(salaryList.get(position).getName());
            }
        });
        d.show();
    }

    public static void showEducationDialog(Context context, final PositionDetail mPositionDetail, final TextView tv_rp_education){

        final SQLiteUtils sql = SQLiteUtils.getInstance();

        String dicId = sql.selectDicIdbyName("degree");
        // When the "degree" dictionary has no id, the method returns without a dialog.
        if(dicId==null)return;
        final List<DicCode> educationList= sql.selectDicCodebyCodeId(dicId);

        MyPickDialog d = new MyPickDialog(context, R.style.MyDialog);
        d.setMyTitle("学历要求");
        d.setCheckData(mPositionDetail.getDegreeName());
        d.setData(educationList);
        d.setYesOnclickListener(new MyPickDialog.OnYesOnclickListener() {
            @Override
            public void onYesOnclick(int position) {
                tv_rp_education.setText(educationList.get(position).getName());
                mPositionDetail.setDegree(educationList.get(position).getId());
                mPositionDetail.setDegreeName(educationList.get(position).getName());
            }
        });
        d.show();
    }

}
