/*
 * Selectable list entry: the id and title are fixed by the constructor, and only the selected flag
 * changes. It starts as false.
 */
package com.bravero.ricebowl.bean;

public class NearbyItem {

    private String id;
    private String title;
    private boolean selected;

    public NearbyItem(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
