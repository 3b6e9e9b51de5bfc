/*
 * Classifies the logged-in user from two sources: the account type on User, and the project role
 * from getUserRole. Role questions go through the role and roleUserType helpers, which turn a null
 * user or a missing role into null, so every predicate can start from a null user. Construction
 * company checks also consult the user's project company info to split general from sub
 * contractors. Manager checks look for any of three role types in the role's type list.
 */
package com.pelretor.util;

import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.user.UserType;

/**
 * 账号与项目角色的判断。
 * <p/>
 * "公司"指以公司账号登录（账号类型 User.getType()），"公司用户"指项目角色（UserProjectRole.getUserType()）
 * 属于公司的个人。建筑公司分总包（主建）与分包，按用户的项目公司信息 isMajorCompany 区分，
 * 没有项目公司信息时按总包算。用户为 null 或没有角色时都返回 false。
 */
public class TypeUtil {

    /**
     * 传给公司视图各页的类型：公司账号为账号类型，建筑/劳务公司用户为 CONSTRUCTIONCOMPANYUSER /
     * LABORCOMPANYUSER，其余为角色类型，没有角色时为 Default
     */
    public static UserType getUserType(User user) {
        // Company accounts return their own account type before any role is looked at.
        if (isCompany(user)) {
            return user.getType();
        }
        // A role of a construction or labor company is mapped to its COMPANYUSER type. For
        // example, a LABORCOMPANY role gives LABORCOMPANYUSER, and a SUPPLIER role is returned
        // unchanged.
        UserType type = roleUserType(user);
        if (type == UserType.CONSTRUCTIONCOMPANY) {
            return UserType.CONSTRUCTIONCOMPANYUSER;
        } else if (type == UserType.LABORCOMPANY) {
            return UserType.LABORCOMPANYUSER;
        }
        // A null user or a missing role gives Default, never null.
        return type == null ? UserType.Default : type;
    }

    /**
     * 已进场（退场申请中也仍在场）
     */
    public static boolean hasEnter(User user) {
        // Both ENTER and LEAVE_APPLY count as being on site; any other status, or no role, gives
        // false.
        UserProjectRole role = role(user);
        return role != null && (role.getStatus() == UserProjectRoleStatus.ENTER
                || role.getStatus() == UserProjectRoleStatus.LEAVE_APPLY);
    }

    /**
     * 公司账号（建筑公司或劳务公司）
     */
    public static boolean isCompany(User user) {
        // Only the account type is checked, not the project role.
        return isConstructionCompanyAccount(user) || isLaborCompany(user);
    }

    /**
     * 角色属于建筑公司或劳务公司的个人
     */
    public static boolean isCompanyUser(User user) {
        return isCompanyUser(role(user));
    }

    /**
     * This takes a role directly, so it can be used on roles that do not belong to the logged-in
     * user.
     */
    public static boolean isCompanyUser(UserProjectRole role) {
        return role != null && (role.getUserType() == UserType.CONSTRUCTIONCOMPANY
                || role.getUserType() == UserType.LABORCOMPANY);
    }

    /**
     * 总包建筑公司账号
     */
    public static boolean isConstructionCompany(User user) {
        // An account with no project company info counts as the general contractor, since
        // isMinorCompany is false then.
        return isConstructionCompanyAccount(user) && !isMinorCompany(user);
    }

    /**
     * 分包建筑公司账号
     */
    public static boolean isOtherConstructionCompany(User user) {
        return isConstructionCompanyAccount(user) && isMinorCompany(user);
    }

    /**
     * 总包建筑公司的人员
     */
    public static boolean isConstructionCompanyUser(User user) {
        // The company split uses the user's project company info, not anything on the role.
        return roleUserType(user) == UserType.CONSTRUCTIONCOMPANY && !isMinorCompany(user);
    }

    /**
     * 分包建筑公司的人员
     */
    public static boolean isOtherConstructionCompanyUser(User user) {
        return roleUserType(user) == UserType.CONSTRUCTIONCOMPANY && isMinorCompany(user);
    }

    /**
     * 建设方管理人员：总包建筑公司人员中的项目经理、安全员、劳资员
     */
    public static boolean isConstructionCompanyManager(User user) {
        // isConstructionCompanyUser is true only with a role present, so the && keeps isManager
        // from receiving a null role.
        return isConstructionCompanyUser(user) && isManager(role(user));
    }

