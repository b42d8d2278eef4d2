/*
 * Specializes ChoiceGroupAdapter for industries, where groups and children are both Industry
 * objects. Each hook reads the matching Industry getter, and selected-child counts and selection
 * flags are kept on the beans themselves.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;

import com.bravero.ricebowl.bean.Industry;

import java.util.List;

/**
 * 行业分组列表
 */
public class IndustryAdapter extends ChoiceGroupAdapter<Industry, Industry> {

    public IndustryAdapter(Context context, List<Industry> groups, List<Industry> children) {
        super(context, groups, children);
    }

    @Override
    protected String groupName(Industry group) {
        return group.getName();
    }

    @Override
    protected int selectChildCount(Industry group) {
        return group.getSelectChildCount();
    }

    @Override
    protected String childName(Industry child) {
        return child.getName();
    }

    @Override
    protected boolean isChildSelected(Industry child) {
        return child.isSelected();
    }
}
