/*
 * Declares an empty public class that has no fields or methods.
 */
package com.pelretor.lwb;

public class ViewHolder {
}
