package com.pelretor.lwb.modules.work_log.event;

/**
 * Posted after a log is deleted; position is the row of the deleted log in the list.
 */
public class LogDelEvent {

    private int position;

    public LogDelEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
