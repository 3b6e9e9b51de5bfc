/*
 * Three article states, draft, published and archived, which Java serializes by name.
 */
package com.pelretor.lwb.bean.ne.article;

import java.io.Serializable;

/**
 * 文章状态
 */
public enum ArticleStatus implements Serializable{
	DRAFT,
	PUBLISH,
	ARCHIVE;
}
