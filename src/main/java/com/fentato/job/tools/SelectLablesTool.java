/*
 * Wires two LabelsView widgets into a picker that moves DicCode items between a selected list and
 * a candidate list. currentlables is drawn in lv_rp_labels with a trailing " ×", and lables is
 * drawn in lv_rp_labels_checkable. Tapping a label in either view moves that item to the other
 * list and redraws both views from the lists. The click listeners change both caller-owned lists
 * in place, so after any tap they hold the current selection and the remaining candidates, with at
 * most 8 items selected.
 */
package com.fentato.job.tools;

import android.view.View;
import android.widget.TextView;

import com.fentato.job.common.bean.DicCode;
import com.fentato.job.util.T;
import com.fentato.job.util.labels.LabelsView;

import java.util.List;

public class SelectLablesTool {
    public static void selectLables(final List<DicCode> currentlables, final List<DicCode> lables, final LabelsView lv_rp_labels,
                                    final LabelsView lv_rp_labels_checkable){

        lv_rp_labels.setIndicator(true);
        // A null or empty selection skips the first render, so lv_rp_labels keeps whatever
        // visibility and labels it already had; the candidate view below is rendered in every
        // case.
        if(currentlables!=null&&currentlables.size()!=0) {
            lv_rp_labels.setVisibility(View.VISIBLE);
            lv_rp_labels.setLabels(currentlables, new LabelsView.LabelTextProvider<DicCode>() {
                @Override
                public CharSequence getLabelText(TextView label, int position, DicCode dicCode) {
                    return dicCode.getName()+" ×";
                }
            });
        }

        lv_rp_labels_checkable.setIndicator(true);
        lv_rp_labels_checkable.setLabels(lables, new LabelsView.LabelTextProvider<DicCode>() {
            @Override
            public CharSequence getLabelText(TextView label, int position, DicCode dicCode) {
                return dicCode.getName();
            }
        });


        lv_rp_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // position indexes currentlables because the view is redrawn from that list after
                // each change; the tapped item goes to the end of the candidates.
                lables.add(currentlables.get(position));
                currentlables.remove(currentlables.get(position));


                lv_rp_labels.setVisibility(View.VISIBLE);
                lv_rp_labels.setLabels(currentlables, new LabelsView.LabelTextProvider<DicCode>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, DicCode dicCode) {
                        return dicCode.getName()+" ×";
                    }
                });


                lv_rp_labels_checkable.setLabels(lables, new LabelsView.LabelTextProvider<DicCode>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, DicCode dicCode) {
                        return dicCode.getName();
                    }
                });
            }
        });

        lv_rp_labels_checkable.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                // The cap is checked before adding: with 8 already selected, a candidate tap only
                // calls T.showShort and nothing moves.
                if(currentlables.size()==8){
                    T.showShort("最多选择8个标签");
                }else{
                    // A candidate already present in the selection is ignored, so a duplicate in
                    // lables cannot be selected twice.
                    if(!currentlables.contains(lables.get(position))) {
                        lv_rp_labels.setVisibility(View.VISIBLE);
                        currentlables.add(lables.get(position));
                        lables.remove(lables.get(position));
                        lv_rp_labels.setLabels(currentlables, new LabelsView.LabelTextProvider<DicCode>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, DicCode dicCode) {
                                return dicCode.getName() + " ×";
                            }
                        });
                        lv_rp_labels_checkable.setLabels(lables, new LabelsView.LabelTextProvider<DicCode>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, DicCode dicCode) {
                                return dicCode.getName();
                            }
                        });
                    }
                }
            }
        });
    }
}
