/*
 * Serializable position with an id, a name and a selected flag for picker screens. equals and
 * hashCode use only the id, so toggling selected never changes set membership.
 */
package com.bravero.ricebowl.bean;

import java.io.Serializable;

public class Position implements Serializable {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
        String oid = ((Position) o).id;
        // Example: two Positions with id "12" are equal whatever their names or selected flags;
        // two with null ids are equal too.
        return id == null ? oid == null : id.equals(oid);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
