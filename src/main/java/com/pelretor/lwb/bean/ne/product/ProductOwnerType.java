/*
 * Owner kinds for a product, paired with ownerId; renaming a constant, ORGNIZAITON included,
 * breaks serialized data.
 */
package com.pelretor.lwb.bean.ne.product;

import java.io.Serializable;

public enum ProductOwnerType implements Serializable
{
    /**
     * 平台所有
     **/
    ALL,
    /**
     * 用户
     */
    USER,
    /**
     * 
     * 组织机构
     */
    ORGNIZAITON,
    /**
     * 
     * 园区
     */
    PARK,
    /**
     * 
     * 协会
     */
    ASSOCIATION;

}
