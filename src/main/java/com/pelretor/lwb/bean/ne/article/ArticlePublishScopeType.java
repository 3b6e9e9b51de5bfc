package com.pelretor.lwb.bean.ne.article;

import java.io.Serializable;

/**
 * Shares names with ArticleOwnerType plus CUSTOM, but the two enums aren't interchangeable.
 */
public enum ArticlePublishScopeType implements Serializable{
	ALL,//所有人
	CUSTOM,//自定义对象
	USER,//个人
	ORGNIZAITON,//组织
	PARK,//园区
	ASSOCIATION;//协会
}
