/*
 * Binds four views of ReadTaskDataSActivity into its fields with no click handlers, and unbind()
 * nulls them. The donut chart is not bound here because the activity looks it up itself.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class ReadTaskDataSActivity_ViewBinding implements Unbinder {
    private ReadTaskDataSActivity target;

    public ReadTaskDataSActivity_ViewBinding(ReadTaskDataSActivity target) {
        // Searches the decor view, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ReadTaskDataSActivity_ViewBinding(ReadTaskDataSActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type.
        target.list_data = Utils.findRequiredViewAsType(source, R.id.list_data, "field 'list_data'", RecyclerView.class);
        target.tv_task_commit = Utils.findRequiredViewAsType(source, R.id.tv_task_commit, "field 'tv_task_commit'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_commit_num = Utils.findRequiredViewAsType(source, R.id.tv_commit_num, "field 'tv_commit_num'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadTaskDataSActivity target = this.target;
        // A second unbind() throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list_data = null;
        target.tv_task_commit = null;
        target.tv_score = null;
        target.tv_commit_num = null;
    }
}
