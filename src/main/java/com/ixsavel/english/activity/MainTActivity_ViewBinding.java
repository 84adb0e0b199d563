/*
 * Connects MainTActivity to its layout. The constructor looks up each id under a root view, stores
 * the views in the activity's fields and attaches click listeners that call the activity's handler
 * methods, and unbind undoes all of it. The activity's content view must be set before
 * construction, because every lookup is required and fails when an id is missing. Clicks go
 * through DebouncingOnClickListener, which ignores a click arriving right after an accepted one.
 * unbind may run only once; a second call throws.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class MainTActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is how a second unbind is detected.
   */
  private MainTActivity target;

  /**
   * Views with click handlers are kept here only so unbind can remove their listeners; views bound
   * without a handler are not stored.
   */
  private View ivUserHeaderView;

  private View tvTypeView;

  private View layoutHomeworkAssignmentView;

  private View layoutHomeworkCorrectionView;

  private View layoutStartView;

  private View ivDrawerCloseView;

  private View layoutDataAnalysisView;

  private View layoutSettingView;

  /**
   * Uses the window's decor view as the root, so any view in the activity's window can be found.
   */
  public MainTActivity_ViewBinding(MainTActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainTActivity_ViewBinding(final MainTActivity target, View source) {
    this.target = target;

    View view;
    // The description string only goes into the exception message when the id is not found;
    // castView then checks that the view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_user_header, "field 'iv_user_header' and method 'openDrawers'");
    target.iv_user_header = Utils.castView(view, R.id.iv_user_header, "field 'iv_user_header'", ImageView.class);
    ivUserHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawers();
      }
    });
    // selectType receives the clicked view, which the activity uses as the popup's anchor.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'selectType'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_homework_assignment, "field 'layout_homework_assignment' and method 'jumpHomeworkAssignment'");
    target.layout_homework_assignment = Utils.castView(view, R.id.layout_homework_assignment, "field 'layout_homework_assignment'", RelativeLayout.class);
    layoutHomeworkAssignmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpHomeworkAssignment();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_homework_correction, "field 'layout_homework_correction' and method 'jumpHomeworkCorrection'");
    target.layout_homework_correction = Utils.castView(view, R.id.layout_homework_correction, "field 'layout_homework_correction'", RelativeLayout.class);
    layoutHomeworkCorrectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpHomeworkCorrection();
      }
    });
    // This view and the next three have click methods but no field in the activity.
    view = Utils.findRequiredView(source, R.id.layout_start, "method 'clickStart'");
    layoutStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_drawer_close, "method 'closeDrawers'");
    ivDrawerCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_data_analysis, "method 'jumpDataAnalysis'");
    layoutDataAnalysisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpDataAnalysis();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_setting, "method 'jumpSetting'");
    layoutSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpSetting();
      }
    });
  }

  @Override
  public void unbind() {
    MainTActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so activity code that runs later, such as a
    // network callback, must not rely on them.
    target.iv_user_header = null;
    target.tv_type = null;
    target.iv_header = null;
    target.tv_name = null;
    target.drawer_layout = null;
    target.refreshLayout = null;
    target.list_data = null;
    target.layout_homework_assignment = null;
    target.layout_homework_correction = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    ivUserHeaderView.setOnClickListener(null);
    ivUserHeaderView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
    layoutHomeworkAssignmentView.setOnClickListener(null);
    layoutHomeworkAssignmentView = null;
    layoutHomeworkCorrectionView.setOnClickListener(null);
    layoutHomeworkCorrectionView = null;
    layoutStartView.setOnClickListener(null);
    layoutStartView = null;
    ivDrawerCloseView.setOnClickListener(null);
    ivDrawerCloseView = null;
    layoutDataAnalysisView.setOnClickListener(null);
    layoutDataAnalysisView = null;
    layoutSettingView.setOnClickListener(null);
    layoutSettingView = null;
  }
}
