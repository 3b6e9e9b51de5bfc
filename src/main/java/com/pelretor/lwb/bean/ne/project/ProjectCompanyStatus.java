/*
 * Status for a ProjectCompany; NORMAL is its only constant value.
 */
package com.pelretor.lwb.bean.ne.project;

import java.io.Serializable;

public enum ProjectCompanyStatus implements Serializable
{
    /* 正常 */
    NORMAL;
}
