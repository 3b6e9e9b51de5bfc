/*
 * An empty event type with no fields or methods.
 */
package com.pelretor.lwb.modules.wallet.event;

public class WxEvent {
}
