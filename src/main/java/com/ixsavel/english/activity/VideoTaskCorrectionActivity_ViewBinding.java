/*
 * Wires VideoTaskCorrectionActivity's views and handlers through ButterKnife. The constructor
 * looks up each view by id under a root view, stores it in the activity's fields, and attaches
 * listeners that call the activity's methods. Views that carry a listener are also kept in this
 * object's own fields so that unbind can later remove those listeners and drop the references to
 * the activity. The constructor must run after the activity's layout is set, and unbind may be
 * called only once.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.player.alivcplayerexpand.widget.AliyunRenderView;
import com.ixsavel.english.R;

public class VideoTaskCorrectionActivity_ViewBinding implements Unbinder {
  private VideoTaskCorrectionActivity target;

  /**
   * These references exist only so unbind can reach the views whose listeners it must clear.
   * input_panel_switch and iv_play have no activity field, so these fields are the only handle on
   * them.
   */
  private View tvCommitView;

  private View btnResetView;

  private View btnCommitView;

  private View tvTeacherContentView;

  private View tvTeacherVoiceView;

  private View ivVoicePlayView;

  private View inputPanelSwitchView;

  private View ivPlayView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * the required lookups fail.
   */
  public VideoTaskCorrectionActivity_ViewBinding(VideoTaskCorrectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoTaskCorrectionActivity_ViewBinding(final VideoTaskCorrectionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method that needed the view for that error message.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tv_commit' and method 'commit'");
    // castView throws if the found view is not a TextView, so changing the widget type in the
    // layout fails here at bind time rather than later.
    target.tv_commit = Utils.castView(view, R.id.tv_commit, "field 'tv_commit'", TextView.class);
    tvCommitView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable step, posted to the
    // main thread, has run, so a quick double tap calls commit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commit();
      }
    });
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The field aliyunRenderView is filled from the view with id iv_video, and that view must be
    // an AliyunRenderView.
    target.aliyunRenderView = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'aliyunRenderView'", AliyunRenderView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.gp_score = Utils.findRequiredViewAsType(source, R.id.gp_score, "field 'gp_score'", RadioGroup.class);
    target.chk_good = Utils.findRequiredViewAsType(source, R.id.chk_good, "field 'chk_good'", AppCompatCheckBox.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.input_panel_voice = Utils.findRequiredViewAsType(source, R.id.input_panel_voice, "field 'input_panel_voice'", ImageView.class);
    target.input_panel_keyboard = Utils.findRequiredViewAsType(source, R.id.input_panel_keyboard, "field 'input_panel_keyboard'", ImageView.class);
    target.layout_voice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layout_voice'", ConstraintLayout.class);
    target.tv_voice_time = Utils.findRequiredViewAsType(source, R.id.tv_voice_time, "field 'tv_voice_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btn_reset' and method 'recordReset'");
    target.btn_reset = Utils.castView(view, R.id.btn_reset, "field 'btn_reset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'recordCommit'");
    target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordCommit();
      }
    });
    target.layout_content = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layout_content'", ConstraintLayout.class);
    target.iv_teacher_header = Utils.findRequiredViewAsType(source, R.id.iv_teacher_header, "field 'iv_teacher_header'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_teacher_content, "field 'tv_teacher_content' and method 'del'");
    target.tv_teacher_content = Utils.castView(view, R.id.tv_teacher_content, "field 'tv_teacher_content'", TextView.class);
    tvTeacherContentView = view;
    // Returning true consumes the long press, so lifting the finger does not also fire a click on
    // this view.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.del(p0);
        return true;
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_teacher_voice, "field 'tv_teacher_voice', method 'teacherVoicePlay', and method 'del'");
    target.tv_teacher_voice = Utils.castView(view, R.id.tv_teacher_voice, "field 'tv_teacher_voice'", Button.class);
    tvTeacherVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.teacherVoicePlay();
      }
    });
    // Because this long-click handler returns true, a long press on tv_teacher_voice runs del
    // alone and does not also trigger teacherVoicePlay.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.del(p0);
        return true;
      }
    });
    target.circleView = Utils.findRequiredViewAsType(source, R.id.circleView, "field 'circleView'", CircleProgressView.class);
    view = Utils.findRequiredView(source, R.id.iv_voice_play, "field 'iv_voice_play' and method 'voicePlay'");
    target.iv_voice_play = Utils.castView(view, R.id.iv_voice_play, "field 'iv_voice_play'", ImageView.class);
    ivVoicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.voicePlay();
      }
    });
    // Only the switchInput method is bound here. The activity keeps no field for this view, and
    // the tapped view is passed to switchInput as its argument.
    view = Utils.findRequiredView(source, R.id.input_panel_switch, "method 'switchInput'");
    inputPanelSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchInput(p0);
      }
    });
    // As with input_panel_switch, only a method is bound, and play takes no arguments.
    view = Utils.findRequiredView(source, R.id.iv_play, "method 'play'");
    ivPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
  }

  /**
   * Reading target into a local and nulling the field first makes any second call throw
   * IllegalStateException instead of touching the views again.
   */
  @Override
  public void unbind() {
    VideoTaskCorrectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means the activity no longer holds any of the bound views
    // after unbind.
    target.tv_commit = null;
    target.iv_header = null;
    target.tv_name = null;
    target.aliyunRenderView = null;
    target.tv_time = null;
    target.gp_score = null;
    target.chk_good = null;
    target.et_content = null;
    target.input_panel_voice = null;
    target.input_panel_keyboard = null;
    target.layout_voice = null;
    target.tv_voice_time = null;
    target.btn_reset = null;
    target.btn_commit = null;
    target.layout_content = null;
    target.iv_teacher_header = null;
    target.tv_teacher_content = null;
    target.tv_teacher_voice = null;
    target.circleView = null;
    target.iv_voice_play = null;

    // Each anonymous listener captured target, so detaching the listeners removes the views' path
    // back to the activity. tv_teacher_voice had both a click and a long-click listener, and both
    // are cleared.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    tvTeacherContentView.setOnLongClickListener(null);
    tvTeacherContentView = null;
    tvTeacherVoiceView.setOnClickListener(null);
    tvTeacherVoiceView.setOnLongClickListener(null);
    tvTeacherVoiceView = null;
    ivVoicePlayView.setOnClickListener(null);
    ivVoicePlayView = null;
    inputPanelSwitchView.setOnClickListener(null);
    inputPanelSwitchView = null;
    ivPlayView.setOnClickListener(null);
    ivPlayView = null;
  }
}
