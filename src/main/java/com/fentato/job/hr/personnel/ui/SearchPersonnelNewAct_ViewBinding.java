/*
 * Binds the views of a SearchPersonnelNewAct layout into the activity's fields and sends taps on
 * six of them to the activity's OnClick method. The constructor looks up each view in source,
 * casts it to the field's type and, for the clickable ones, installs a DebouncingOnClickListener
 * that forwards the tapped view to target.OnClick. Each clickable view is also kept in a
 * view2131... field, because unbind needs those views again to detach their listeners. The
 * constructor must run before the activity touches any bound field, and unbind may run only once;
 * a second call throws.
 */
package com.fentato.job.hr.personnel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.StatePage;
import com.fentato.job.util.labels.LabelsView;
import com.fentato.job.util.refreshlayout.SmartRefreshLayout;

public class SearchPersonnelNewAct_ViewBinding<T extends SearchPersonnelNewAct> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; unbind treats a null here as proof
   * that the bindings were already released.
   */
  protected T target;

  /**
   * This and the other view2131... fields exist only so unbind can reach the clickable views and
   * take their listeners off; they are not exposed to the activity.
   */
  private View view2131296684;

  private View view2131297493;

  private View view2131297511;

  private View view2131297509;

  private View view2131297512;

  private View view2131297249;

  @UiThread
  public SearchPersonnelNewAct_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_search_delete, "field 'iv_search_delete' and method 'OnClick'");
    target.iv_search_delete = Utils.castView(view, R.id.iv_search_delete, "field 'iv_search_delete'", ImageView.class);
    view2131296684 = view;
    // The anonymous listener captures the final target, so the view holds a reference to the
    // activity until unbind removes this listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.et_search_input = Utils.findRequiredViewAsType(source, R.id.et_search_input, "field 'et_search_input'", EditText.class);
    target.ll_sp_recommend = Utils.findRequiredViewAsType(source, R.id.ll_sp_recommend, "field 'll_sp_recommend'", LinearLayout.class);
    target.ll_sp_result = Utils.findRequiredViewAsType(source, R.id.ll_sp_result, "field 'll_sp_result'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_address, "field 'tv_search_address' and method 'OnClick'");
    target.tv_search_address = Utils.castView(view, R.id.tv_search_address, "field 'tv_search_address'", TextView.class);
    view2131297493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sp_type, "field 'tv_sp_type' and method 'OnClick'");
    target.tv_sp_type = Utils.castView(view, R.id.tv_sp_type, "field 'tv_sp_type'", TextView.class);
    view2131297511 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.ll_sp_select = Utils.findRequiredViewAsType(source, R.id.ll_sp_select, "field 'll_sp_select'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_sp_selector, "field 'tv_sp_selector' and method 'OnClick'");
    target.tv_sp_selector = Utils.castView(view, R.id.tv_sp_selector, "field 'tv_sp_selector'", TextView.class);
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sp_type_2, "field 'tv_sp_type_2' and method 'OnClick'");
    target.tv_sp_type_2 = Utils.castView(view, R.id.tv_sp_type_2, "field 'tv_sp_type_2'", TextView.class);
    view2131297512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.lv_sp_recommend = Utils.findRequiredViewAsType(source, R.id.lv_sp_recommend, "field 'lv_sp_recommend'", LabelsView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.srl_list = Utils.findRequiredViewAsType(source, R.id.srl_list, "field 'srl_list'", SmartRefreshLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RecyclerView.class);
    target.sp_state = Utils.findRequiredViewAsType(source, R.id.sp_state, "field 'sp_state'", StatePage.class);
    target.tv_caitab = Utils.findRequiredViewAsType(source, R.id.tv_caitab, "field 'tv_caitab'", TextView.class);
    // The cancel view is clickable but has no activity field, so the only reference kept to it is
    // view2131297249.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'OnClick'");
    view2131297249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice lands here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_search_delete = null;
    target.et_search_input = null;
    target.ll_sp_recommend = null;
    target.ll_sp_result = null;
    target.tv_search_address = null;
    target.tv_sp_type = null;
    target.ll_sp_select = null;
    target.tv_sp_selector = null;
    target.tv_sp_type_2 = null;
    target.lv_sp_recommend = null;
    target.ll_content = null;
    target.srl_list = null;
    target.rl_list = null;
    target.sp_state = null;
    target.tv_caitab = null;

    // Detaching each listener drops the views' references to target held by the anonymous
    // listeners; nulling the fields alone would not remove them.
    view2131296684.setOnClickListener(null);
    view2131296684 = null;
    view2131297493.setOnClickListener(null);
    view2131297493 = null;
    view2131297511.setOnClickListener(null);
    view2131297511 = null;
    view2131297509.setOnClickListener(null);
    view2131297509 = null;
    view2131297512.setOnClickListener(null);
    view2131297512 = null;
    view2131297249.setOnClickListener(null);
    view2131297249 = null;

    this.target = null;
  }
}
