/*
 * Single-constant article type, with NORMAL as the only value available.
 */
package com.pelretor.lwb.bean.ne.article;

import java.io.Serializable;

public enum ArticleType implements Serializable{
	NORMAL;
}
