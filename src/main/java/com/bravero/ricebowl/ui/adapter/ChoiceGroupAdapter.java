/*
 * Backs an ExpandableListView in which every group reports the same single children list. A group
 * row shows the name, a count of selected children that is hidden at zero, and an arrow that
 * reflects expansion. A child row is a TextView colored by its selection state. Subclasses supply
 * names and selection state through four abstract hooks.
 */
package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import java.util.List;

/**
 * 分组选择列表（行业，职能与职位）：一次只展开一个分组，所有分组共用同一个子项列表（由调用方切换）
 */
public abstract class ChoiceGroupAdapter<G, C> extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<G> groups;
    /**
     * Shared by all groups. Its size and contents are what any expanded group shows, so the caller
     * must refill it to match the group being expanded.
     */
    private List<C> children;

    public ChoiceGroupAdapter(Context context, List<G> groups, List<C> children) {
        mInflater = LayoutInflater.from(context);
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // groupPosition is ignored: every group reports the size of the current children list.
        return children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids carry no identity across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_function, parent, false);
        }
        G bean = groups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(groupName(bean));
        TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        tv_count.setText(String.valueOf(selectChildCount(bean)));
        // The count is hidden when it is zero; for example, a group with 3 selected children shows
        // 3.
        tv_count.setVisibility(selectChildCount(bean) > 0 ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_arrow)).setText(isExpanded ? "v" : ">");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select, parent, false);
        }
        C bean = children.get(childPosition);
        // The root view of item_select must be a TextView for this cast to succeed.
        TextView tv = (TextView) convertView;
        tv.setText(childName(bean));
        tv.setTextColor(isChildSelected(bean) ? 0xFF2E7DD7 : 0xFF333333);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    protected abstract String groupName(G group);

    protected abstract int selectChildCount(G group);

    protected abstract String childName(C child);

    protected abstract boolean isChildSelected(C child);
}
