/*
 * Answers per-project permission questions from a UserProjectRole, where an int flag equal to
 * exactly 1 grants the permission and any other value denies it. Every method tests for a null
 * role before reading any flag, and the answer for a null role differs by method. Budget, purchase
 * and warehouse viewing are granted. Warehouse trace and monitor control fall back to whether the
 * stored user is a construction company according to TypeUtil. Every edit check and spray control
 * are denied. Warehouse editing is also granted to any role that TypeUtil does not report as a
 * company user.
 */
package com.pelretor.util;

import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;

public class AuthUtil {

    /**
     * 工程预算 权限
     */
    public static boolean isMaterialBudgetEnable(UserProjectRole userRole) {

        // With no role, viewing is granted; with a role, a flag of 0 or 2 both deny.
        if (userRole == null){
            return true;
        }

        boolean enable = false;
        if (userRole.getMaterialBudgetEnable() == 1){
            enable = true;
        }
        return enable;
    }

    /**
     * 物料采购 权限
     */
    public static boolean isMaterialPerchaseEnable(UserProjectRole userRole) {

        if (userRole == null){
            return true;
        }

        boolean enable = false;
        if (userRole.getMaterialPerchaseEnable() == 1){
            enable = true;
        }
        return enable;
    }

    /**
     * 物料入库 权限，无角色时默认有权限
     */
    public static boolean isMaterialWarehouseEnable(UserProjectRole userRole) {

        if (userRole == null){

            return true;
        }

        boolean enable = false;
        if (userRole.getMaterialWarehouseEnable() == 1){
            enable = true;
        }
        return enable;
    }

    /**
     * 物料追溯 权限
     * 无角色时，仅施工企业用户有权限
     */
    public static boolean isMaterialWarehouseTraceEnable(UserProjectRole userRole) {

        boolean isHaveWarehouseTrace = false;

        if (userRole == null){
            // The user is read from stored preferences on each call, so the answer follows
            // whichever user is saved there at that moment.
            User userInfo = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
            if (TypeUtil.isConstructionCompany(userInfo)){
                isHaveWarehouseTrace = true;
            }
            return isHaveWarehouseTrace;
        }

        if (userRole.getMaterialWarehouseTraceEnable() == 1){
            isHaveWarehouseTrace = true;
        }
        return isHaveWarehouseTrace;
    }


    /**
     * 工程预算 编辑权限
     */
    public static boolean isMaterialBudgetEditEnable(UserProjectRole userRole) {

        if (userRole == null){
            return false;
        }

        boolean enable = false;
        if (userRole.getMaterialBudgetEditEnable() == 1){
            enable = true;
        }
        return enable;
    }

    /**
     * 物料采购 编辑权限
     */
    public static boolean isMaterialPerchaseEditEnable(UserProjectRole userRole) {

        if (userRole == null){
            return false;
        }

        boolean enable = false;
        if (userRole.getMaterialPerchaseEditEnable() == 1){
            enable = true;
        }
        return enable;
    }

    /**
     * 物料入库 编辑权限
     * 非企业用户默认可编辑，企业用户使用MaterialWarehouseEditEnable字段判断
     */
    public static boolean isMaterialWarehouseEditEnable(UserProjectRole userRole) {

        if (userRole == null){
            return false;
        }

        // Starts granted, and the flag decides only when TypeUtil.isCompanyUser is true. For
        // example, a company role with flag 0 is denied, while a non-company role with flag 0 is
        // granted.
        boolean enable = true;
        if (TypeUtil.isCompanyUser(userRole)){
            enable = userRole.getMaterialWarehouseEditEnable() == 1;
        }
        return enable;
    }

    /**
     * 监控管理权限
     */
    public static boolean isMonitorControlEnable(UserProjectRole userRole) {

        if (userRole == null){
            // Uses the same fallback as isMaterialWarehouseTraceEnable: with no role, only a
            // stored construction-company user is granted.
            User userInfo = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
            return TypeUtil.isConstructionCompany(userInfo);
        }

        boolean enable = false;
        if (userRole.getMonitorControlEnable() == 1){
            enable = true;
        }
        return enable;
    }


    /**
     * 现场盯控权限
     */
    public static boolean isSprayControlEnable(UserProjectRole userRole) {

        if (userRole == null){
            // Unlike the monitor check, no role here means no access.
            return false;
        }

        boolean enable = false;
        if (userRole.getSprayControlEnable() == 1){
            enable = true;
        }
        return enable;
    }


}
