/*
 * Connects SelectTypeActivity's two title text views and routes clicks on its two type layouts to
 * the activity's jump method, following Butter Knife's Unbinder contract. The constructor looks up
 * every view under the given root and fails if any is absent. unbind clears the same fields and
 * listeners, and works only once per instance.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class SelectTypeActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private SelectTypeActivity target;

  private View layoutTypeReadView;

  private View layoutTypeVideoView;

  @UiThread
  public SelectTypeActivity_ViewBinding(SelectTypeActivity target) {
    // With no root given, the activity window's decor view is used, so ids are looked up across
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectTypeActivity_ViewBinding(final SelectTypeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title_read = Utils.findRequiredViewAsType(source, R.id.tv_title_read, "field 'tv_title_read'", TextView.class);
    target.tv_title_video = Utils.findRequiredViewAsType(source, R.id.tv_title_video, "field 'tv_title_video'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_type_read, "method 'jump'");
    layoutTypeReadView = view;
    // Both layouts call the same jump method, which gets the clicked view; that view is what tells
    // the read and video layouts apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_type_video, "method 'jump'");
    layoutTypeVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectTypeActivity target = this.target;
    // A second unbind on the same instance throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title_read = null;
    target.tv_title_video = null;

    // Removing the listeners drops the anonymous objects that capture target, so the views no
    // longer reach the activity.
    layoutTypeReadView.setOnClickListener(null);
    layoutTypeReadView = null;
    layoutTypeVideoView.setOnClickListener(null);
    layoutTypeVideoView = null;
  }
}
