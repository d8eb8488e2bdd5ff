/*
 * Mutable wrapper around an EDItem, holding a selection flag and two integer type codes. It starts
 * unselected, with list type 0 and side type 1, and its accessors only read or write these fields.
 */
package com.Sybero.Common;

public final class ListItemModel {
    private EDItem eDItem = null;

    private boolean selected = false;

    private int listType = 0;
    private int sideType = 1;

    public ListItemModel(EDItem item) {
        this.eDItem = item;
    }

    public final EDItem getEDItem() {
        return eDItem;
    }

    public final int getListType() {
        return listType;
    }

    public final int getSideType() {
        return sideType;
    }

    public final boolean isIsSelected() {
        return selected;
    }

    public final void setEDItem(EDItem item) {
        eDItem = item;
    }

    public final void setIsSelected(boolean isselected) {
        selected = isselected;
    }

    public final void setListType(int lt) {
        listType = lt;
    }

    public final void setSideType(int st) {
        sideType = st;
    }

}
