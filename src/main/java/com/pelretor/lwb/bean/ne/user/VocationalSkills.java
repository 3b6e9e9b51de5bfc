/*
 * One skill dictionary entry, an id and a display name, of which only the name is exposed.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

/**
 * 职业技能（字典项）
 */
public class VocationalSkills implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String skillName;

    public String getSkillName() {
        return skillName;
    }
}
