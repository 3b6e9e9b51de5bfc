package com.pelretor.lwb.bean;

import java.io.Serializable;

/**
 * 进出场明细
 */
public class EntranceDetail implements Serializable {
	private static final long serialVersionUID = 1L;
}
