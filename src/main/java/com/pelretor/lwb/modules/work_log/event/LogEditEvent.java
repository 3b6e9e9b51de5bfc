/*
 * Event object that carries an edited WorkLog together with an int position, both in mutable
 * fields with plain getters and setters.
 */
package com.pelretor.lwb.modules.work_log.event;

import com.pelretor.lwb.bean.ne.work.WorkLog;

public class LogEditEvent {

    /**
     * The position is stored as given; nothing here checks its range.
     */
    private int position;

    private WorkLog workLog;

    public LogEditEvent(int position, WorkLog workLog) {
        this.position = position;
        this.workLog = workLog;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public WorkLog getWorkLog() {
        return workLog;
    }

    public void setWorkLog(WorkLog workLog) {
        this.workLog = workLog;
    }
}
