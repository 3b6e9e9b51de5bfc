/*
 * Two product types; renaming either constant breaks serialized data.
 */
package com.pelretor.lwb.bean.ne.product;

import java.io.Serializable;

public enum ProductType implements Serializable
{
    /**
     * 普通
     **/
    NORMAL,
    /**
     * 团购
     **/
    GROUPBUY
    
}
