/*
 * Three auth settings for property payment: NoAuth, AuthName and AuthNameTel.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum VillagePropertyPayAuthType implements Serializable {
	NoAuth,
	AuthName,
	AuthNameTel;
}
