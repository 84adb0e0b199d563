package com.ixsavel.english.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

/**
 * Binds the refresh layout and the work list of SelectWorkActivity.
 */
public class SelectWorkActivity_ViewBinding implements Unbinder {
  private SelectWorkActivity target;

  @UiThread
  public SelectWorkActivity_ViewBinding(SelectWorkActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWorkActivity_ViewBinding(SelectWorkActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SelectWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.list_data = null;
  }
}
