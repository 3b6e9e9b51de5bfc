package com.pelretor.lwb.bean.ne.work;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 施工日志
 */
public class WorkLog implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String content;
    private long createTime;
    private List<Pic> picList;
    private String projectId;
    private String userId;

    /**
     * Appends the pictures to picList, creating it when null; a null argument adds nothing.
     */
    public void addPicList(List<Pic> picList) {
        if (this.picList == null) {
            this.picList = new ArrayList<Pic>();
        }
        if (picList != null) {
            this.picList.addAll(picList);
        }
    }

    /**
     * The qiniu URL of picture i, or null when there is no such picture.
     */
    public String getImageUrl(int i) {
        return picList != null && i < picList.size() ? picList.get(i).getQiniuUrl() : null;
    }

    public String getId() {
        return id;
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

    public List<Pic> getPicList() {
        return picList;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
