/*
 * Looks up the dialogue fragment's views in the inflated source view, stores them in the
 * fragment's fields, and wires two of them to fragment methods through debouncing click listeners.
 * The constructor must run once the layout exists, and unbind undoes each step; the two clicked
 * views are kept in fields here so their listeners can be removed later.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;
import com.ixsavel.english.widget.AudioView;

public class ReadTaskDialoguesFragment_ViewBinding implements Unbinder {

    private ReadTaskDialoguesFragment target;

    private View layoutPlayView;
    private View btnRecordView;

    /**
     * Each lookup is required: if the id is missing or the view has another type, Utils fails with
     * an error that names the quoted field.
     */
    public ReadTaskDialoguesFragment_ViewBinding(final ReadTaskDialoguesFragment target, View source) {
        this.target = target;

        target.tv_words = Utils.findRequiredViewAsType(source, R.id.tv_words, "field 'tv_words'", TextView.class);
        target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
        target.audioView = Utils.findRequiredViewAsType(source, R.id.audioView, "field 'audioView'", AudioView.class);
        target.layout_score = Utils.findRequiredViewAsType(source, R.id.layout_score, "field 'layout_score'", ConstraintLayout.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        // layout_play is looked up once and used both as a field and as a click target, so its
        // description names the field and the method speak.
        View view = Utils.findRequiredView(source, R.id.layout_play, "field 'layout_play' and method 'speak'");
        target.layout_play = Utils.castView(view, R.id.layout_play, "field 'layout_play'", ConstraintLayout.class);
        layoutPlayView = view;
        // DebouncingOnClickListener drops a click that comes right after another, so a double tap
        // calls speak only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.speak();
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
        ReadTaskDialoguesFragment target = this.target;
        // A second unbind throws because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_words = null;
        target.list_data = null;
        target.audioView = null;
        target.layout_score = null;
        target.tv_score = null;
        target.layout_play = null;
        target.btn_record = null;

        // Removing the listeners ends the anonymous classes' hold on the fragment.
        layoutPlayView.setOnClickListener(null);
        layoutPlayView = null;
        btnRecordView.setOnClickListener(null);
        btnRecordView = null;
    }
}
