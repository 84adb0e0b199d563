/*
 * Binds ReadTaskWordFragment to its layout with ButterKnife. The constructor looks up each
 * annotated view in the given root and stores it in the fragment's field. It also attaches
 * debounced click listeners that call speak, playAudio and record. The three clickable views are
 * kept so that unbind can detach their listeners and then clear every bound field; after that the
 * fragment must not touch those views. The caller supplies the root view, because this class has
 * no activity-based constructor.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;
import com.ixsavel.english.widget.AudioView;

public class ReadTaskWordFragment_ViewBinding implements Unbinder {
  private ReadTaskWordFragment target;

  private View ivPlayView;

  private View btnAudioPlayView;

  private View btnRecordView;

  @UiThread
  public ReadTaskWordFragment_ViewBinding(final ReadTaskWordFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not in the layout or the view has a different
    // type. The quoted text names the field in that error.
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
    target.tv_word_transfer = Utils.findRequiredViewAsType(source, R.id.tv_word_transfer, "field 'tv_word_transfer'", TextView.class);
    // Views with a click handler are found untyped first, so one reference can be cast for the
    // field and also kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'iv_play' and method 'speak'");
    target.iv_play = Utils.castView(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    ivPlayView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap calls speak once.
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
    ReadTaskWordFragment target = this.target;
    // A second call to unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_img = null;
    target.tv_word = null;
    target.tv_word_transfer = null;
    target.iv_play = null;
    target.audioView = null;
    target.layout_score = null;
    target.tv_score = null;
    target.btn_audio_play = null;
    target.btn_record = null;

    // Removing the listeners means the views no longer hold the fragment through the anonymous
    // listener classes.
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
    btnAudioPlayView.setOnClickListener(null);
    btnAudioPlayView = null;
    btnRecordView.setOnClickListener(null);
    btnRecordView = null;
  }
}
