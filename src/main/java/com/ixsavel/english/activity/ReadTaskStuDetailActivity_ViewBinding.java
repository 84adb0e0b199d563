/*
 * Connects the activity's annotated view fields to its layout. The constructor finds each view by
 * id in the window's decor view, or in a given root, and stores it in the matching field; unbind
 * clears those fields again.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class ReadTaskStuDetailActivity_ViewBinding implements Unbinder {
  private ReadTaskStuDetailActivity target;

  public ReadTaskStuDetailActivity_ViewBinding(ReadTaskStuDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadTaskStuDetailActivity_ViewBinding(ReadTaskStuDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // binding stops at the first view it cannot match.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_stu_score = Utils.findRequiredViewAsType(source, R.id.tv_stu_score, "field 'tv_stu_score'", TextView.class);
    target.tv_avg_score = Utils.findRequiredViewAsType(source, R.id.tv_avg_score, "field 'tv_avg_score'", TextView.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReadTaskStuDetailActivity target = this.target;
    // A second unbind throws because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.tv_name = null;
    target.tv_stu_score = null;
    target.tv_avg_score = null;
    target.list_data = null;
  }
}
