/*
 * One key and value, fixed at construction, together with the colour for the value text.
 */
package com.pelretor.lwb.modules.delivery.tansform;

import android.graphics.Color;

/**
 * description：详情页的一行，键和值；值的文字颜色不指定时为深灰
 */
public class DeliveryInfoTransform {

    private String key;

    private String value;

    /**
     * A packed colour int, as Color produces, not a resource id.
     */
    private int valueTextColor;

    public DeliveryInfoTransform(String key, String value) {
        // Passes #333333, parsed into a fully opaque ARGB int because the string has no alpha
        // digits.
        this(key, value, Color.parseColor("#333333"));
    }

    public DeliveryInfoTransform(String key, String value, int valueTextColor) {
        this.key = key;
        this.value = value;
        this.valueTextColor = valueTextColor;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }
}
