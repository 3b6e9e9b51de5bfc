/*
 * Holds one workpost string, which is set when the event is created and can be replaced later
 * through its setter.
 */
package com.pelretor.lwb.modules.work.event;

public class WorkpostChangeEvent {

	private String workpost;

	public WorkpostChangeEvent(String workpost) {
		this.workpost = workpost;
	}


	public String getWorkpost() {
		return workpost;
	}

	public void setWorkpost(String workpost) {
		this.workpost = workpost;
	}
}
