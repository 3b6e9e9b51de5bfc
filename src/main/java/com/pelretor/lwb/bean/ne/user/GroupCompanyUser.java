/*
 * Carries a group-company account's id, name, address, logo, cover picture URLs and the
 * organizations under it, with getters only. TopGroupCompanyUser keeps a list of these, so
 * accounts nest top company, then group company, then organization.
 */
package com.pelretor.lwb.bean.ne.user;

import com.pelretor.lwb.bean.ne.organization.Organization;

import java.io.Serializable;
import java.util.List;

/**
 * 集团公司账号
 */
public class GroupCompanyUser implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String address;
    private List<String> coverPicUrls;
    private String logoUrl;
    private String name;
    private List<Organization> organizationList;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getCoverPicUrls() {
        return coverPicUrls;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public List<Organization> getOrganizationList() {
        return organizationList;
    }
}
