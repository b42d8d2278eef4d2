/*
 * Adapts Function groups and Position children to ChoiceGroupAdapter. It only supplies each
 * group's name and selected-child count, and each child's name and selected flag.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;

import com.bravero.ricebowl.bean.Function;
import com.bravero.ricebowl.bean.Position;

import java.util.List;

/**
 * 职能分组与职位列表
 */
public class PositionAdapter extends ChoiceGroupAdapter<Function, Position> {

    public PositionAdapter(Context context, List<Function> groups, List<Position> children) {
        super(context, groups, children);
    }

    @Override
    protected String groupName(Function group) {
        return group.getName();
    }

    @Override
    protected int selectChildCount(Function group) {
        // The count comes from the value stored on the group, not from counting its selected
        // children here, so it must be kept in step with the children's flags elsewhere.
        return group.getSelectChildCount();
    }

    @Override
    protected String childName(Position child) {
        return child.getName();
    }

    @Override
    protected boolean isChildSelected(Position child) {
        return child.isSelected();
    }
}
