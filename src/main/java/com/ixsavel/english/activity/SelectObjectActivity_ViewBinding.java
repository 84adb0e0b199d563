/*
 * Binds SelectObjectActivity's views with ButterKnife. Each annotated field is looked up in the
 * root view and stored on the activity. tv_class and tv_next get debounced click listeners that
 * call selectClass and next. The one-argument constructor uses the window's decor view as the
 * root, so the content view must already be set. unbind clears the fields and detaches both
 * listeners, and it can only be called once.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class SelectObjectActivity_ViewBinding implements Unbinder {
  private SelectObjectActivity target;

  private View tvClassView;

  private View tvNextView;

  @UiThread
  public SelectObjectActivity_ViewBinding(SelectObjectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectObjectActivity_ViewBinding(final SelectObjectActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up untyped first, so one reference serves both the field cast and the
    // stored view that unbind uses. A missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.tv_class, "field 'tv_class' and method 'selectClass'");
    target.tv_class = Utils.castView(view, R.id.tv_class, "field 'tv_class'", TextView.class);
    tvClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectClass();
      }
    });
    target.iv_class = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'iv_class'", ImageView.class);
    target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tv_next' and method 'next'");
    target.tv_next = Utils.castView(view, R.id.tv_next, "field 'tv_next'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    SelectObjectActivity target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_class = null;
    target.iv_class = null;
    target.et_keyword = null;
    target.list_data = null;
    target.tv_next = null;

    tvClassView.setOnClickListener(null);
    tvClassView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
