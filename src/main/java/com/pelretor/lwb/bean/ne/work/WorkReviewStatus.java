package com.pelretor.lwb.bean.ne.work;

import java.io.Serializable;

/**
 * 审核状态
 * 
 *
 */
public enum WorkReviewStatus implements Serializable
{
	/** 用户待审核相关信息 */
    WAIT, 
    /**  用户已经审核过的信息 */
    REVIEWED,
    /**  用户已经被驳回的信息 */
    REJECT;

}
