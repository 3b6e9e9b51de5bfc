package com.pelretor.lwb.bean.ne.article;

import java.io.Serializable;

/**
 * valueOf needs each constant name exactly as spelled here.
 */
public enum ArticleOwnerType implements Serializable{
	ALL,//所有人
	USER,//个人
	ORGNIZAITON,//组织
	PARK,//园区
	ASSOCIATION;//协会
}
