/*
 * Holds one custom permission name as a string constant.
 */
package com.pelretor.lwb;

public final class Manifest {

    public static final class permission {
        public static final String lwb = "getui.permission.GetuiService.com.pelretor.lwb";
    }
}
