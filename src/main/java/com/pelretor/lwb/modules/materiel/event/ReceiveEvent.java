/*
 * Has no members, so any meaning lies only in the type of an instance.
 */
package com.pelretor.lwb.modules.materiel.event;

public class ReceiveEvent {
}
