/*
 * Binds the views of PublishVideoTaskActivity into its fields and sends clicks on the start date,
 * end date and publish views to the matching methods. unbind() clears all nine fields and the
 * three listeners. It is valid only once, because target doubles as the "already bound" flag.
 */
package com.ixsavel.english.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsavel.english.R;

public class PublishVideoTaskActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind(), which makes a repeated unbind() throw.
     */
    private PublishVideoTaskActivity target;

    /**
     * Held so unbind() can remove the listeners without going back through the activity's fields.
     */
    private View tvStartTimeView;
    private View tvEndTimeView;
    private View tvPublishView;

    public PublishVideoTaskActivity_ViewBinding(PublishVideoTaskActivity target) {
        // Looks up views from the decor view, so setContentView must have run before this
        // constructor.
        this(target, target.getWindow().getDecorView());
    }

    public PublishVideoTaskActivity_ViewBinding(final PublishVideoTaskActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type fails here at bind time instead of later as a null
        // field.
        target.tv_class = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tv_class'", TextView.class);
        target.et_keyword = Utils.findRequiredViewAsType(source, R.id.et_keyword, "field 'et_keyword'", EditText.class);

        // Found once and used both as the field value and as the click source, matching
        // selectStartTime in the activity.
        View tvStartTimeView = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'selectStartTime'");
        target.tv_start_time = Utils.castView(tvStartTimeView, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
        this.tvStartTimeView = tvStartTimeView;
        // Debounced, so a double tap opens the date dialog only once.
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
        // The description field feeds both the activity's text watcher and the check in publish(),
        // and the switch is read only when publishing.
        target.et_description = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'et_description'", EditText.class);
        target.switch_share = Utils.findRequiredViewAsType(source, R.id.switch_share, "field 'switch_share'", SwitchCompat.class);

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
        PublishVideoTaskActivity target = this.target;
        // Throws on a second call instead of failing on the already-null view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_class = null;
        target.et_keyword = null;
        target.tv_start_time = null;
        target.tv_end_time = null;
        target.tv_start_year = null;
        target.tv_end_year = null;
        target.et_description = null;
        target.switch_share = null;
        target.tv_publish = null;

        // Detaching the listeners drops their captured reference to the activity before the views
        // are released.
        tvStartTimeView.setOnClickListener(null);
        tvStartTimeView = null;

        tvEndTimeView.setOnClickListener(null);
        tvEndTimeView = null;

        tvPublishView.setOnClickListener(null);
        tvPublishView = null;
    }
}
