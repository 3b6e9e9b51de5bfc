/*
 * Publish scope kinds for Product.scopeType; renaming a constant breaks serialized data, and
 * reordering changes each ordinal() value.
 */
package com.pelretor.lwb.bean.ne.product;

import java.io.Serializable;

public enum ProductPublishScopeType implements Serializable
{
    /**
     * 公开
     */
    ALL,
    /**
     * 地域
     */
    CUSTOM,
    /**
     * 多用户
     */
    USER,
    /**
     * 
     * 多组织机构
     */
    ORGNIZAITON,
    /**
     * 
     * 多园区
     */
    PARK,
    /**
     * 
     * 多协会
     */
    ASSOCIATION;

}
