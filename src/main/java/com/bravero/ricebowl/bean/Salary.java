/*
 * Selectable salary option: the name is fixed by the constructor, and the selected flag starts
 * false and changes through its setter.
 */
package com.bravero.ricebowl.bean;

public class Salary {

    private String name;
    private boolean selected;

    public Salary(String name) {
        this.name = name;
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
}
