package org.litepal.crud;

import java.util.List;

/**
 * Stand-in for LitePal's query chain (org.litepal.crud), written from this app's calls:
 * {@code DataSupport.where(...).order(...).limit(...).offset(...).find(Model.class)}.
 */
public class ClusterQuery {
    private final String[] mConditions;
    private String mOrder;
    private int mLimit = -1;
    private int mOffset;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** e.g. "createTime desc" */
    public ClusterQuery order(String column) {
        mOrder = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        mLimit = value;
        return this;
    }

    public ClusterQuery offset(int value) {
        mOffset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String limit = mOffset > 0 ? mOffset + "," + mLimit : mLimit >= 0 ? String.valueOf(mLimit) : null;
        return DataSupport.find(modelClass, mConditions, mOrder, limit);
    }
}
