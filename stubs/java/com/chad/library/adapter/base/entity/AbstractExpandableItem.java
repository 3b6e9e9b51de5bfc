package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for BRVAH 2.9's AbstractExpandableItem, written from the app's calls: keeps the
 * expanded flag and the sub items; subclasses give the level.
 */
public abstract class AbstractExpandableItem<T> implements IExpandable<T> {

    protected boolean mExpandable = false;
    protected List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpandable;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpandable = expanded;
    }

    @Override
    public List<T> getSubItems() {
        return mSubItems;
    }

    public void addSubItem(T subItem) {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.add(subItem);
    }
}
