/*
 * Product categories: the default one, or an amber index product.
 */
package com.pelretor.lwb.bean.ne.product;

import java.io.Serializable;

public enum CategoryType implements Serializable {
	//默认
	DEFAULT,
	//琥珀指数产品
	AMBER_PRODUCT
}
