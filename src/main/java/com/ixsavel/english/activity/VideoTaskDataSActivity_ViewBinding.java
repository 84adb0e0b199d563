/*
 * Binds VideoTaskDataSActivity's three annotated view fields through ButterKnife. Each view is
 * looked up by id, and binding fails at once if one is missing or of the wrong type; unbind clears
 * the fields again.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class VideoTaskDataSActivity_ViewBinding implements Unbinder {
  private VideoTaskDataSActivity target;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run.
   */
  public VideoTaskDataSActivity_ViewBinding(VideoTaskDataSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoTaskDataSActivity_ViewBinding(VideoTaskDataSActivity target, View source) {
    this.target = target;

    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    target.tv_task_commit = Utils.findRequiredViewAsType(source, R.id.tv_task_commit, "field 'tv_task_commit'", TextView.class);
    target.tv_commit_num = Utils.findRequiredViewAsType(source, R.id.tv_commit_num, "field 'tv_commit_num'", TextView.class);
  }

  /**
   * A second call throws, since target is nulled on the first.
   */
  @Override
  public void unbind() {
    VideoTaskDataSActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_data = null;
    target.tv_task_commit = null;
    target.tv_commit_num = null;
  }
}
