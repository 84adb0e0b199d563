/*
 * Connects VideoTaskDataTActivity to its layout through ButterKnife. Seven view fields are looked
 * up by id, and both the title text and the arrow icon of each sort column get a click listener
 * for the same handler. The four clickable views are kept here so unbind can detach their
 * listeners after clearing the activity's fields.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class VideoTaskDataTActivity_ViewBinding implements Unbinder {
  private VideoTaskDataTActivity target;

  /**
   * Held only for unbind. Each listener captures target, so clearing the listeners removes the
   * views' reference to the activity.
   */
  private View tvStuTitleOrderView;

  private View tvScoreTitleOrderView;

  private View ivStuTitleOrderView;

  private View ivScoreTitleOrderView;

  /**
   * Relies on the content view being set, since the lookup starts at the window's decor view.
   */
  public VideoTaskDataTActivity_ViewBinding(VideoTaskDataTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoTaskDataTActivity_ViewBinding(final VideoTaskDataTActivity target, View source) {
    this.target = target;

    View view;
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    target.tv_task_commit = Utils.findRequiredViewAsType(source, R.id.tv_task_commit, "field 'tv_task_commit'", TextView.class);
    target.tv_commit_num = Utils.findRequiredViewAsType(source, R.id.tv_commit_num, "field 'tv_commit_num'", TextView.class);
    // Either the title text or its arrow calls orderByTask, so tapping either one toggles the
    // student ordering once.
    view = Utils.findRequiredView(source, R.id.tv_stu_title_order, "field 'tv_stu_title_order' and method 'orderByTask'");
    target.tv_stu_title_order = Utils.castView(view, R.id.tv_stu_title_order, "field 'tv_stu_title_order'", TextView.class);
    tvStuTitleOrderView = view;
    // Debouncing ignores a second click until the main thread has run the listener's re-enable
    // step, so a fast double tap does not toggle the order twice and fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderByTask();
      }
    });
    // tv_score_title_order and iv_score_title_order both lead to orderByScore in the same way.
    view = Utils.findRequiredView(source, R.id.tv_score_title_order, "field 'tv_score_title_order' and method 'orderByScore'");
    target.tv_score_title_order = Utils.castView(view, R.id.tv_score_title_order, "field 'tv_score_title_order'", TextView.class);
    tvScoreTitleOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderByScore();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_stu_title_order, "field 'iv_stu_title_order' and method 'orderByTask'");
    target.iv_stu_title_order = Utils.castView(view, R.id.iv_stu_title_order, "field 'iv_stu_title_order'", ImageView.class);
    ivStuTitleOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderByTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_score_title_order, "field 'iv_score_title_order' and method 'orderByScore'");
    target.iv_score_title_order = Utils.castView(view, R.id.iv_score_title_order, "field 'iv_score_title_order'", ImageView.class);
    ivScoreTitleOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderByScore();
      }
    });
  }

  /**
   * Throws on a second call because target is set to null on the first.
   */
  @Override
  public void unbind() {
    VideoTaskDataTActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_data = null;
    target.tv_task_commit = null;
    target.tv_commit_num = null;
    target.tv_stu_title_order = null;
    target.tv_score_title_order = null;
    target.iv_stu_title_order = null;
    target.iv_score_title_order = null;

    // Listeners are removed after the fields are cleared. The stored view references are still
    // valid here, since only the activity's fields were nulled.
    tvStuTitleOrderView.setOnClickListener(null);
    tvStuTitleOrderView = null;
    tvScoreTitleOrderView.setOnClickListener(null);
    tvScoreTitleOrderView = null;
    ivStuTitleOrderView.setOnClickListener(null);
    ivStuTitleOrderView = null;
    ivScoreTitleOrderView.setOnClickListener(null);
    ivScoreTitleOrderView = null;
  }
}