    /**
     * 总包建筑公司的其他人员（非管理人员）
     */
    public static boolean isConstructionCompanyOther(User user) {
        // The same order guards the role; a role with a null type list counts as not a manager.
        return isConstructionCompanyUser(user) && !isManager(role(user));
    }

    /**
     * 分包建筑公司的管理人员
     */
    public static boolean isOtherConstructionCompanyManager(User user) {
        return isOtherConstructionCompanyUser(user) && isManager(role(user));
    }

    /**
     * 劳务公司账号
     */
    public static boolean isLaborCompany(User user) {
        // Only the account type is checked. A person holding a LABORCOMPANY role is matched by
        // isLaborCompanyUser instead.
        return user != null && user.getType() == UserType.LABORCOMPANY;
    }

    /**
     * 劳务公司的人员
     */
    public static boolean isLaborCompanyUser(User user) {
        return roleUserType(user) == UserType.LABORCOMPANY;
    }

    /**
     * 劳务公司的管理人员
     */
    public static boolean isLaborCompanyManager(User user) {
        return isLaborCompanyUser(user) && isManager(role(user));
    }

    /**
     * 班组长（角色的 laborLeaderId 为空时为最上级班组长）
     */
    public static boolean isLaborLeader(User user) {
        return roleUserType(user) == UserType.LABORLEADER;
    }

    /**
     * 班组长手下的管理人员，其 laborLeaderId 指向所属班组长
     */
    public static boolean isLaborLeaderUser(User user) {
        // The role type is looked up in the type list, not in the role's user type.
        return hasRoleType(user, UserProjectRoleType.GROUP_LEADER_MANAGER);
    }

    /**
     * 工人
     */
    public static boolean isLabor(User user) {
        return roleUserType(user) == UserType.LABOR;
    }

    /**
     * 劳资员
     */
    public static boolean isLaborManager(User user) {
        return hasRoleType(user, UserProjectRoleType.LABOR_MANAGER);
    }

    /**
     * 地磅称重人员
     */
    public static boolean isLoadMeterWorker(User user) {
        return hasRoleType(user, UserProjectRoleType.LOADOMETER_WORKER);
    }

    /**
     * 测量员
     */
    public static boolean isSurveyor(User user) {
        return hasRoleType(user, UserProjectRoleType.SURVEYOR);
    }

    /**
     * 签收人（材料负责人）
     */
    public static boolean isSignPerson(User user) {
        return hasRoleType(user, UserProjectRoleType.MATERIAL_WORKER);
    }

    /**
     * 供应商
     */
    public static boolean isSupplier(User user) {
        return roleUserType(user) == UserType.SUPPLIER;
    }

    /**
     * 超级管理员
     */
    public static boolean isSuperManager(User user) {
        UserProjectRole role = role(user);
        // Only the value 1 counts as super manager.
        return role != null && role.getIsSuperMananger() == 1;
    }

    private static boolean isConstructionCompanyAccount(User user) {
        return user != null && user.getType() == UserType.CONSTRUCTIONCOMPANY;
    }

    /**
     * 项目公司信息表明不是主建公司
     */
    private static boolean isMinorCompany(User user) {
        // Any isMajorCompany value other than 1, such as 0, marks a sub contractor. A missing info
        // object does not.
        return user != null && user.getProjectCompanyInfo() != null
                && user.getProjectCompanyInfo().getIsMajorCompany() != 1;
    }

    private static boolean isManager(UserProjectRole role) {
        // One of the three types is enough; a null type list gives false.
        return role.getTypeList() != null && (role.getTypeList().contains(UserProjectRoleType.PROJECT_MANAGER)
                || role.getTypeList().contains(UserProjectRoleType.SAFE_MANAGER)
                || role.getTypeList().contains(UserProjectRoleType.LABOR_MANAGER));
    }

    private static boolean hasRoleType(User user, UserProjectRoleType type) {
        UserProjectRole role = role(user);
        // A missing role or a null type list gives false.
        return role != null && role.getTypeList() != null && role.getTypeList().contains(type);
    }

    private static UserProjectRole role(User user) {
        return user == null ? null : user.getUserRole();
    }

    /**
     * This is null when the user or the role is missing, so comparisons against any UserType are
     * then false.
     */
    private static UserType roleUserType(User user) {
        UserProjectRole role = role(user);
        return role == null ? null : role.getUserType();
    }
}
