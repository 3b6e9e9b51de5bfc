/*
 * Holds one courseware item's title, body text and attached pictures as a Serializable bean. It
 * has getters only, so this class offers no way to change them.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * 课件
 */
public class Courseware implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private String content;
    private List<Pic> pics;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<Pic> getPics() {
        return pics;
    }
}
