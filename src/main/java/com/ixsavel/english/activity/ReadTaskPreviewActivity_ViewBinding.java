/*
 * Fills ReadTaskPreviewActivity's list field with the required list_data RecyclerView and nulls it
 * again on unbind, which may run only once.
 */
package com.ixsavel.english.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class ReadTaskPreviewActivity_ViewBinding implements Unbinder {
  private ReadTaskPreviewActivity target;

  public ReadTaskPreviewActivity_ViewBinding(ReadTaskPreviewActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ReadTaskPreviewActivity_ViewBinding(ReadTaskPreviewActivity target, View source) {
    this.target = target;

    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReadTaskPreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list_data = null;
  }
}
