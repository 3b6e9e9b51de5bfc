/*
 * Wraps one mutable flag, isCompany, which is set in the constructor and can be changed later
 * through setCompany.
 */
package com.pelretor.lwb.modules.materiel.event;

public class SendEvent {
    private boolean isCompany;

    public SendEvent(boolean isCompany) {
        this.isCompany = isCompany;
    }

    public boolean isCompany() {
        return isCompany;
    }

    public void setCompany(boolean company) {
        isCompany = company;
    }
}
