/*
 * Node in a tree of industries, shaped like Function but without positions: id, name, parent id,
 * children of the same type, plus selection state for a picker screen. Only the constructor can
 * set id and name, and parent_id and children have getters only.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;
import java.util.List;

public class Industry implements Serializable {

    private String id;
    private String name;
    private String parent_id;
    private List<Industry> children;
    private int selectChildCount;
    private boolean selected;

    public Industry() {
    }

    public Industry(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public List<Industry> getChildren() {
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
        String oid = ((Industry) o).id;
        // Matching uses id alone, so new Industry("3","X") equals new Industry("3","Y"), and
        // selected or selectChildCount never change the result.
        return id == null ? oid == null : id.equals(oid);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, so the hash agrees with equals for every id, null included.
        return id == null ? 0 : id.hashCode();
    }
}
