/*
 * Parent row for an expandable tree list that wraps a StudentEntity and holds the child nodes
 * listed beneath it.
 */
package com.ixsavel.english.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class ClassItem extends BaseExpandNode {
    private List<BaseNode> childNode;
    public StudentEntity bean;

    public ClassItem(List<BaseNode> childNode,StudentEntity bean) {
        // The caller's list is kept as is, not copied, so later edits to that list change what
        // getChildNode returns.
        this.childNode = childNode;
        this.bean = bean;
        // Each new item starts collapsed.
        setExpanded(false);
    }

    public StudentEntity getBean() {
        return bean;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }

}
