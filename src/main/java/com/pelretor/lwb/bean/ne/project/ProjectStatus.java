package com.pelretor.lwb.bean.ne.project;

import java.io.Serializable;

/**
 * 
 * @Description 工程状态
 */
public enum ProjectStatus implements Serializable
{
    /* 草稿 */
    DRAFT, /* 已发布 */
    PUBLISH, /* 招标中 */
    TENDER, /* 准备中 */
    READY, /* 进行中 */
    PROCESS, /* 暂停中 */
    STOP, /* 完成 */
    FINSIH, /* 归档 */
    /**
     * Append new states after ARCHIVE so existing ordinal values stay the same.
     */
    ARCHIVE;
}
