/*
 * Four object kinds a view-history entry can point to: post, bulletin, activity, product.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum ViewHistoryObjectType implements Serializable {
	Post,
	Bulletin,
	Activity,
	Product;
}
