/*
 * Seven kinds of item that can be shared, including group-buy and activity orders.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum ShareInfoType implements Serializable {
	GroupBuy,
	Activities,
	BusinessProduct,
	NearbyService,
	Bulletin,
	GroupBuyOrder,
	ActivitiesOrder;
}
