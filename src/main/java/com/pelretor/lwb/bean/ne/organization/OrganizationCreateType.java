/*
 * Four organization kinds: platform, construction company, labor company, labor team leader.
 */
package com.pelretor.lwb.bean.ne.organization;

import java.io.Serializable;

public enum OrganizationCreateType implements Serializable {
    
    //平台
    PLATFORM,
    //建筑企业
    CONSTRUCTIONCOMPANY,
    //劳务企业
    LABORCOMPANY,
    //劳务班长
    LABORLEADER
    
    ;

}
