package com.bravero.ricebowl.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bravero.ricebowl.R;
import com.bravero.ricebowl.bean.Industry;

import java.util.List;

/**
 * 行业分组列表：一次只展开一个分组，所有分组共用同一个子项列表（由调用方切换）
 */
public class IndustryAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private List<Industry> groups;
    private List<Industry> children;

    public IndustryAdapter(Context context, List<Industry> groups, List<Industry> children) {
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
        Industry bean = groups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        tv_count.setText(String.valueOf(bean.getSelectChildCount()));
        tv_count.setVisibility(bean.getSelectChildCount() > 0 ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_arrow)).setText(isExpanded ? "v" : ">");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_select, parent, false);
        }
        Industry bean = children.get(childPosition);
        TextView tv = (TextView) convertView;
        tv.setText(bean.getName());
        tv.setTextColor(bean.isSelected() ? 0xFF2E7DD7 : 0xFF333333);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
