/*
 * Connects NewCompanyDetailAct's view fields to the inflated layout with Butter Knife and routes
 * clicks on the back, pager, collect and share views to its OnClick method. The constructor looks
 * up each required view, casts it, keeps the clickable ones in fields and attaches a debouncing
 * listener. unbind reverses this by clearing the activity's fields and removing those listeners.
 */
package com.fentato.job.personal.company.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentato.job.R;
import com.fentato.job.util.magicindicator.MagicIndicator;

public class NewCompanyDetailAct_ViewBinding<T extends NewCompanyDetailAct> implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * Clickable views are kept only so unbind can detach their listeners.
   */
  private View view2131296636;

  private View view2131297574;

  private View view2131296637;

  private View view2131296640;

  @UiThread
  public NewCompanyDetailAct_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: the assignment inside the lookup call captures the found
    // view for the field and listener that follow.
    View view;
    target.iv_cd_back = (ImageView) Utils.castView(view = Utils.findRequiredView(source, R.id.iv_cd_back, "field 'iv_cd_back' and method 'OnClick'"), R.id.iv_cd_back, "field 'iv_cd_back'", ImageView.class);
    view2131296636 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Views with no click method are found and cast in one call; a missing view makes the lookup
    // throw with the given field description.
    target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.view_pager = (ViewPager) Utils.castView(view = Utils.findRequiredView(source, R.id.view_pager, "field 'view_pager' and method 'OnClick'"), R.id.view_pager, "field 'view_pager'", ViewPager.class);
    view2131297574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.iv_cd_collect = (ImageView) Utils.castView(view = Utils.findRequiredView(source, R.id.iv_cd_collect, "field 'iv_cd_collect' and method 'OnClick'"), R.id.iv_cd_collect, "field 'iv_cd_collect'", ImageView.class);
    view2131296637 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.iv_cd_share = (ImageView) Utils.castView(view = Utils.findRequiredView(source, R.id.iv_cd_share, "field 'iv_cd_share' and method 'OnClick'"), R.id.iv_cd_share, "field 'iv_cd_share'", ImageView.class);
    view2131296640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.tv_cd_name = Utils.findRequiredViewAsType(source, R.id.tv_cd_name, "field 'tv_cd_name'", TextView.class);
    target.tv_cd_type = Utils.findRequiredViewAsType(source, R.id.tv_cd_type, "field 'tv_cd_type'", TextView.class);
    target.iv_cd_logo = Utils.findRequiredViewAsType(source, R.id.iv_cd_logo, "field 'iv_cd_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.iv_cd_back = null;
    target.magic_indicator = null;
    target.view_pager = null;
    target.iv_cd_collect = null;
    target.iv_cd_share = null;
    target.tv_cd_name = null;
    target.tv_cd_type = null;
    target.iv_cd_logo = null;

    // Removing the listeners stops the views from holding a reference back to the activity through
    // them.
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
    view2131297574.setOnClickListener(null);
    view2131297574 = null;
    view2131296637.setOnClickListener(null);
    view2131296637 = null;
    view2131296640.setOnClickListener(null);
    view2131296640 = null;

    this.target = null;
  }
}
