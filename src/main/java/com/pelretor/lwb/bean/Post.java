/*
 * Holds one article: title, subtitle, summary and body text, each with a parallel _lang1 variant,
 * plus creation, update, publish, start and expiry times, pictures, attachments, tags, status,
 * category and counters. It is a serializable holder whose setters store arguments as given and
 * whose getters return the stored values, including the same Set instances, with no copies or
 * checks. Non-null nested objects and the set implementations must be serializable too, or
 * serialization of the post fails.
 */
package com.pelretor.lwb.bean;

import com.pelretor.lwb.bean.ne.product.Category;
import com.pelretor.lwb.bean.ne.resource.Pic;
import com.pelretor.lwb.bean.ne.resource.Resource;

import java.io.Serializable;
import java.util.Set;

public class Post implements Serializable {
	/**
	 * Fixed version id; keep it unless older serialized posts should fail to load.
	 */
	private static final long serialVersionUID = 1190232543538678240L;
	/**
	 * id
	 */
	private String id;

	/**
	 * 权限范围：小区id/社区id/服务组id等
	 */
	private String scopeName;

	/**
	 * 正文
	 */
	private String content;
	/**
	 * 正文-lang1
	 */
	private String content_lang1;
	/*
	 * 创建时间
	 */
	private long createdTime;

	/**
	 * 更新时间
	 */
	private long updateTime;
	/*
	 * 发布时间
	 */
	private long publishTime;
	/*
	 * 文章过期时间
	 */
	private long expiredTime;
	/*
	 * 文章有效时间
	 */
	private long startTime;
	/**
	 * 顶级分类
	 */
	private Category topCategory;

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 标题-lang1
	 */
	private String title_lang1;

	/**
	 * 标签
	 */
	private Set<String> tags;

	/**
	 * 副标题
	 */
	private String subTitle;

	/**
	 * 副标题-lang1
	 */
	private String subTitle_lang1;

	/**
	 * 摘要
	 */
	private String summary;
	/**
	 * 摘要-lang1
	 */
	private String summary_lang1;

	/**
	 * 附件
	 */
	private Set<Resource> attachment;
	/**
	 * 推荐使用的图片
	 */
	private Pic topImg;
	/**
	 * 主题图片
	 */
	private Pic themePic;
	/**
	 * topPicH
	 */
	private Pic topPicH;
	/**
	 * topPicV
	 */
	private Pic topPicV;
	/*
	 * 状态
	 */
	private PostStatus status;
	/*
	 * 类型
	 */
	private PostCategory category;
	/**
	 * 是否主题
	 */
	private int isTheme;
	/**
	 * 是否设置相应文章为顶部效果
	 */
	private int isTopShow;

	/** 报刊名称 */
	private String newsPaperName;

	/**
	 * 点赞数量
	 */
	private int upvoteCnt = 0;

	/**
	 * 浏览数
	 */
	private int viewCnt = 0;

	/**
	 * 顶级分类id
	 */
	private String topCategoryId;

	public String getId() {
		return id;
	}

	/**
	 * id is stored without checks and stays null until set.
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * scopeName is a single string whatever kind of scope it names; nothing here records which
	 * kind.
	 */
	public String getScopeName() {
		return scopeName;
	}

	public void setScopeName(String scopeName) {
		this.scopeName = scopeName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent_lang1() {
		return content_lang1;
	}

	public void setContent_lang1(String content_lang1) {
		this.content_lang1 = content_lang1;
	}

	/**
	 * All five time fields are longs defaulting to zero; their unit is not fixed here.
	 */
	public long getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public long getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(long publishTime) {
		this.publishTime = publishTime;
	}

	/**
	 * topCategory and topCategoryId are set independently; updating one does not update the other.
	 */
	public Category getTopCategory() {
		return topCategory;
	}

	public void setTopCategory(Category topCategory) {
		this.topCategory = topCategory;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Each _lang1 field is separate from its base field; setting one never fills the other.
	 */
	public String getTitle_lang1() {
		return title_lang1;
	}

	public void setTitle_lang1(String title_lang1) {
		this.title_lang1 = title_lang1;
	}

	/**
	 * Returns the stored set itself, so changes made through it alter this post.
	 */
	public Set<String> getTags() {
		return tags;
	}

	public void setTags(Set<String> tags) {
		this.tags = tags;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getSubTitle_lang1() {
		return subTitle_lang1;
	}

	public void setSubTitle_lang1(String subTitle_lang1) {
		this.subTitle_lang1 = subTitle_lang1;
	}

	public Set<Resource> getAttachment() {
		return attachment;
	}

	/**
	 * Keeps the caller's set; later changes by the caller show up here.
	 */
	public void setAttachment(Set<Resource> attachment) {
		this.attachment = attachment;
	}

	public Pic getTopImg() {
		return topImg;
	}

	public void setTopImg(Pic topImg) {
		this.topImg = topImg;
	}

	/**
	 * Status and category default to null until set.
	 */
	public PostStatus getStatus() {
		return status;
	}

	public void setStatus(PostStatus status) {
		this.status = status;
	}

	public PostCategory getCategory() {
		return category;
	}

	public void setCategory(PostCategory category) {
		this.category = category;
	}

	/**
	 * isTheme is an int flag; which values mean yes is not defined in this class.
	 */
	public int getIsTheme() {
		return isTheme;
	}

	public void setIsTheme(int isTheme) {
		this.isTheme = isTheme;
	}

	public Pic getThemePic() {
		return themePic;
	}

	public void setThemePic(Pic themePic) {
		this.themePic = themePic;
	}

	/**
	 * topPicH and topPicV are separate pictures; neither falls back to topImg or themePic here.
	 */
	public Pic getTopPicH() {
		return topPicH;
	}

	public void setTopPicH(Pic topPicH) {
		this.topPicH = topPicH;
	}

	public Pic getTopPicV() {
		return topPicV;
	}

	public void setTopPicV(Pic topPicV) {
		this.topPicV = topPicV;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSummary_lang1() {
		return summary_lang1;
	}

	public void setSummary_lang1(String summary_lang1) {
		this.summary_lang1 = summary_lang1;
	}

	public int getIsTopShow() {
		return isTopShow;
	}

	/**
	 * isTopShow is stored unchanged; any int is accepted.
	 */
	public void setIsTopShow(int isTopShow) {
		this.isTopShow = isTopShow;
	}

	/**
	 * newsPaperName is stored as given and may stay null.
	 */
	public String getNewsPaperName() {
		return newsPaperName;
	}

	public void setNewsPaperName(String newsPaperName) {
		this.newsPaperName = newsPaperName;
	}

	/**
	 * Upvote and view counts start at zero; setters accept any int, including negatives.
	 */
	public int getUpvoteCnt() {
		return upvoteCnt;
	}

	public void setUpvoteCnt(int upvoteCnt) {
		this.upvoteCnt = upvoteCnt;
	}

	public int getViewCnt() {
		return viewCnt;
	}

	public void setViewCnt(int viewCnt) {
		this.viewCnt = viewCnt;
	}

	public String getTopCategoryId() {
		return topCategoryId;
	}

	public void setTopCategoryId(String topCategoryId) {
		this.topCategoryId = topCategoryId;
	}

	/**
	 * No check keeps expiredTime after startTime or publishTime.
	 */
	public long getExpiredTime() {
		return expiredTime;
	}

	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

}
