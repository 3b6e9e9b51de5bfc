package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BRVAH 2.9's MultiItemEntity, written from the app's calls: an item of a
 * BaseMultiItemQuickAdapter names its view type.
 */
public interface MultiItemEntity {

    int getItemType();
}
