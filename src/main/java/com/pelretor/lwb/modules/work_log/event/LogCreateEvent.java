/*
 * Event object that carries a newly created WorkLog in one mutable field, with a getter and a
 * setter.
 */
package com.pelretor.lwb.modules.work_log.event;

import com.pelretor.lwb.bean.ne.work.WorkLog;

public class LogCreateEvent {

    private WorkLog workLog;

    public LogCreateEvent(WorkLog workLog) {
        this.workLog = workLog;
    }

    public WorkLog getWorkLog() {
        return workLog;
    }

    public void setWorkLog(WorkLog workLog) {
        this.workLog = workLog;
    }
}
