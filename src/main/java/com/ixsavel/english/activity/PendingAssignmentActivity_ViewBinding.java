package com.ixsavel.english.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

/**
 * Binds the pager of PendingAssignmentActivity.
 */
public class PendingAssignmentActivity_ViewBinding implements Unbinder {
  private PendingAssignmentActivity target;

  @UiThread
  public PendingAssignmentActivity_ViewBinding(PendingAssignmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendingAssignmentActivity_ViewBinding(PendingAssignmentActivity target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    PendingAssignmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
  }
}
