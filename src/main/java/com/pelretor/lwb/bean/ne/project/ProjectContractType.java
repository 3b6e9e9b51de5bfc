package com.pelretor.lwb.bean.ne.project;

import java.io.Serializable;

/**
 * 
 * @Description 项目合同类型
 */
public enum ProjectContractType implements Serializable
{
    /* 项目 */
    PROJECT, /* 合同公司 */
    CONTRACT_COMPANY, /* 劳务公司 */
    LABORCOMPANY, /* 领工 */
    LABORLEADER, /* 平台领工 */
    LABORLEADER_BOTH, /* 劳务 */
    LABOR, /* 领工劳务 */
    LABORLEADER_LABOR, /* 劳务公司领工 */
    /**
     * New constants go after LABORLEADER_COMPANY so existing ordinal values stay unchanged.
     */
    LABORLEADER_COMPANY;

}
