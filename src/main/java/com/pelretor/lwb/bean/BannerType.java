/*
 * Five banner kinds; nothing in this type selects Default automatically.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public enum BannerType implements Serializable {
    Link, Bulletin, Activity, Shopping, Default
}
