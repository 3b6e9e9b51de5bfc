/*
 * An empty marker class: an instance carries no data, only its type.
 */
package com.pelretor.lwb.modules.material_purchase.event;

public class UpdateEvent {
}
