/*
 * Serializable class that declares no fields or methods.
 */
package com.pelretor.lwb.bean;

import java.io.Serializable;

public class OrderProductInfo implements Serializable {
}
