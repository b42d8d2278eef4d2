package com.bravero.ricebowl.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Node in a tree of job functions: each node has an id, a name, a parent id, child nodes of the
 * same type and a list of positions. selectChildCount and selected hold a screen's selection state
 * and are changed only through their setters; nothing here recomputes the count when a child's
 * selected flag changes. equals and hashCode look only at id, so selection state and name never
 * affect a set or list lookup.
 */
public class Function implements Serializable {

    private String id;
    private String name;
    private String parent_id;
    private List<Position> positions;
    private List<Function> children;
    private int selectChildCount;
    private boolean selected;

    public Function() {
    }

    /**
     * Leaves parent_id, positions and children null; only the id and name are set.
     */
    public Function(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public List<Position> getPositions() {
        return positions;
    }

    public void setPositions(List<Position> positions) {
        this.positions = positions;
    }

    public List<Function> getChildren() {
        return children;
    }

    public int getSelectChildCount() {
        return selectChildCount;
    }

    public void setSelectChildCount(int selectChildCount) {
        this.selectChildCount = selectChildCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    // 以id判断相同, 本地存储的副本与服务器数据可互相匹配
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        String oid = ((Function) o).id;
        // Example: new Function("7","A").equals(new Function("7","B")) is true despite different
        // names, and two nodes whose ids are both null also count as equal.
        return id == null ? oid == null : id.equals(oid);
    }

    @Override
    public int hashCode() {
        // Kept in line with equals: a null id hashes to 0, and equal ids give equal hashes, so
        // HashSet and HashMap find a stored copy.
        return id == null ? 0 : id.hashCode();
    }
}
