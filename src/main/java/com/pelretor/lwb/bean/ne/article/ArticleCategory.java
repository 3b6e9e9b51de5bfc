package com.pelretor.lwb.bean.ne.article;

import java.io.Serializable;

/**
 * valueOf is case-sensitive: "news" throws, only "NEWS" resolves.
 */
public enum ArticleCategory implements Serializable {
	NORMAL,//普通文章
	EDUCATION_ENTER,//入园教育
	EDUCATION_THREE,//三位一体教育
	EDUCATION_REGULAR,//正规教育
	EXAMINATION_INFO,//考试信息
	WORK_TIPS,//工作提示
	CASE,//案例
	DOCUMENT,//文档
	QA,//问答
	NEWS;//新闻
}
