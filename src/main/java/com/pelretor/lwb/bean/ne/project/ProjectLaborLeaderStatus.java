/*
 * Status for a ProjectLaborLeader record; NORMAL is its only constant.
 */
package com.pelretor.lwb.bean.ne.project;

public enum ProjectLaborLeaderStatus
{
    /* 正常 */
    NORMAL;
}
