/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.pelretor.lwb.api;

public class MiscInvoker {
}
