/*
 * Connects VideoTaskDetailSActivity's annotated view fields to views found by id under a root
 * view, and routes btn_do clicks to doWork. The constructor looks up each id and assigns the
 * field, failing if a required view is missing or has the wrong type. unbind reverses this: it
 * clears every field and the click listener so the views are not held after teardown. A binding
 * can be unbound only once.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class VideoTaskDetailSActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound. unbind uses null as the already-cleared marker.
   */
  private VideoTaskDetailSActivity target;

  /**
   * Kept so unbind can remove the click listener set in the constructor.
   */
  private View btnDoView;

  @UiThread
  public VideoTaskDetailSActivity_ViewBinding(VideoTaskDetailSActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTaskDetailSActivity_ViewBinding(final VideoTaskDetailSActivity target, View source) {
    this.target = target;

    target.card_bg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'card_bg'", ConstraintLayout.class);
    target.layout_status = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layout_status'", ConstraintLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.layout_score = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layout_score'", ConstraintLayout.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.iv_great = Utils.findRequiredViewAsType(source, R.id.iv_great, "field 'iv_great'", ImageView.class);
    target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
    target.iv_teacher_header = Utils.findRequiredViewAsType(source, R.id.iv_teacher_header, "field 'iv_teacher_header'", ImageView.class);
    target.tv_teacher_voice = Utils.findRequiredViewAsType(source, R.id.tv_teacher_voice, "field 'tv_teacher_voice'", Button.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    View view = Utils.findRequiredView(source, R.id.btn_do, "field 'btn_do' and method 'doWork'");
    target.btn_do = Utils.castView(view, R.id.btn_do, "field 'btn_do'", Button.class);
    btnDoView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // calls doWork once rather than opening the submit screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doWork();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoTaskDetailSActivity target = this.target;
    // A second unbind throws here instead of carrying on with fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_bg = null;
    target.layout_status = null;
    target.iv_status = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_class = null;
    target.tv_class_time = null;
    target.tv_description = null;
    target.layout_score = null;
    target.tv_level = null;
    target.iv_great = null;
    target.tv_check = null;
    target.iv_teacher_header = null;
    target.tv_teacher_voice = null;
    target.list_data = null;
    target.btn_do = null;

    // Removing the listener stops the button from calling into the released activity.
    btnDoView.setOnClickListener(null);
    btnDoView = null;
  }
}
