/*
 * Holds one product record as a mutable serializable bean: each private field is read and written
 * only through a matching getter and setter that returns or stores the value as is, with no
 * checks, defaults or derived values. Related values are stored side by side and kept consistent
 * only by the callers that set them. Examples are each counter and the list it counts, the scope
 * type and the scope fields, and the status and the planned times. No method is synchronized, so
 * an instance shared between threads needs outside locking.
 */
package com.pelretor.lwb.bean.ne.product;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field, so any non-null Pic, Category, Comment,
 * ProductGroupInfo or ProductQAInfo reached from an instance, and the lists holding them, must
 * also be serializable or writing fails with NotSerializableException.
 */
public class Product implements Serializable
{
    /**
     * Keeping this value fixed lets streams written before a compatible field change still
     * deserialize; changing it makes those streams fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Double, so null means no price was set and must be checked before unboxing to double,
     * which otherwise throws NullPointerException; the same holds for orgPrice, score, the four
     * coordinate fields and distance.
     */
    private Double price;
    /** 原价 **/
    private Double orgPrice;
    /**
     * Category objects kept alongside the enum-based category and subCategory below; nothing here
     * links the two pairs, so setting one pair leaves the other unchanged.
     */
    private Category customTopCategory;
    private Category customSubCategory;
    /**
     * 分享次数
     */
    private int shareCnt;

    /**
     * Plain List rather than Set, so the same tag can be stored twice unless callers prevent it.
     */
    private List<String> tags;

    private Double score;

    /**
     * 主页分类下是否显示
     */
    private int isTopShow;

    /**
     * 首页推荐是否显示
     */
    private int isHomePageShow;

    /**
     * 店铺的坐标X
     */
    private Double posX;
    /**
     * 店铺的坐标Y
     */
    private Double posY;

    /**
     * 店铺的坐标经度
     */
    private Double longitude;
    /**
     * 店铺的坐标纬度
     */
    private Double latitude;

    /**
     * 产品ID
     */
    private String id;

    /**
     * title, subTitle and listTitle are independent strings; no getter falls back from one to
     * another, so an unset listTitle stays null even when title is set.
     */
    private String title;
    /**
     * 副标题
     */
    private String subTitle;
    private String listTitle;
    /**
     * The cover picture is held apart from slidePics and otherPics, so it is not required to
     * appear in either list.
     */
    private Pic coverPic;
    private String summary;
    private String content;
    private List<Pic> slidePics;
    private List<Pic> otherPics;

    /**
     * createTime and updateTime are primitive longs that default to 0, so an unset time cannot be
     * told apart from a stored 0; the creator and updater names and head pictures are stored apart
     * from their ids and are not refreshed when an id changes.
     */
    private long createTime;
    private String createrName;
    private long updateTime;
    private String updaterName;
    private String createrId;
    private String updaterId;
    private Pic createrHead;
    private Pic updaterHead;

    /**
     * Kept apart from ownerId, so even with ownerType set to ORGNIZAITON nothing here makes the
     * two ids agree.
     */
    private String organizationId;

    /**
     * 商品类型
     */
    private ProductType type;

    /**
     * Together with type, these enums can describe a group-buy in two places, category GROUPBUY
     * and type GROUPBUY; no code here checks that they agree.
     */
    private ProductCategory category;
    private ProductSubCategory subCategory;

    // 商品状态
    private ProductStatus status;
    // 计划发布时间
    private long planPublishTime;
    // 计划结束时间
    private long planArchiveTime;

    // 发布范围信息
    private ProductPublishScopeType scopeType;

    /**
     * Location scope fields, with one id per level from geography down to village, names for city
     * through village and a free address; nothing here checks that they are filled only for a
     * particular scopeType or that each id matches its name.
     */
    private String scopeGeographyId;
    private String scopeCityId;
    private String scopeDistrictId;
    private String scopeStreetId;
    private String scopeNeighborhoodId;
    private String scopeVillageId;
    private String scopeAddress;
    private String scopeCityName;
    /**
     * The field is named scopeDistricName while its accessors are getScopeDistrictName and
     * setScopeDistrictName, so getter-based serializers emit scopeDistrictName and field-based
     * ones emit scopeDistricName; renaming either side changes one of those forms.
     */
    private String scopeDistricName;
    private String scopeStreetName;
    private String scopeNeighborhoodName;
    private String scopeVillageName;

    /**
     * Plain int ordering key that defaults to 0; this class never compares products by it.
     */
    private int sort;
    /**
     * The int counters in this class have no increment methods here and default to 0; a caller
     * adding past Integer.MAX_VALUE wraps to a negative number.
     */
    private int viewCnt;

