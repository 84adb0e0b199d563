package com.ixsavel.english.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

/**
 * Binds the task card and the submission list of VideoTaskDetailTActivity and routes
 * clicks on tv_del to del().
 */
public class VideoTaskDetailTActivity_ViewBinding implements Unbinder {
  private VideoTaskDetailTActivity target;

  private View tvDelView;

  @UiThread
  public VideoTaskDetailTActivity_ViewBinding(VideoTaskDetailTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoTaskDetailTActivity_ViewBinding(final VideoTaskDetailTActivity target, View source) {
    this.target = target;

    View view;
    target.card_bg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'card_bg'", ConstraintLayout.class);
    target.layout_status = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layout_status'", ConstraintLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
    target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_del, "method 'del'");
    tvDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.del();
      }
    });
  }

  @Override
  public void unbind() {
    VideoTaskDetailTActivity target = this.target;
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
    target.list_data = null;

    tvDelView.setOnClickListener(null);
    tvDelView = null;
  }
}
