/*
 * Two banner kinds; Java serializes each constant by its name.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum BannerCategory implements Serializable {
    Normal, Customize
}
