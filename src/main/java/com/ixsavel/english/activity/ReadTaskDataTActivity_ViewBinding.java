/*
 * Binds ReadTaskDataTActivity's annotated view fields to views found under a root view. It routes
 * clicks on both sort headers, text and arrow alike, to the activity's orderByTask and
 * orderByScore. The one-argument constructor uses the window's decor view as the root, so it must
 * run after the activity's content view is set. unbind undoes this once: it nulls the activity's
 * view fields and detaches the four click listeners it kept, and a second call throws.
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

public class ReadTaskDataTActivity_ViewBinding implements Unbinder {
  private ReadTaskDataTActivity target;

  /**
   * The four clickable views are kept only so unbind can clear their listeners after it has nulled
   * the activity's fields.
   */
  private View ivStuTitleOrderView;

  private View ivScoreTitleOrderView;

  private View tvStuTitleOrderView;

  private View tvScoreTitleOrderView;

  public ReadTaskDataTActivity_ViewBinding(ReadTaskDataTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadTaskDataTActivity_ViewBinding(final ReadTaskDataTActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // message names the field. The donut chart is not bound here; the activity finds it itself.
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    target.list_data_content = Utils.findRequiredViewAsType(source, R.id.list_data_content, "field 'list_data_content'", RecyclerView.class);
    target.tv_task_commit = Utils.findRequiredViewAsType(source, R.id.tv_task_commit, "field 'tv_task_commit'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.tv_commit_num = Utils.findRequiredViewAsType(source, R.id.tv_commit_num, "field 'tv_commit_num'", TextView.class);
    // The text and arrow of each header share one handler, so tapping either one toggles the same
    // sort code.
    view = Utils.findRequiredView(source, R.id.tv_stu_title_order, "field 'tv_stu_title_order' and method 'orderByTask'");
    target.tv_stu_title_order = Utils.castView(view, R.id.tv_stu_title_order, "field 'tv_stu_title_order'", TextView.class);
    tvStuTitleOrderView = view;
    // A debounced listener that calls through the captured target activity; this reference is why
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderByTask();
      }
    });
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

  @Override
  public void unbind() {
    ReadTaskDataTActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails here before touching
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_data = null;
    target.list_data_content = null;
    target.tv_task_commit = null;
    target.tv_score = null;
    target.tv_commit_num = null;
    target.tv_stu_title_order = null;
    target.tv_score_title_order = null;
    target.iv_stu_title_order = null;
    target.iv_score_title_order = null;

    // Each listener holds the activity, so clearing it keeps a late click from calling orderByTask
    // or orderByScore after unbind.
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
