/*
 * Binds the layout views of PublishReadTaskActivity into the activity's fields and sends clicks on
 * six of them to its methods: the two date pickers, module, unit, preview and publish. The
 * constructor runs the lookups and attaches the listeners in one pass. unbind() then nulls every
 * field and detaches every listener. The binder is meant to be built once and unbound at most
 * once, because a second unbind() throws.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

/**
 * Keeps its own references to the six clickable views so that unbind() can still detach their
 * listeners after the activity's fields have been cleared.
 */
public class PublishReadTaskActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), and that null is the only signal that the bindings are already
     * cleared.
     */
    private PublishReadTaskActivity target;

    private View tvStartTimeView;
    private View tvEndTimeView;
    private View tvModuleView;
    private View tvUnitView;
    private View tvPreviewView;
    private View tvPublishView;

    public PublishReadTaskActivity_ViewBinding(PublishReadTaskActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // inflated or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    public PublishReadTaskActivity_ViewBinding(final PublishReadTaskActivity target, View source) {
        this.target = target;

        // Throws at bind time if the id is missing from the layout or the view is not a TextView.
        // The description string is used only in that error message.
        target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
        target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);

        // The lookup and the cast are done separately because this one view fills a field and also
        // receives a click listener, which is why the description names both the field and the
        // method.
        View tvStartTimeView = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'selectStartTime'");
        target.tv_start_time = Utils.castView(tvStartTimeView, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        this.tvStartTimeView = tvStartTimeView;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a fast double tap calls selectStartTime once.
        tvStartTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectStartTime();
            }
        });

        View tvEndTimeView = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'selectEndTime'");
        target.tv_end_time = Utils.castView(tvEndTimeView, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
        this.tvEndTimeView = tvEndTimeView;
        tvEndTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectEndTime();
            }
        });

        target.tv_start_year = Utils.findRequiredViewAsType(source, R.id.tv_start_year, "field 'tv_start_year'", TextView.class);
        target.tv_end_year = Utils.findRequiredViewAsType(source, R.id.tv_end_year, "field 'tv_end_year'", TextView.class);

        // The module and unit rows below follow the same pattern as the date rows. Only the text
        // views are clickable, and the icons beside them are bound as plain fields.
        View tvModuleView = Utils.findRequiredView(source, R.id.tv_module, "field 'tv_module' and method 'getModule'");
        target.tv_module = Utils.castView(tvModuleView, R.id.tv_module, "field 'tv_module'", TextView.class);
        this.tvModuleView = tvModuleView;
        tvModuleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getModule();
            }
        });

        target.iv_module = Utils.findRequiredViewAsType(source, R.id.iv_module, "field 'iv_module'", ImageView.class);

        View tvUnitView = Utils.findRequiredView(source, R.id.tv_unit, "field 'tv_unit' and method 'getUnit'");
        target.tv_unit = Utils.castView(tvUnitView, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        this.tvUnitView = tvUnitView;
        tvUnitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getUnit();
            }
        });

        target.iv_unit = Utils.findRequiredViewAsType(source, R.id.iv_unit, "field 'iv_unit'", ImageView.class);

        View tvPreviewView = Utils.findRequiredView(source, R.id.tv_preview, "field 'tv_preview' and method 'preview'");
        target.tv_preview = Utils.castView(tvPreviewView, R.id.tv_preview, "field 'tv_preview'", TextView.class);
        this.tvPreviewView = tvPreviewView;
        tvPreviewView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.preview();
            }
        });

        // The four checkboxes are bound without listeners, so the activity has to read their
        // checked state itself when it needs it.
        target.chk_word = Utils.findRequiredViewAsType(source, R.id.chk_word, "field 'chk_word'", CheckBox.class);
        target.chk_sentence = Utils.findRequiredViewAsType(source, R.id.chk_sentence, "field 'chk_sentence'", CheckBox.class);
        target.chk_paragraph = Utils.findRequiredViewAsType(source, R.id.chk_paragraph, "field 'chk_paragraph'", CheckBox.class);
        target.chk_dialogue = Utils.findRequiredViewAsType(source, R.id.chk_dialogue, "field 'chk_dialogue'", CheckBox.class);

        View tvPublishView = Utils.findRequiredView(source, R.id.tv_publish, "field 'tv_publish' and method 'publish'");
        target.tv_publish = Utils.castView(tvPublishView, R.id.tv_publish, "field 'tv_publish'", TextView.class);
        this.tvPublishView = tvPublishView;
        tvPublishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.publish();
            }
        });
    }

    @Override
    public void unbind() {
        PublishReadTaskActivity target = this.target;
        // Guards against a second unbind(), which would otherwise run setOnClickListener on views
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the activity from holding views of a destroyed layout.
        target.tv_class = null;
        target.et_keyword = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_start_year = null;
        target.tv_end_year = null;
        target.tv_module = null;
        target.iv_module = null;
        target.tv_unit = null;
        target.iv_unit = null;
        target.tv_preview = null;
        target.chk_word = null;
        target.chk_sentence = null;
        target.chk_paragraph = null;
        target.chk_dialogue = null;
        target.tv_publish = null;

        // The anonymous listeners capture target. Removing them drops the views' references back
        // to the activity, and then the view reference itself is released.
        tvStartTimeView.setOnClickListener(null);
        tvStartTimeView = null;

        tvEndTimeView.setOnClickListener(null);
        tvEndTimeView = null;

        tvModuleView.setOnClickListener(null);
        tvModuleView = null;

        tvUnitView.setOnClickListener(null);
        tvUnitView = null;

        tvPreviewView.setOnClickListener(null);
        tvPreviewView = null;

        tvPublishView.setOnClickListener(null);
        tvPublishView = null;
    }
}
