/*
 * Connects a ReadTaskDetailTActivity to its layout. It looks up each required view by id, checks
 * its type and stores it in the matching activity field. It also wires the delete and preview
 * views to the activity's del and preview methods. unbind undoes all of this so the views are no
 * longer referenced.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class ReadTaskDetailTActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind and used there to detect a second call.
     */
    private ReadTaskDetailTActivity target;

    /**
     * Kept only so unbind can remove the click listeners it attached.
     */
    private View delView;
    private View previewView;

    public ReadTaskDetailTActivity_ViewBinding(ReadTaskDetailTActivity target) {
        // Uses the window's decor view as the root, so every bound id must be present somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public ReadTaskDetailTActivity_ViewBinding(final ReadTaskDetailTActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is missing or the view has a
        // different type.
        target.card_bg = Utils.findRequiredViewAsType(source, R.id.card_bg, "field 'card_bg'", ConstraintLayout.class);
        target.layout_status = Utils.findRequiredViewAsType(source, R.id.layout_status, "field 'layout_status'", ConstraintLayout.class);
        target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
        target.tv_class_time = Utils.findRequiredViewAsType(source, R.id.tv_class_time, "field 'tv_class_time'", TextView.class);
        target.tv_module = Utils.findRequiredViewAsType(source, R.id.tv_module, "field 'tv_module'", TextView.class);
        target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
        target.tv_word = Utils.findRequiredViewAsType(source, R.id.tv_word, "field 'tv_word'", TextView.class);
        target.tv_sentence = Utils.findRequiredViewAsType(source, R.id.tv_sentence, "field 'tv_sentence'", TextView.class);
        target.tv_paragraph = Utils.findRequiredViewAsType(source, R.id.tv_paragraph, "field 'tv_paragraph'", TextView.class);
        target.tv_dialogue = Utils.findRequiredViewAsType(source, R.id.tv_dialogue, "field 'tv_dialogue'", TextView.class);
        target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.tv_del, "method 'del'");
        delView = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap opens one
        // confirmation dialog rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.del();
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_preview, "method 'preview'");
        previewView = view;
        // Same debouncing applies, so a quick double tap launches the preview screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.preview();
            }
        });
    }

    @Override
    public void unbind() {
        ReadTaskDetailTActivity target = this.target;
        // A second unbind fails fast instead of clearing fields on an activity that has already
        // been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.card_bg = null;
        target.layout_status = null;
        target.iv_status = null;
        target.tv_status = null;
        target.tv_time = null;
        target.tv_class = null;
        target.tv_class_time = null;
        target.tv_module = null;
        target.tv_unit = null;
        target.tv_word = null;
        target.tv_sentence = null;
        target.tv_paragraph = null;
        target.tv_dialogue = null;
        target.list_data = null;

        // Removing the listeners drops their references to the activity, so the views cannot keep
        // it alive after unbinding.
        delView.setOnClickListener(null);
        delView = null;
        previewView.setOnClickListener(null);
        previewView = null;
    }
}
