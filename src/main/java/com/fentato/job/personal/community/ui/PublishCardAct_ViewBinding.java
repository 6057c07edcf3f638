/*
 * Connects PublishCardAct's view fields and submit click to the inflated layout. The constructor
 * looks up each required view by id and stores it on the target. It then gives the submit view a
 * debouncing listener that forwards to target.OnClick. unbind reverses this by nulling the fields
 * and the listener, and can run only once.
 */
package com.fentato.job.personal.community.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.common.widgets.CustomActionBar;
import com.fentato.job.common.widgets.LastInputEditText;

public class PublishCardAct_ViewBinding<T extends PublishCardAct> implements Unbinder {
  protected T target;

  private View view2131297429;

  @UiThread
  public PublishCardAct_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not of the given class. The quoted
    // name is used in that error message.
    target.cab_title = Utils.findRequiredViewAsType(source, R.id.cab_title, "field 'cab_title'", CustomActionBar.class);
    target.et_title_theme = Utils.findRequiredViewAsType(source, R.id.et_title_theme, "field 'et_title_theme'", LastInputEditText.class);
    target.et_publish_text = Utils.findRequiredViewAsType(source, R.id.et_publish_text, "field 'et_publish_text'", LastInputEditText.class);
    target.id_editor_detail_font_count = Utils.findRequiredViewAsType(source, R.id.id_editor_detail_font_count, "field 'id_editor_detail_font_count'", TextView.class);
    view2131297429 = Utils.findRequiredView(source, R.id.tv_option_submit, "method 'OnClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a rapid second tap does not reach OnClick.
    view2131297429.setOnClickListener(new DebouncingOnClickListener() {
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
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cab_title = null;
    target.et_title_theme = null;
    target.et_publish_text = null;
    target.id_editor_detail_font_count = null;

    view2131297429.setOnClickListener(null);
    view2131297429 = null;

    this.target = null;
  }
}
