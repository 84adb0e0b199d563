/*
 * Leaf row for the same node tree as ClassItem, wrapping one StudentEntity.StudentsBean.
 */
package com.ixsavel.english.entity;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class StudentItem extends BaseNode {
    public StudentEntity.StudentsBean bean;

    public StudentItem(StudentEntity.StudentsBean bean) {
        this.bean = bean;
    }

    public StudentEntity.StudentsBean getBean() {
        return bean;
    }

    /**
     * Returns null, so the node has no children of its own.
     */
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
