/*
 * Carries one flag; MaterialFragment shows the tool page when it is true, otherwise the material
 * page.
 */
package com.pelretor.lwb.modules.materiel.event;

public class BuyEvent {
    private boolean isTool;

    public BuyEvent(boolean isTool) {
        this.isTool = isTool;
    }

    public boolean isTool() {
        return isTool;
    }

    public void setTool(boolean tool) {
        isTool = tool;
    }
}
