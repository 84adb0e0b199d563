/*
 * Connects ReadTaskSelectActivity's four part buttons and sends each tap to jumpWord,
 * jumpSentences, jumpParagraphs or jumpDialogues. The one-argument constructor searches the
 * window's decor view, so the content view must already be set. Each button is also kept in a
 * binding field, so unbind can detach its listener after the activity's fields are nulled. unbind
 * may run only once.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class ReadTaskSelectActivity_ViewBinding implements Unbinder {
  private ReadTaskSelectActivity target;

  /**
   * Held so unbind can still reach the button after target.iv_word is cleared.
   */
  private View ivWordView;

  private View ivSentenceView;

  private View ivParagraphView;

  private View ivDialogueView;

  public ReadTaskSelectActivity_ViewBinding(ReadTaskSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadTaskSelectActivity_ViewBinding(final ReadTaskSelectActivity target, View source) {
    this.target = target;

    View view;
    // A single required lookup serves both the field and the click handler. The description names
    // both for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_word, "field 'iv_word' and method 'jumpWord'");
    target.iv_word = Utils.castView(view, R.id.iv_word, "field 'iv_word'", ImageButton.class);
    ivWordView = view;
    // A debouncing listener filters rapid repeated taps, so a quick double tap starts only one
    // content fetch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpWord();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_sentence, "field 'iv_sentence' and method 'jumpSentences'");
    target.iv_sentence = Utils.castView(view, R.id.iv_sentence, "field 'iv_sentence'", ImageButton.class);
    ivSentenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSentences();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_paragraph, "field 'iv_paragraph' and method 'jumpParagraphs'");
    target.iv_paragraph = Utils.castView(view, R.id.iv_paragraph, "field 'iv_paragraph'", ImageButton.class);
    ivParagraphView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpParagraphs();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dialogue, "field 'iv_dialogue' and method 'jumpDialogues'");
    target.iv_dialogue = Utils.castView(view, R.id.iv_dialogue, "field 'iv_dialogue'", ImageButton.class);
    ivDialogueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpDialogues();
      }
    });
  }

  @Override
  public void unbind() {
    ReadTaskSelectActivity target = this.target;
    // target is nulled before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_word = null;
    target.iv_sentence = null;
    target.iv_paragraph = null;
    target.iv_dialogue = null;

    // Removing the listeners stops taps after unbind from reaching the activity's jump methods.
    ivWordView.setOnClickListener(null);
    ivWordView = null;
    ivSentenceView.setOnClickListener(null);
    ivSentenceView = null;
    ivParagraphView.setOnClickListener(null);
    ivParagraphView = null;
    ivDialogueView.setOnClickListener(null);
    ivDialogueView = null;
  }
}
