/*
 * Wraps one search result that may come from an organization, a user project role, or plain name
 * and id strings. It answers the display name, user id and company id from whichever source is
 * present. Each getter checks its sources in a fixed priority order, so mixing sources through the
 * setters changes which value wins.
 */
package com.pelretor.lwb.bean.ne.warehouse;

import android.text.TextUtils;

import com.pelretor.lwb.bean.ne.organization.Organization;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;

import java.io.Serializable;

public class SearchItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private String showName;
    private String companyId;
    private String userId;
    private Organization organization;
    private UserProjectRole userProjectRole;

    public SearchItem(String showName, String companyId, String userId) {
        this.showName = showName;
        this.companyId = companyId;
        this.userId = userId;
    }

    public SearchItem(Organization organization) {
        this.organization = organization;
    }

    public SearchItem(UserProjectRole userProjectRole) {
        this.userProjectRole = userProjectRole;
    }

    public Organization getOrganization() {
        return organization;
    }

    /**
     * The organization name wins over the role's user name, which wins over showName; an item
     * built from an organization and later given setShowName("x") still shows the organization
     * name.
     */
    public String getShowName() {
        if (organization != null) {
            return organization.getName();
        } else if (userProjectRole != null) {
            return userProjectRole.getUserName();
        } else {
            return showName;
        }
    }

    /**
     * Ignores the organization. Falls back from the role's user id to the userId field, and
     * returns an empty string when that field is null or empty.
     */
    public String getUserId() {
        if (userProjectRole != null) {
            return userProjectRole.getUserId();
        } else if (!TextUtils.isEmpty(userId)) {
            return userId;
        }
        return "";
    }

    /**
     * Ignores the user project role. Uses the organization id first, then companyId, and otherwise
     * returns an empty string.
     */
    public String getCompanyId() {
        if (organization != null) {
            return organization.getId();
        } else if (!TextUtils.isEmpty(companyId)) {
            return companyId;
        }
        return "";
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOrganization(Organization organization) {
        this.organization = organization;
    }

    public UserProjectRole getUserProjectRole() {
        return userProjectRole;
    }

    public void setUserProjectRole(UserProjectRole userProjectRole) {
        this.userProjectRole = userProjectRole;
    }

}
