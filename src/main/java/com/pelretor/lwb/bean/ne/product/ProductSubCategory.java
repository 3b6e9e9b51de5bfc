/*
 * Holds one subcategory value, NORMAL; renaming it breaks serialized data.
 */
package com.pelretor.lwb.bean.ne.product;

import java.io.Serializable;

public enum ProductSubCategory implements Serializable
{
    /**
     * 普通
     **/
    NORMAL
    
}
