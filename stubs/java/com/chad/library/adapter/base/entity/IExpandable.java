package com.chad.library.adapter.base.entity;

import java.util.List;

/**
 * Stand-in for BRVAH 2.9's IExpandable, written from the app's calls: an item whose sub items
 * BaseQuickAdapter.expand/collapse show and hide below it. Lower levels are nearer the top.
 */
public interface IExpandable<T> {

    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
