/*
 * Empty marker event on EventBus; SurveyorActivity and LoginActivity finish themselves when it is
 * posted.
 */
package com.pelretor.lwb.modules.home.event;

public class FinishEvent {
}
