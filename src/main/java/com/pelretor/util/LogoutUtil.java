/*
 * Clears stored login state through the application's preference center, writing empty strings for
 * tokens and ids and null for stored objects. logout clears the user token, user info, user type,
 * project id, project info and role. companyLogout clears those same entries plus the group, top
 * group and company project users, the organization and the company token.
 */
package com.pelretor.util;

import com.pelretor.lwb.app.AppApplication;

public class LogoutUtil {

    /**
     * Clears only the user-session entries; the company token and organization entries that
     * companyLogout clears are left as they are.
     */
    public static void logout(){
        // 退出登录
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserTokenToSharePre("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserInfoToSharePre(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserType("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setProjectId("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setProjectInfo(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserRole(null);
    }

    public static void companyLogout(){
        // 退出登录
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserTokenToSharePre("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserInfoToSharePre(null);
        // The next five entries are cleared only here; the user type, project and role lines after
        // them match logout.
        AppApplication.getInstance().getCenters().getPreferenceCenter().setGroupCompanyUser(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setTopGroupCompanyUser(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setCompanyProjectUser(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setOrganization(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setCompanyToken("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserType("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setProjectId("");
        AppApplication.getInstance().getCenters().getPreferenceCenter().setProjectInfo(null);
        AppApplication.getInstance().getCenters().getPreferenceCenter().setUserRole(null);


    }
}
