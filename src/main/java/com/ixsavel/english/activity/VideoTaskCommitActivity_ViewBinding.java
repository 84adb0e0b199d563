/*
 * Wires the activity's views and click handlers in ButterKnife's generated-binding style. The
 * constructor finds each required view under a root view, casts it into the matching activity
 * field and attaches a debouncing listener that calls the annotated method. The listener views are
 * kept in fields so that unbind can detach them after clearing the activity's fields.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class VideoTaskCommitActivity_ViewBinding implements Unbinder {
  private VideoTaskCommitActivity target;

  private View layoutAddVideoView;

  private View layoutVideoView;

  private View btnCommitView;

  private View ivBackView;

  public VideoTaskCommitActivity_ViewBinding(VideoTaskCommitActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public VideoTaskCommitActivity_ViewBinding(final VideoTaskCommitActivity target, View source) {
    this.target = target;

    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'iv_video'", ImageView.class);
    View layout_add_videoView;
    // Throws if the id is missing, and the description text, naming both the field and the method,
    // becomes part of that error.
    layout_add_videoView = Utils.findRequiredView(source, R.id.layout_add_video, "field 'layout_add_video' and method 'uploadVideo'");
    target.layout_add_video = Utils.castView(layout_add_videoView, R.id.layout_add_video, "field 'layout_add_video'", ConstraintLayout.class);
    layoutAddVideoView = layout_add_videoView;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click's frame has passed, across all such listeners.
    layout_add_videoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadVideo();
      }
    });
    View layout_videoView;
    layout_videoView = Utils.findRequiredView(source, R.id.layout_video, "field 'layout_video' and method 'playVideo'");
    target.layout_video = Utils.castView(layout_videoView, R.id.layout_video, "field 'layout_video'", ConstraintLayout.class);
    layoutVideoView = layout_videoView;
    layout_videoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playVideo();
      }
    });
    View btn_commitView;
    btn_commitView = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'commit'");
    target.btn_commit = Utils.castView(btn_commitView, R.id.btn_commit, "field 'btn_commit'", Button.class);
    btnCommitView = btn_commitView;
    btn_commitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    View view;
    // iv_back has no field, so only its listener is bound, and the view is kept solely so that
    // unbind can remove it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    VideoTaskCommitActivity target = this.target;
    // target is nulled just below, so a second unbind fails here rather than touching cleared
    // state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.tv_name = null;
    target.iv_video = null;
    target.layout_add_video = null;
    target.layout_video = null;
    target.btn_commit = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    layoutAddVideoView.setOnClickListener(null);
    layoutAddVideoView = null;
    layoutVideoView.setOnClickListener(null);
    layoutVideoView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
