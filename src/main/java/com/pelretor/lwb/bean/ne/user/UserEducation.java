package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

/**
 * 文化程度
 */
public enum UserEducation implements Serializable {
    PRIMARY_SCHOOL, // 小学
    MIDDLE_SCHOOL, // 初中
    HIGH_SCHOOL, // 高中
    SPECIAL_SCHOOL, // 中专
    JUNIOR_COLLEGE, // 大专
    BACHELOR, // 本科
    MASTER, // 硕士
    DOCTOR, // 博士
    POSTDOCTOR // 博士后
}
