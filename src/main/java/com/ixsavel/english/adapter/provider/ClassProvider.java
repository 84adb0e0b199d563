/*
 * Binds the class rows of StudentAdapter's expandable tree, showing each class label and expanding
 * or collapsing the child nodes when a row is tapped.
 */
package com.ixsavel.english.adapter.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixsavel.english.R;
import com.ixsavel.english.adapter.StudentAdapter;
import com.ixsavel.english.entity.ClassItem;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ClassProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return StudentAdapter.TYPE_CLASS;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_class_item;
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
        // The node is cast straight to ClassItem, so only ClassItem nodes may carry this view
        // type.
        ClassItem item = (ClassItem) data;
        // Grade name and class name are joined with no separator between them.
        helper.setText(R.id.tv_class, item.getBean().getSchoogradename() + item.getBean().getClassname());
    }

    /**
     * Partial refreshes, such as the one carrying the expand/collapse payload from onClick, leave
     * the row as it is, since the label does not change.
     */
    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data, List<?> payloads) {

    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // Tapping a class expands or collapses its children, with animation, and notifies the
        // adapter.
        getAdapter().expandOrCollapse(position, true, true, StudentAdapter.EXPAND_COLLAPSE_PAYLOAD);
    }
}