    /**
     * These id lists share names with the USER, ORGNIZAITON, PARK and ASSOCIATION values of
     * ProductPublishScopeType, but setting scopeType neither fills nor clears them.
     */
    private List<String> publishUserIdList;
    private List<String> publishOrganizationIdList;
    private List<String> publishParkIdList;

    private List<String> publishAssociationIdList;

    /**
     * ownerType and ownerId are set separately, so nothing stops an id being stored for a
     * different kind of owner than ownerType names.
     */
    private ProductOwnerType ownerType;
    private String ownerId;

    /**
     * commentCnt is stored apart from comments, as upvoteCnt is from upvoteUserIdList and
     * favoriteCnt from favoriteUserIdList; no setter derives a count from a list size, so a caller
     * that adds one entry must also raise the count or the two drift apart.
     */
    private int commentCnt;
    private List<Comment> comments;

    private int upvoteCnt;
    /**
     * A List, not a Set, so the same user id can be recorded twice and counted twice unless
     * callers check first; favoriteUserIdList behaves the same way.
     */
    private List<String> upvoteUserIdList;

    private int favoriteCnt;
    private List<String> favoriteUserIdList;

    // 团购
    private int buyCnt;
    /**
     * Group-buy entries are held apart from buyCnt, and nothing here recomputes buyCnt from them.
     */
    private List<ProductGroupInfo> groupInfoList;

    // 问答信息
    private List<ProductQAInfo> qaInfoList;

    /**
     * baseBuyCnt is kept apart from buyCnt and baseSaleCnt from saleCnt; no getter adds a base
     * value to its counter, so any sum is left to callers.
     */
    private int baseBuyCnt;

    private int saleCnt;
    private int baseSaleCnt;
    /**
     * Boxed Integer, so null (stock never set) differs from 0 (none left); callers must test for
     * null before unboxing.
     */
    private Integer stock;

    /**
     * Only stored here, never computed from latitude, longitude, posX or posY, so it holds
     * whatever value was last set.
     */
    private Double distance;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSubTitle()
    {
        return subTitle;
    }

    public void setSubTitle(String subTitle)
    {
        this.subTitle = subTitle;
    }

    public String getListTitle()
    {
        return listTitle;
    }

    public void setListTitle(String listTitle)
    {
        this.listTitle = listTitle;
    }

    public Pic getCoverPic()
    {
        return coverPic;
    }

    public void setCoverPic(Pic coverPic)
    {
        this.coverPic = coverPic;
    }

    /**
     * Returns the stored list itself, not a copy, so callers that add to or remove from it change
     * this product; the same holds for every List getter and setter here, and each returns null
     * until set.
     */
    public List<Pic> getSlidePics()
    {
        return slidePics;
    }

    public void setSlidePics(List<Pic> slidePics)
    {
        this.slidePics = slidePics;
    }

    public List<Pic> getOtherPics()
    {
        return otherPics;
    }

