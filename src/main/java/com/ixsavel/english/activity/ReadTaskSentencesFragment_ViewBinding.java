/*
 * Binds the fragment's widgets by id from its root view and connects the three clickable views to
 * the fragment's speak, playAudio and record methods through debouncing click listeners. unbind
 * reverses both steps, first clearing every bound field and then detaching the listeners, and it
 * can run only once per binding.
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

public class ReadTaskSentencesFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ReadTaskSentencesFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners after the fields are
   * cleared.
   */
  private View ivPlayView;
  private View btnAudioPlayView;
  private View btnRecordView;

  public ReadTaskSentencesFragment_ViewBinding(final ReadTaskSentencesFragment target,
      View source) {
    this.target = target;

    // A view that is missing or of the wrong type throws, and the message names the field that
    // failed.
    target.tv_sentence = Utils.findRequiredViewAsType(source, R.id.tv_sentence, "field 'tv_sentence'", TextView.class);
    target.tv_sentence_transfer = Utils.findRequiredViewAsType(source, R.id.tv_sentence_transfer, "field 'tv_sentence_transfer'", TextView.class);
    // One lookup serves both the field and the click method, and the message names both.
    View view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'speak'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speak();
      }
    });
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioView.class);
    target.layout_score = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layout_score'", ConstraintLayout.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    // The same local view variable is reused for each clickable view, and each one is saved to its
    // own field before it is reassigned.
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
    ReadTaskSentencesFragment target = this.target;
    // Throws on a second call instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_sentence = null;
    target.tv_sentence_transfer = null;
    target.iv_play = null;
    target.audioView = null;
    target.layout_score = null;
    target.tv_score = null;
    target.btn_audio_play = null;
    target.btn_record = null;

    // Detaching the listeners stops the views from keeping a reference to the fragment after
    // unbind.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    btnAudioPlayView.setOnClickListener(null);
    btnAudioPlayView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
