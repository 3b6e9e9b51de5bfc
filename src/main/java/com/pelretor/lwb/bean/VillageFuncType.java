/*
 * Function kinds in three commented groups; the grouping exists only in comments, not in the type.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum VillageFuncType implements Serializable {
	propertyCall, propertyPay, businessBuy,groupBy, //服务类
	Guard, Bonus, Monitor, PM25, Dust, Loadometer,  TowerCrane, Scaffolding,Chat,//监控类
    Electric, Water, Wind, Noise, Pay,Spray//消耗类
}