    public void setOtherPics(List<Pic> otherPics)
    {
        this.otherPics = otherPics;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public String getCreaterId()
    {
        return createrId;
    }

    public void setCreaterId(String createrId)
    {
        this.createrId = createrId;
    }

    public long getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(long updateTime)
    {
        this.updateTime = updateTime;
    }

    public String getUpdaterId()
    {
        return updaterId;
    }

    public void setUpdaterId(String updaterId)
    {
        this.updaterId = updaterId;
    }

    public String getCreaterName()
    {
        return createrName;
    }

    public void setCreaterName(String createrName)
    {
        this.createrName = createrName;
    }

    public Pic getCreaterHead()
    {
        return createrHead;
    }

    public void setCreaterHead(Pic createrHead)
    {
        this.createrHead = createrHead;
    }

    public String getUpdaterName()
    {
        return updaterName;
    }

    public void setUpdaterName(String updaterName)
    {
        this.updaterName = updaterName;
    }

    public Pic getUpdaterHead()
    {
        return updaterHead;
    }

    public void setUpdaterHead(Pic updaterHead)
    {
        this.updaterHead = updaterHead;
    }

    public ProductCategory getCategory()
    {
        return category;
    }

    public void setCategory(ProductCategory category)
    {
        this.category = category;
    }

    public ProductSubCategory getSubCategory()
    {
        return subCategory;
    }

    public void setSubCategory(ProductSubCategory subCategory)
    {
        this.subCategory = subCategory;
    }

    public ProductType getType()
    {
        return type;
    }

    public void setType(ProductType type)
    {
        this.type = type;
    }

    public ProductStatus getStatus()
    {
        return status;
    }

    public void setStatus(ProductStatus status)
    {
        this.status = status;
    }

    /**
     * Defaults to 0 when never set; reaching this time or planArchiveTime does not change status
     * in this class.
     */
    public long getPlanPublishTime()
    {
        return planPublishTime;
    }

    public void setPlanPublishTime(long planPublishTime)
    {
        this.planPublishTime = planPublishTime;
    }

    public long getPlanArchiveTime()
    {
        return planArchiveTime;
    }

    public void setPlanArchiveTime(long planArchiveTime)
    {
        this.planArchiveTime = planArchiveTime;
    }

    public ProductPublishScopeType getScopeType()
    {
        return scopeType;
    }

    public void setScopeType(ProductPublishScopeType scopeType)
    {
        this.scopeType = scopeType;
    }

    public List<String> getPublishUserIdList()
    {
        return publishUserIdList;
    }

    public void setPublishUserIdList(List<String> publishUserIdList)
    {
        this.publishUserIdList = publishUserIdList;
    }

    public List<String> getPublishOrganizationIdList()
    {
        return publishOrganizationIdList;
    }

    public void setPublishOrganizationIdList(List<String> publishOrganizationIdList)
    {
        this.publishOrganizationIdList = publishOrganizationIdList;
    }

    public List<String> getPublishParkIdList()
    {
        return publishParkIdList;
    }

    public void setPublishParkIdList(List<String> publishParkIdList)
    {
        this.publishParkIdList = publishParkIdList;
    }

    public List<String> getPublishAssociationIdList()
    {
        return publishAssociationIdList;
    }

    public void setPublishAssociationIdList(List<String> publishAssociationIdList)
    {
        this.publishAssociationIdList = publishAssociationIdList;
    }

    public int getSort()
    {
        return sort;
    }

    public void setSort(int sort)
    {
        this.sort = sort;
    }

    public int getViewCnt()
    {
        return viewCnt;
    }

    public void setViewCnt(int viewCnt)
    {
        this.viewCnt = viewCnt;
    }

    public ProductOwnerType getOwnerType()
    {
        return ownerType;
    }

    public void setOwnerType(ProductOwnerType ownerType)
    {
        this.ownerType = ownerType;
    }

    public String getOwnerId()
    {
        return ownerId;
    }

    public void setOwnerId(String ownerId)
    {
        this.ownerId = ownerId;
    }

    public int getCommentCnt()
    {
        return commentCnt;
    }

    public void setCommentCnt(int commentCnt)
    {
        this.commentCnt = commentCnt;
    }

    public List<Comment> getComments()
    {
        return comments;
    }

    public void setComments(List<Comment> comments)
    {
        this.comments = comments;
    }

    public int getUpvoteCnt()
    {
        return upvoteCnt;
    }

    public void setUpvoteCnt(int upvoteCnt)
    {
        this.upvoteCnt = upvoteCnt;
    }

    public List<String> getUpvoteUserIdList()
    {
        return upvoteUserIdList;
    }

    public void setUpvoteUserIdList(List<String> upvoteUserIdList)
    {
        this.upvoteUserIdList = upvoteUserIdList;
    }

    public int getFavoriteCnt()
    {
        return favoriteCnt;
    }

    public void setFavoriteCnt(int favoriteCnt)
    {
        this.favoriteCnt = favoriteCnt;
    }

    public List<String> getFavoriteUserIdList()
    {
        return favoriteUserIdList;
    }

    public void setFavoriteUserIdList(List<String> favoriteUserIdList)
    {
        this.favoriteUserIdList = favoriteUserIdList;
    }

    public Double getScore()
    {
        return score;
    }

    public void setScore(Double score)
    {
        this.score = score;
    }

    public Category getCustomTopCategory()
    {
        return customTopCategory;
    }

    public void setCustomTopCategory(Category customTopCategory)
    {
        this.customTopCategory = customTopCategory;
    }

    public Category getCustomSubCategory()
    {
        return customSubCategory;
    }

    public void setCustomSubCategory(Category customSubCategory)
    {
        this.customSubCategory = customSubCategory;
    }

    /**
     * An int flag rather than a boolean, defaulting to 0, and nothing here limits it to 0 or 1;
     * because the getter is named getIsTopShow, bean tools see the property as isTopShow, and
     * isHomePageShow follows the same pattern.
     */
    public int getIsTopShow()
    {
        return isTopShow;
    }

    public void setIsTopShow(int isTopShow)
    {
        this.isTopShow = isTopShow;
    }

    public int getIsHomePageShow()
    {
        return isHomePageShow;
    }

    public void setIsHomePageShow(int isHomePageShow)
    {
        this.isHomePageShow = isHomePageShow;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public Double getPosX()
    {
        return posX;
    }

    public void setPosX(Double posX)
    {
        this.posX = posX;
    }

    public Double getPosY()
    {
        return posY;
    }

    public void setPosY(Double posY)
    {
        this.posY = posY;
    }

    public List<String> getTags()
    {
        return tags;
    }

    public void setTags(List<String> tags)
    {
        this.tags = tags;
    }

    public int getShareCnt()
    {
        return shareCnt;
    }

    public void setShareCnt(int shareCnt)
    {
        this.shareCnt = shareCnt;
    }

    public Double getPrice()
    {
        return price;
    }

    public void setPrice(Double price)
    {
        this.price = price;
    }

    public Double getOrgPrice()
    {
        return orgPrice;
    }

    public void setOrgPrice(Double orgPrice)
    {
        this.orgPrice = orgPrice;
    }

    public int getBuyCnt()
    {
        return buyCnt;
    }

    public void setBuyCnt(int buyCnt)
    {
        this.buyCnt = buyCnt;
    }

    public List<ProductGroupInfo> getGroupInfoList()
    {
        return groupInfoList;
    }

    public void setGroupInfoList(List<ProductGroupInfo> groupInfoList)
    {
        this.groupInfoList = groupInfoList;
    }

    public List<ProductQAInfo> getQaInfoList()
    {
        return qaInfoList;
    }

    public void setQaInfoList(List<ProductQAInfo> qaInfoList)
    {
        this.qaInfoList = qaInfoList;
    }

    public int getBaseBuyCnt()
    {
        return baseBuyCnt;
    }

    public void setBaseBuyCnt(int baseBuyCnt)
    {
        this.baseBuyCnt = baseBuyCnt;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public int getSaleCnt()
    {
        return saleCnt;
    }

    public void setSaleCnt(int saleCnt)
    {
        this.saleCnt = saleCnt;
    }

    public int getBaseSaleCnt()
    {
        return baseSaleCnt;
    }

    public void setBaseSaleCnt(int baseSaleCnt)
    {
        this.baseSaleCnt = baseSaleCnt;
    }

    /**
     * May return null, so unboxing it into an int throws NullPointerException when no stock was
     * set.
     */
    public Integer getStock()
    {
        return stock;
    }

    public void setStock(Integer stock)
    {
        this.stock = stock;
    }

    public String getScopeGeographyId()
    {
        return scopeGeographyId;
    }

    public void setScopeGeographyId(String scopeGeographyId)
    {
        this.scopeGeographyId = scopeGeographyId;
    }

    public String getScopeCityId()
    {
        return scopeCityId;
    }

    public void setScopeCityId(String scopeCityId)
    {
        this.scopeCityId = scopeCityId;
    }

    public String getScopeCityName()
    {
        return scopeCityName;
    }

    public void setScopeCityName(String scopeCityName)
    {
        this.scopeCityName = scopeCityName;
    }

    public String getScopeDistrictId()
    {
        return scopeDistrictId;
    }

    public void setScopeDistrictId(String scopeDistrictId)
    {
        this.scopeDistrictId = scopeDistrictId;
    }

    /**
     * Reads the scopeDistricName field, so this property name and the field name differ.
     */
    public String getScopeDistrictName()
    {
        return scopeDistricName;
    }

    public void setScopeDistrictName(String scopeDistricName)
    {
        this.scopeDistricName = scopeDistricName;
    }

    public String getScopeStreetId()
    {
        return scopeStreetId;
    }

    public void setScopeStreetId(String scopeStreetId)
    {
        this.scopeStreetId = scopeStreetId;
    }

    public String getScopeStreetName()
    {
        return scopeStreetName;
    }

    public void setScopeStreetName(String scopeStreetName)
    {
        this.scopeStreetName = scopeStreetName;
    }

    public String getScopeNeighborhoodId()
    {
        return scopeNeighborhoodId;
    }

    public void setScopeNeighborhoodId(String scopeNeighborhoodId)
    {
        this.scopeNeighborhoodId = scopeNeighborhoodId;
    }

    public String getScopeNeighborhoodName()
    {
        return scopeNeighborhoodName;
    }

    public void setScopeNeighborhoodName(String scopeNeighborhoodName)
    {
        this.scopeNeighborhoodName = scopeNeighborhoodName;
    }

    public String getScopeVillageId()
    {
        return scopeVillageId;
    }

    public void setScopeVillageId(String scopeVillageId)
    {
        this.scopeVillageId = scopeVillageId;
    }

    public String getScopeVillageName()
    {
        return scopeVillageName;
    }

    public void setScopeVillageName(String scopeVillageName)
    {
        this.scopeVillageName = scopeVillageName;
    }

    public String getScopeAddress()
    {
        return scopeAddress;
    }

    public void setScopeAddress(String scopeAddress)
    {
        this.scopeAddress = scopeAddress;
    }

    public String getOrganizationId()
    {
        return organizationId;
    }

    public void setOrganizationId(String organizationId)
    {
        this.organizationId = organizationId;
    }

    /**
     * Returns null unless setDistance was called on this instance.
     */
    public Double getDistance()
    {
        return distance;
    }

    public void setDistance(Double distance)
    {
        this.distance = distance;
    }

}
