/*
 * Mutable serializable holder for one article's data: text, pictures, authorship, classification,
 * scheduling, publish audience, counters, location and tags. Every accessor just reads or assigns
 * its field, with no checks, copies or defaults, so lists passed in or out are shared by reference
 * with the caller. Primitive fields read 0 until set, while object fields, including the Double
 * ones, read null. Counters and their matching user-id lists are separate fields that nothing here
 * keeps in step.
 */
package com.pelretor.lwb.bean.ne.article;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

public class Article implements Serializable {
	/**
	 * Java serialization compares this value on read, so changing it makes previously serialized
	 * Article instances fail to deserialize, while adding fields keeps them compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String title;
	private String subTitle;
	private String listTitle; // 列表显示标题
	/**
	 * Cover, slide and other pictures are held separately, and nothing here stops one Pic from
	 * appearing in more than one of them.
	 */
	private Pic coverPic; // 封面图片
	private List<Pic> slidePics; // 幻灯片图片
	private List<Pic> otherPics; // 其他图片
	private String content;
	/**
	 * Timestamps are plain longs with no unit enforced here, and an unset one reads 0.
	 */
	private long createTime;
	private String createrId;
	private long updateTime;
	private String updaterId;
	/**
	 * Creator and updater names and head pictures sit beside their ids as separate fields, so
	 * changing an id leaves them as they were until they are set too.
	 */
	private String createrName;
	private Pic createrHead;
	private String updaterName;
	private Pic updaterHead;
	private ArticleCategory category;
	private ArticleSubCategory subCategory;
	private ArticleType type;
	private ArticleStatus status;
	/**
	 * An unset plan time reads 0, which cannot be told apart from an explicit 0.
	 */
	private long planPublishTime; // 计划发布时间
	private long planArchiveTime; // 计划归档时间
	private ArticlePublishScopeType scopeType;
	/**
	 * Four audience id lists sit next to scopeType, but no code here ties the scope value to which
	 * list is filled.
	 */
	private List<String> publishUserIdList;
	private List<String> publishOrganizationIdList;
	private List<String> publishParkIdList;
	private List<String> publishAssociationIdList;
	/**
	 * Sort accepts any int and reads 0 when it has never been set.
	 */
	private int sort; // 排序
	private int viewCnt;
	private ArticleOwnerType ownerType;
	private String ownerId;
	/**
	 * Counts accept any int, including negative values, with no bound checks.
	 */
	private int commentCnt; // 评论数量
	private int upvoteCnt; // 点赞数量
	/**
	 * upvoteUserIdList and favoriteUserIdList do not drive the counts: setting upvoteCnt to 3
	 * while the list holds two ids is accepted as is, so callers must update both together.
	 */
	private List<String> upvoteUserIdList; // 点赞的用户列表
	private int favoriteCnt; // 收藏数量
	private List<String> favoriteUserIdList; // 收藏的用户列表
	/**
	 * Double rather than double, so an article with no score holds null, and unboxing it into a
	 * double throws NullPointerException.
	 */
	private Double score; // 评分
	/**
	 * The setters accept any int, so a value such as 2 is stored unchanged, and only callers keep
	 * these flags to 0 or 1.
	 */
	private int isTopShow; // 是否置顶显示，0否，1是
	private int isHomePageShow; // 是否在首页显示，0否，1是
	/**
	 * Like score, these four coordinates are null when unset rather than 0, so callers must check
	 * them before doing arithmetic.
	 */
	private Double longitude; // 经度
	private Double latitude; // 纬度
	private Double posX; // 点图x坐标
	private Double posY; // 点图y坐标
	private List<String> tags; // 标签列表
	private int shareCnt; // 分享数量

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubTitle() {
		return subTitle;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public String getListTitle() {
		return listTitle;
	}

	public void setListTitle(String listTitle) {
		this.listTitle = listTitle;
	}

	public Pic getCoverPic() {
		return coverPic;
	}

	public void setCoverPic(Pic coverPic) {
		this.coverPic = coverPic;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this article's slide pictures.
	 */
	public List<Pic> getSlidePics() {
		return slidePics;
	}

	/**
	 * Keeps the caller's list reference, so later edits by the caller show up here, and null is
	 * stored as given.
	 */
	public void setSlidePics(List<Pic> slidePics) {
		this.slidePics = slidePics;
	}

	public List<Pic> getOtherPics() {
		return otherPics;
	}

	public void setOtherPics(List<Pic> otherPics) {
		this.otherPics = otherPics;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdaterId() {
		return updaterId;
	}

	public void setUpdaterId(String updaterId) {
		this.updaterId = updaterId;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public Pic getCreaterHead() {
		return createrHead;
	}

	public void setCreaterHead(Pic createrHead) {
		this.createrHead = createrHead;
	}

	public String getUpdaterName() {
		return updaterName;
	}

	public void setUpdaterName(String updaterName) {
		this.updaterName = updaterName;
	}

	public Pic getUpdaterHead() {
		return updaterHead;
	}

	public void setUpdaterHead(Pic updaterHead) {
		this.updaterHead = updaterHead;
	}

	public ArticleCategory getCategory() {
		return category;
	}

	public void setCategory(ArticleCategory category) {
		this.category = category;
	}

	public ArticleSubCategory getSubCategory() {
		return subCategory;
	}

	public void setSubCategory(ArticleSubCategory subCategory) {
		this.subCategory = subCategory;
	}

	public ArticleType getType() {
		return type;
	}

	public void setType(ArticleType type) {
		this.type = type;
	}

	public ArticleStatus getStatus() {
		return status;
	}

	public void setStatus(ArticleStatus status) {
		this.status = status;
	}

	public long getPlanPublishTime() {
		return planPublishTime;
	}

	public void setPlanPublishTime(long planPublishTime) {
		this.planPublishTime = planPublishTime;
	}

	public long getPlanArchiveTime() {
		return planArchiveTime;
	}

	public void setPlanArchiveTime(long planArchiveTime) {
		this.planArchiveTime = planArchiveTime;
	}

	public ArticlePublishScopeType getScopeType() {
		return scopeType;
	}

	public void setScopeType(ArticlePublishScopeType scopeType) {
		this.scopeType = scopeType;
	}

	public List<String> getPublishUserIdList() {
		return publishUserIdList;
	}

	public void setPublishUserIdList(List<String> publishUserIdList) {
		this.publishUserIdList = publishUserIdList;
	}

	public List<String> getPublishOrganizationIdList() {
		return publishOrganizationIdList;
	}

	public void setPublishOrganizationIdList(List<String> publishOrganizationIdList) {
		this.publishOrganizationIdList = publishOrganizationIdList;
	}

	public List<String> getPublishParkIdList() {
		return publishParkIdList;
	}

	public void setPublishParkIdList(List<String> publishParkIdList) {
		this.publishParkIdList = publishParkIdList;
	}

	public List<String> getPublishAssociationIdList() {
		return publishAssociationIdList;
	}

	public void setPublishAssociationIdList(List<String> publishAssociationIdList) {
		this.publishAssociationIdList = publishAssociationIdList;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public int getViewCnt() {
		return viewCnt;
	}

	public void setViewCnt(int viewCnt) {
		this.viewCnt = viewCnt;
	}

	public ArticleOwnerType getOwnerType() {
		return ownerType;
	}

	public void setOwnerType(ArticleOwnerType ownerType) {
		this.ownerType = ownerType;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public int getCommentCnt() {
		return commentCnt;
	}

	public void setCommentCnt(int commentCnt) {
		this.commentCnt = commentCnt;
	}

	public int getUpvoteCnt() {
		return upvoteCnt;
	}

	/**
	 * Stores the count only and leaves upvoteUserIdList untouched.
	 */
	public void setUpvoteCnt(int upvoteCnt) {
		this.upvoteCnt = upvoteCnt;
	}

	public List<String> getUpvoteUserIdList() {
		return upvoteUserIdList;
	}

	public void setUpvoteUserIdList(List<String> upvoteUserIdList) {
		this.upvoteUserIdList = upvoteUserIdList;
	}

	public int getFavoriteCnt() {
		return favoriteCnt;
	}

	public void setFavoriteCnt(int favoriteCnt) {
		this.favoriteCnt = favoriteCnt;
	}

	public List<String> getFavoriteUserIdList() {
		return favoriteUserIdList;
	}

	public void setFavoriteUserIdList(List<String> favoriteUserIdList) {
		this.favoriteUserIdList = favoriteUserIdList;
	}

	/**
	 * May return null when no score was set.
	 */
	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public int getIsTopShow() {
		return isTopShow;
	}

	public void setIsTopShow(int isTopShow) {
		this.isTopShow = isTopShow;
	}

	public int getIsHomePageShow() {
		return isHomePageShow;
	}

	public void setIsHomePageShow(int isHomePageShow) {
		this.isHomePageShow = isHomePageShow;
	}

	/**
	 * Returns null, not 0, for an article with no position.
	 */
	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getPosX() {
		return posX;
	}

	public void setPosX(Double posX) {
		this.posX = posX;
	}

	public Double getPosY() {
		return posY;
	}

	public void setPosY(Double posY) {
		this.posY = posY;
	}

	public List<String> getTags() {
		return tags;
	}

	public void setTags(List<String> tags) {
		this.tags = tags;
	}

	public int getShareCnt() {
		return shareCnt;
	}

	/**
	 * Any int is stored, including a negative share count.
	 */
	public void setShareCnt(int shareCnt) {
		this.shareCnt = shareCnt;
	}

}
