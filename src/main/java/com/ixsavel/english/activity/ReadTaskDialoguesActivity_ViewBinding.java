package com.ixsavel.english.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixsavel.english.R;
import com.ixsavel.english.widget.NoScrollViewPager;

/**
 * Binds the tabs, the pager and the submit button of ReadTaskDialoguesActivity; the
 * submit button also routes its clicks to submit().
 */
public class ReadTaskDialoguesActivity_ViewBinding implements Unbinder {
  private ReadTaskDialoguesActivity target;

  private View tvSubmitView;

  @UiThread
  public ReadTaskDialoguesActivity_ViewBinding(ReadTaskDialoguesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadTaskDialoguesActivity_ViewBinding(final ReadTaskDialoguesActivity target, View source) {
    this.target = target;

    View view;
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'submit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    ReadTaskDialoguesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tablayout = null;
    target.viewpager = null;
    target.tv_submit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
