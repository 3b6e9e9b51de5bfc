/*
 * Normal membership, or a labor leader attached to a labor or construction company.
 */
package com.pelretor.lwb.bean.ne.organization;

import java.io.Serializable;

public enum UserOrganizationType implements Serializable {
    //正常
    NORMAL,
    // 劳务班长部属劳务企业
    LABORLEADER_LABORCOMPANY,
    // 劳务班长部属建筑企业
    LABORLEADER_CONSTRUCTIONCOMPANY,
    ;

}
