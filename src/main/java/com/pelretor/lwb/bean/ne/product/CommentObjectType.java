/*
 * Kinds of object a comment can target: article, activity, product.
 */
package com.pelretor.lwb.bean.ne.product;

import java.io.Serializable;

public enum CommentObjectType implements Serializable {
	//文章
	ARTICLE,
	//活动
	ACTIVITIES,
	//产品
	PRODUCT
}
