/*
 * Declares a final class that has no fields or methods of its own.
 */
package com.pelretor.lwb;

public final class Validation {
}
