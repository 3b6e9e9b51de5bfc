/*
 * Declares no fields or methods, so an instance holds no data beyond its type.
 */
package com.pelretor.lwb.modules.spray.event;

public class SettingChangeEvent {
}
