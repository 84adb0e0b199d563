/*
 * Binds the student rows of StudentAdapter's tree: each row loads the student's avatar through
 * Glide as a circle, shows the name and toggles a check mark from the selection flag.
 */
package com.ixsavel.english.adapter.provider;

import android.widget.ImageView;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.GlideApp;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.StudentAdapter;
import com.ixsavel.english.entity.StudentItem;

import org.jetbrains.annotations.NotNull;

public class StudentProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return StudentAdapter.TYPE_STUDENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_student_item;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
        // The cast is unchecked, so only StudentItem nodes may carry this view type.
        StudentItem item = (StudentItem) data;
        // The avatar path is appended to a fixed server prefix; while the image loads, or if
        // loading fails, the round launcher icon is shown.
        GlideApp.with(context).load("http://203.0.113.1:9041" + item.getBean().getStuheaderimg())
                .circleCrop()
                .placeholder(R.mipmap.ic_launcher_round)
                .error(R.mipmap.ic_launcher_round)
                .into((ImageView) helper.getView(R.id.iv_header));
        helper.setText(R.id.tv_name, item.getBean().getStuname());
        // setGone(false) shows the check mark, so it is visible only for selected students.
        if (item.getBean().isSelected()) {
            helper.setGone(R.id.iv_check, false);
        } else {
            helper.setGone(R.id.iv_check, true);
        }
    }

}
