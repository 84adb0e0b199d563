/*
 * Connects MainSActivity to its layout when it is constructed. For each id it looks up the
 * required view, casts it into the activity's field where there is one, and for clickable views
 * installs a listener that calls the matching activity method. unbind undoes these steps in
 * reverse and may run only once per instance.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

/**
 * Links MainSActivity fields to views in its layout and routes clicks to its annotated methods.
 * The private View fields keep each clicked view so unbind can detach its listener.
 */
public class MainSActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private MainSActivity target;

  private View ivUserHeaderView;

  private View tvTypeView;

  private View layoutStartView;

  private View ivDrawerCloseView;

  private View layoutDataAnalysisView;

  private View layoutSettingView;

  /**
   * Searches the window's decor view, so each id must already be in the activity's content layout
   * when this runs.
   */
  public MainSActivity_ViewBinding(MainSActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainSActivity_ViewBinding(final MainSActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent; the description names the
    // field and method that need the view.
    view = Utils.findRequiredView(source, R.id.iv_user_header, "field 'iv_user_header' and method 'openDrawers'");
    target.iv_user_header = Utils.castView(view, R.id.iv_user_header, "field 'iv_user_header'", ImageView.class);
    ivUserHeaderView = view;
    // The debouncing listener drops a repeated click that comes in quick succession, so a double
    // tap opens the drawer only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDrawers();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'selectType'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    tvTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, which selectType uses as the popup's anchor and context.
        target.selectType(p0);
      }
    });
    // Views with no click method are only looked up and cast, with no listener and no extra
    // reference kept.
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
    // These four views bind no field; each is kept only so that unbind can remove its listener.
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
    MainSActivity target = this.target;
    // A second unbind throws instead of running on views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they stop referencing the layout's views.
    target.iv_user_header = null;
    target.tv_type = null;
    target.iv_header = null;
    target.tv_name = null;
    target.drawer_layout = null;
    target.refreshLayout = null;
    target.list_data = null;

    // Each listener holds the target activity, so removing them releases it from the views.
    ivUserHeaderView.setOnClickListener(null);
    ivUserHeaderView = null;
    tvTypeView.setOnClickListener(null);
    tvTypeView = null;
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
