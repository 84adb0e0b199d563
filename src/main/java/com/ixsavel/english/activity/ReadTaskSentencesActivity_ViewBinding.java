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
 * Binds the pager, the tabs and the submit button of ReadTaskSentencesActivity; the
 * submit button also routes its clicks to submit().
 */
public class ReadTaskSentencesActivity_ViewBinding implements Unbinder {
  private ReadTaskSentencesActivity target;

  private View tvSubmitView;

  @UiThread
  public ReadTaskSentencesActivity_ViewBinding(ReadTaskSentencesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadTaskSentencesActivity_ViewBinding(final ReadTaskSentencesActivity target, View source) {
    this.target = target;

    View view;
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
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
    ReadTaskSentencesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tablayout = null;
    target.tv_submit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
