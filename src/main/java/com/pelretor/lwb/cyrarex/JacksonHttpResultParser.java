/*
 * Empty class with no fields or methods.
 */
package com.pelretor.lwb.cyrarex;

public class JacksonHttpResultParser {
}
