/*
 * Binds ReadTaskDetailSActivity's annotated fields to views found under a root view and routes
 * clicks on the do button to the activity's doWork. The one-argument constructor takes the
 * window's decor view as the root, so the content view must already be set. unbind nulls every
 * bound field and detaches the button listener, and it throws if called a second time.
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

public class ReadTaskDetailSActivity_ViewBinding implements Unbinder {
  private ReadTaskDetailSActivity target;

  /**
   * Only the button is kept, because it is the one view with a listener that unbind must remove.
   */
  private View btnDoView;

  public ReadTaskDetailSActivity_ViewBinding(ReadTaskDetailSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadTaskDetailSActivity_ViewBinding(final ReadTaskDetailSActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type, and the message names
    // the field. Any layout change to these ids must keep the types matching.
    target.card_bg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'card_bg'", ConstraintLayout.class);
    target.layout_status = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layout_status'", ConstraintLayout.class);
    target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
    target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
    target.tv_module = Utils.findRequiredViewAsType(source, R.id.tv_module, "field 'tv_module'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.tv_sentence = Utils.findRequiredViewAsType(source, R.id.tv_sentence, "field 'tv_sentence'", TextView.class);
    target.tv_paragraph = Utils.findRequiredViewAsType(source, R.id.tv_paragraph, "field 'tv_paragraph'", TextView.class);
    target.tv_dialogue = Utils.findRequiredViewAsType(source, R.id.tv_dialogue, "field 'tv_dialogue'", TextView.class);
    target.layout_score = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layout_score'", ConstraintLayout.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    // Found once as a plain view, then cast for the field and reused to attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_do, "field 'btn_do' and method 'doWork'");
    target.btn_do = Utils.castView(view, R.id.btn_do, "field 'btn_do'", Button.class);
    btnDoView = view;
    // A debounced listener holding the activity. It calls doWork, which itself ignores taps made
    // before the detail has loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doWork();
      }
    });
  }

  @Override
  public void unbind() {
    ReadTaskDetailSActivity target = this.target;
    // A null target means the bindings were already cleared, so the second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_bg = null;
    target.layout_status = null;
    target.iv_status = null;
    target.tv_status = null;
    target.tv_time = null;
    target.tv_class = null;
    target.tv_class_time = null;
    target.tv_module = null;
    target.tv_unit = null;
    target.tv_word = null;
    target.tv_sentence = null;
    target.tv_paragraph = null;
    target.tv_dialogue = null;
    target.layout_score = null;
    target.tv_score = null;
    target.btn_do = null;

    // Clearing the listener drops its reference to the activity, so a late click can no longer
    // reach doWork after unbind.
    btnDoView.setOnClickListener(null);
    btnDoView = null;
  }
}
