/*
 * A titled group of evaluation items, each item name mapped to an integer score.
 */
package com.pelretor.lwb.bean.ne.project;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 评价分组
 */
public class EvaluationScore implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A LinkedHashMap keeps entries in insertion order, so items iterate in the order they were
     * put.
     */
    private LinkedHashMap<String,Integer> nameWithScores; // 评价项 -> 分数
    private String title;

    public LinkedHashMap<String,Integer> getNameWithScores() {
        return nameWithScores;
    }

    /**
     * Stores the map itself; no copy is made.
     */
    public void setNameWithScores(LinkedHashMap<String,Integer> nameWithScores) {
        this.nameWithScores = nameWithScores;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
