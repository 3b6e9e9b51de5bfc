package com.pelretor.lwb.bean.ne.article;

import java.io.Serializable;

/**
 * 文章子类型枚举
 */
public enum ArticleSubCategory implements Serializable{
	/**
	 * Blank lines only group constants. Java serialization writes each constant's name, so
	 * renaming one breaks older data; reordering changes ordinal() values.
	 */
	NORMAL,// 普通文章
	CASE_COLLECTION, // 案例集锦
	PROFESSIONAL_INTRODUCE, // 专业介绍
	ASSOCIATION_INTRODUCE, // 协会简介
	ASSOCIATION_LOGO, // 协会标识
	CLL_MEMBER, // 协会成员
	POLICIES_REGULATION, // 政策法规
	STANDARD_SPECIFICATION, // 标准规范
	SERVICE_CONTENT, // 服务内容
	CLOUND_SERVICE, // 云服务介绍
	NEWS, // 新闻文章
	SMART_COMMERCIAL,//智能化商业模式
	TWO_INTEGRATION,//两个融合
	CONTACT_US,//联系我们
	PROMOTION_ASSOCIATION_HOME_PAGE,//赋能协会首页
	PROMOTION_ASSOCIATION_ABOUT,//关于赋能协会

	PARK_INTRODUCE,//产业园介绍
	PRODUCTION_DATA,//产业数据
	DEVELOP_MILESTONE,//发展里程碑
	HONOR,//荣誉
	PROJECT_INCUBATION,//项目孵化
	HOTFOCUS,//热点关注
	INDUSTRY_NEWS,//行业快讯
	MEDIA_COVERAGE,//媒体报道
	
	INCUBATOR_VENTURE,		//孵化工坊
	AIDED_DESIGN,			//辅助设计
	HARDWARE_MANUFACTURE,	//硬件制造
	
	INDUSTRY_DEVELOPMENT,	//行业发展
	INDUSTRY_POLICY,		//行业政策
	
	COMPANY_INTRODUCE,		//企业介绍
	COMPANY_NEWS 			//企业新闻
	
	
	;

	
}
