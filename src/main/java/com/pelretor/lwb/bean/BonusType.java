/*
 * Enum holding one bonus type constant, Noraml, and nothing else.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum BonusType implements Serializable {
	Noraml;
}
