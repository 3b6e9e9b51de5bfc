/*
 * Serializable placeholder with no fields beyond its version id.
 */
package com.pelretor.lwb.bean.ne.product;

import java.io.Serializable;

/**
 * 商品问答
 */
public class ProductQAInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
