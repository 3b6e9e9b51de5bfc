/*
 * Contract lifecycle states, serialized by constant name, from DRAFT to ARCHIVE.
 */
package com.pelretor.lwb.bean.ne.project;

import java.io.Serializable;

public enum ProjectContractStatus implements Serializable
{
    /* 草稿 */
    DRAFT, /* 已发布 */
    PUBLISH, /* 完成 */
    FINSIH, /* 归档 */
    ARCHIVE;
}
