/*
 * Three product states; reordering shifts ordinal() and renaming breaks serialized data.
 */
package com.pelretor.lwb.bean.ne.product;

import java.io.Serializable;

public enum ProductStatus implements Serializable
{
    /**
     * 草稿
     **/
    DRAFT,
    /**
     * 发布
     */
    PUBLISH,
    /**
     * 归档
     */
    ARCHIVE;
}
