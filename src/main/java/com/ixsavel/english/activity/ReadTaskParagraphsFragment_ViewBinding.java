/*
 * Connects a ReadTaskParagraphsFragment to the views inside a given root view, filling its view
 * fields and sending taps on three of them to its speak, playAudio and record methods. The
 * constructor needs the layout already inflated, because each lookup is required and fails when
 * the id is missing. unbind undoes the work by nulling the fragment's fields and detaching the
 * three listeners. It can do that because the binding keeps its own references to the tapped
 * views.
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
import com.ixsavel.english.widget.AudioView;

public class ReadTaskParagraphsFragment_ViewBinding implements Unbinder {
  private ReadTaskParagraphsFragment target;

  /**
   * Kept here, not only in the fragment, so unbind can still detach the listener after the
   * fragment's field is nulled.
   */
  private View ivPlayView;

  private View btnAudioPlayView;

  private View btnRecordView;

  public ReadTaskParagraphsFragment_ViewBinding(final ReadTaskParagraphsFragment target,
      View source) {
    this.target = target;

    View view;
    target.tv_paragraph = Utils.findRequiredViewAsType(source, R.id.tv_paragraph, "field 'tv_paragraph'", TextView.class);
    target.tv_paragraph_transfer = Utils.findRequiredViewAsType(source, R.id.tv_paragraph_transfer, "field 'tv_paragraph_transfer'", TextView.class);
    // A single lookup serves both the field and the click handler. The description names both, so
    // a missing view is reported against each use.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'speak'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayView = view;
    // A debouncing listener filters rapid repeated taps, so one burst of taps leads to a single
    // speak call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speak();
      }
    });
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioView.class);
    target.layout_score = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layout_score'", ConstraintLayout.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_audio_play, "field 'btn_audio_play' and method 'playAudio'");
    target.btn_audio_play = Utils.castView(view, R.id.btn_audio_play, "field 'btn_audio_play'", Button.class);
    btnAudioPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAudio();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btn_record' and method 'record'");
    target.btn_record = Utils.castView(view, R.id.btn_record, "field 'btn_record'", Button.class);
    btnRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.record();
      }
    });
  }

  @Override
  public void unbind() {
    ReadTaskParagraphsFragment target = this.target;
    // Nulling target first makes unbind single-use: a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_paragraph = null;
    target.tv_paragraph_transfer = null;
    target.iv_play = null;
    target.audioView = null;
    target.layout_score = null;
    target.tv_score = null;
    target.btn_audio_play = null;
    target.btn_record = null;

    // Detaching the listeners stops the views from calling into the fragment after it has been
    // unbound.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    btnAudioPlayView.setOnClickListener(null);
    btnAudioPlayView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
