/*
 * Has no fields or behavior; only a public no-argument constructor.
 */
package com.pelretor.lwb.cyrarex;

public class AppApiParameterConvertor {

    public AppApiParameterConvertor() {
    }
}
