/*
 * Wraps a single MaterialBudget as an event payload, and the setter can replace it.
 */
package com.pelretor.lwb.modules.material_budget.event;

import com.pelretor.lwb.bean.ne.warehouse.MaterialBudget;

public class ChangeAlarmEvent {
    private MaterialBudget budget;

    public ChangeAlarmEvent(MaterialBudget budget) {
        this.budget = budget;
    }

    public MaterialBudget getBudget() {
        return budget;
    }

    public void setBudget(MaterialBudget budget) {
        this.budget = budget;
    }
}
