/*
 * Shows a two-level tree of classes and their students through the library's node adapter. One
 * provider handles each level, and getItemType tells the library which provider draws each node.
 */
package com.ixsavel.english.adapter;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.ixsavel.english.adapter.provider.ClassProvider;
import com.ixsavel.english.adapter.provider.StudentProvider;
import com.ixsavel.english.entity.ClassItem;
import com.ixsavel.english.entity.StudentItem;

import java.util.List;

public class StudentAdapter extends BaseNodeAdapter {
    public static final int EXPAND_COLLAPSE_PAYLOAD = 80;
    public static final int TYPE_CLASS = 0;
    public static final int TYPE_STUDENT = 1;

    /**
     * The node adapter chooses a provider by matching the provider's item type to getItemType's
     * result, so both providers must be registered here before data is set.
     */
    public StudentAdapter() {
        addNodeProvider(new ClassProvider());
        addNodeProvider(new StudentProvider());
    }

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        // The check follows the runtime class of each node: ClassItem maps to TYPE_CLASS and
        // StudentItem to TYPE_STUDENT.
        if (node instanceof ClassItem) {
            return TYPE_CLASS;
        } else if (node instanceof StudentItem) {
            return TYPE_STUDENT;
        }
        // A node of any other class gets -1, which is neither TYPE_CLASS nor TYPE_STUDENT.
        return -1;
    }
}
