/*
 * Five place kinds; the comma after City is legal and adds nothing.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum GeographyType implements Serializable {
	Village, Neighborhood, Street, District, City,
}
