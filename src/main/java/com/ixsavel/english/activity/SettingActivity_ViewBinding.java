/*
 * Connects SettingActivity's five view fields and attaches debouncing click listeners that call
 * its five @OnClick methods, following Butter Knife's Unbinder contract. The avatar and score
 * views are both fields and click targets, so each is looked up once, cast for the field and given
 * a listener. unbind nulls every field, removes every listener, and works only once.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the binding as cleared.
   */
  private SettingActivity target;

  private View ivHeaderView;

  private View tvScoreView;

  private View layoutPwdresetView;

  private View layoutAboutUsView;

  private View layoutLogoutView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no root given, the activity window's decor view is used.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the ImageView field and the pickPhoto listener; the description names
    // both uses for the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_header, "field 'iv_header' and method 'pickPhoto'");
    target.iv_header = Utils.castView(view, R.id.iv_header, "field 'iv_header'", ImageView.class);
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickPhoto();
      }
    });
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_card_title = Utils.findRequiredViewAsType(source, R.id.tv_card_title, "field 'tv_card_title'", TextView.class);
    target.tv_student_num = Utils.findRequiredViewAsType(source, R.id.tv_student_num, "field 'tv_student_num'", TextView.class);
    // Like the avatar, the score view is one lookup serving both the field and the
    // jumpReadTaskData listener.
    view = Utils.findRequiredView(source, R.id.tv_score, "field 'tv_score' and method 'jumpReadTaskData'");
    target.tv_score = Utils.castView(view, R.id.tv_score, "field 'tv_score'", TextView.class);
    tvScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpReadTaskData();
      }
    });
    // These three layouts only take clicks, so they are kept only here, where unbind can detach
    // their listeners.
    view = Utils.findRequiredView(source, R.id.layout_pwdreset, "method 'jumpPwdReset'");
    layoutPwdresetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPwdReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_about_us, "method 'jumpAboutUs'");
    layoutAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_logout, "method 'logout'");
    layoutLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind on the same instance throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_header = null;
    target.tv_username = null;
    target.tv_card_title = null;
    target.tv_student_num = null;
    target.tv_score = null;

    // Removing the listeners drops the anonymous objects that capture target.
    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
    tvScoreView.setOnClickListener(null);
    tvScoreView = null;
    layoutPwdresetView.setOnClickListener(null);
    layoutPwdresetView = null;
    layoutAboutUsView.setOnClickListener(null);
    layoutAboutUsView = null;
    layoutLogoutView.setOnClickListener(null);
    layoutLogoutView = null;
  }
}
