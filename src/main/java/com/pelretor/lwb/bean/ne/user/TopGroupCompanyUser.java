/*
 * Describes the top-level company account: its id, name, logo, cover picture URLs and the
 * group-company accounts beneath it. Each of those in turn lists its organizations; only getters
 * are offered.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;
import java.util.List;

/**
 * 总公司账号
 */
public class TopGroupCompanyUser implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private List<String> coverPicUrls;
    private List<GroupCompanyUser> groupCompanyUserList;
    private String logoUrl;
    private String name;

    public String getId() {
        return id;
    }

    public List<String> getCoverPicUrls() {
        return coverPicUrls;
    }

    public List<GroupCompanyUser> getGroupCompanyUserList() {
        return groupCompanyUserList;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }
}
