/*
 * Wires LoginActivity's fields and click handlers to its layout. The constructor looks up seven
 * views by id and fails with a message naming the field if any is missing or of the wrong type. It
 * attaches debouncing click listeners that call jumpProtocol, jumpPrivate and login. The three
 * clickable views are kept so unbind can detach their listeners; unbind may run only once, and it
 * nulls every bound field.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View tvProtocolView;

  private View tvPrivateView;

  private View btnLoginView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.chk_agree = Utils.findRequiredViewAsType(source, R.id.chk_agree, "field 'chk_agree'", CheckBox.class);
    target.tv_app = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tv_app'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, and kept
    // in its own member so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'jumpProtocol'");
    target.tv_protocol = Utils.castView(view, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_private, "field 'tv_private' and method 'jumpPrivate'");
    target.tv_private = Utils.castView(view, R.id.tv_private, "field 'tv_private'", TextView.class);
    tvPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPrivate();
      }
    });
    target.et_no = Utils.findRequiredViewAsType(source, R.id.et_no, "field 'et_no'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'login'");
    target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chk_agree = null;
    target.tv_app = null;
    target.tv_protocol = null;
    target.tv_private = null;
    target.et_no = null;
    target.et_password = null;
    target.btn_login = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners after unbind.
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;
    tvPrivateView.setOnClickListener(null);
    tvPrivateView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
