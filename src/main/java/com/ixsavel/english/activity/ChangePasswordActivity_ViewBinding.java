/*
 * Connects ChangePasswordActivity to its layout. The constructor looks up the two password fields
 * and the confirm button, fails if any is missing, and routes button clicks to changePassword
 * through a debouncing listener. unbind reverses this once, clearing the fields and the listener
 * so the activity and its views can be released.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  private View btnConfirmView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no explicit root, lookups start from the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'changePassword'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_password = null;
    target.et_confirm_password = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
