/*
 * Five product category values; enums serialize by name, so renaming a constant breaks stored
 * instances.
 */
package com.pelretor.lwb.bean.ne.product;

import java.io.Serializable;

public enum ProductCategory implements Serializable{
	  /** 普通商品类别 **/
    NORMAL,
    /** 商家发布 **/
    BUSINESS,
    /** 团购 **/
    GROUPBUY,
    /** 点对点 **/
    SPECIFIC_DELIVERY,
    /** 服务 **/
    SERVICE;
	
}
