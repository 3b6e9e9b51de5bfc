/*
 * Builds User objects from short JSON through GsonUtil and checks TypeUtil's role predicates and
 * getUserType against them. A top-level type marks the company account itself, while userRole's
 * userType, typeList and status describe a person acting inside a company or labor group.
 * projectCompanyInfo.isMajorCompany separates the major construction company's managers from the
 * others. The last test checks that a null user or a missing role matches none of a broad set of
 * predicates.
 */
package com.pelretor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The role predicates that route each kind of account to its screens. */
@RunWith(RobolectricTestRunner.class)
public class TypeUtilTest {

    /** A user as the backend sends it (lenient JSON). */
    private static User user(String json) {
        // Fields left out of the text stay at their defaults, which the no-role cases below depend
        // on.
        return GsonUtil.fromJson(json, User.class);
    }

    @Test
    public void companyAccountVersusCompanyUser() {
        User account = user("{type:CONSTRUCTIONCOMPANY}");
        assertTrue(TypeUtil.isCompany(account));
        assertTrue(TypeUtil.isConstructionCompany(account));
        assertFalse(TypeUtil.isCompanyUser(account));
        assertEquals(UserType.CONSTRUCTIONCOMPANY, TypeUtil.getUserType(account));

        // Type Default combined with a construction-company userRole marks a person inside the
        // company, so getUserType reports CONSTRUCTIONCOMPANYUSER instead of the company type.
        User manager = user("{type:Default,userRole:{userType:CONSTRUCTIONCOMPANY,typeList:[PROJECT_MANAGER]}}");
        assertFalse(TypeUtil.isCompany(manager));
        assertTrue(TypeUtil.isCompanyUser(manager));
        assertTrue(TypeUtil.isConstructionCompanyManager(manager));
        assertEquals(UserType.CONSTRUCTIONCOMPANYUSER, TypeUtil.getUserType(manager));

        // A subcontractor (not the major company) is "other", never the major-company manager.
        User sub = user("{userRole:{userType:CONSTRUCTIONCOMPANY,typeList:[PROJECT_MANAGER]},projectCompanyInfo:{isMajorCompany:0}}");
        assertFalse(TypeUtil.isConstructionCompanyManager(sub));
        assertTrue(TypeUtil.isOtherConstructionCompanyManager(sub));
        // A labor-company userType alone, with no typeList, is enough for isLaborCompanyUser.
        assertTrue(TypeUtil.isLaborCompanyUser(user("{userRole:{userType:LABORCOMPANY}}")));
    }

    @Test
    public void laborLeaderVersusWorker() {
        // TOP_LEADER in typeList makes this a labor leader, and ENTER is the status hasEnter
        // accepts; the worker below, with LEAVE, fails it.
        User leader = user("{userRole:{userType:LABORLEADER,typeList:[TOP_LEADER],status:ENTER}}");
        assertTrue(TypeUtil.isLaborLeader(leader));
        assertFalse(TypeUtil.isLabor(leader));
        assertFalse(TypeUtil.isLaborLeaderUser(leader));
        assertTrue(TypeUtil.hasEnter(leader));

        User worker = user("{laborLeaderId:u7,userRole:{userType:LABOR,typeList:[LABOR],status:LEAVE}}");
        assertTrue(TypeUtil.isLabor(worker));
        assertFalse(TypeUtil.isLaborLeader(worker));
        assertFalse(TypeUtil.isLaborLeaderUser(worker));
        assertFalse(TypeUtil.hasEnter(worker));
        // A LABOR userType with GROUP_LEADER_MANAGER in typeList is the one case here where
        // isLaborLeaderUser holds.
        assertTrue(TypeUtil.isLaborLeaderUser(user("{userRole:{userType:LABOR,typeList:[GROUP_LEADER_MANAGER]}}")));
    }

    @Test
    public void supplier() {
        assertTrue(TypeUtil.isSupplier(user("{type:Default,userRole:{userType:SUPPLIER}}")));
        // MATERIAL_WORKER inside a construction company counts as a sign person, not a supplier;
        // supplier status comes only from userType SUPPLIER in these cases.
        assertFalse(TypeUtil.isSupplier(user("{userRole:{userType:CONSTRUCTIONCOMPANY,typeList:[MATERIAL_WORKER]}}")));
    }

    @Test
    public void surveyorAndSignPerson() {
        User surveyor = user("{userRole:{userType:CONSTRUCTIONCOMPANY,typeList:[SURVEYOR]}}");
        assertTrue(TypeUtil.isSurveyor(surveyor));
        assertFalse(TypeUtil.isSignPerson(surveyor));
        // A surveyor also counts among the construction company's other roles.
        assertTrue(TypeUtil.isConstructionCompanyOther(surveyor));

        User signPerson = user("{userRole:{userType:CONSTRUCTIONCOMPANY,typeList:[MATERIAL_WORKER]}}");
        assertTrue(TypeUtil.isSignPerson(signPerson));
        assertFalse(TypeUtil.isSurveyor(signPerson));
    }

    @Test
    public void nullUserOrRoleIsNeverAnything() {
        User noRole = user("{type:Default}");
        // A null reference and a user without userRole must both fall through every predicate
        // listed, and getUserType falls back to UserType.Default for each.
        for (User u : new User[] {null, noRole}) {
            assertFalse(TypeUtil.isCompany(u) || TypeUtil.isCompanyUser(u) || TypeUtil.hasEnter(u)
                    || TypeUtil.isLaborLeader(u) || TypeUtil.isLabor(u) || TypeUtil.isSupplier(u)
                    || TypeUtil.isSurveyor(u) || TypeUtil.isSignPerson(u) || TypeUtil.isSuperManager(u)
                    || TypeUtil.isConstructionCompanyManager(u) || TypeUtil.isLaborCompanyManager(u));
            assertEquals(UserType.Default, TypeUtil.getUserType(u));
        }
        // The cast selects the UserProjectRole overload of isCompanyUser, which must also return
        // false for null.
        assertFalse(TypeUtil.isCompanyUser((com.pelretor.lwb.bean.ne.user.UserProjectRole) null));
    }
}
