package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BRVAH 2.9's SectionEntity, written from the app's calls: a row of a
 * BaseSectionQuickAdapter is either a header with its title or a body row holding t.
 */
public abstract class SectionEntity<T> {

    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.t = t;
    }
}
