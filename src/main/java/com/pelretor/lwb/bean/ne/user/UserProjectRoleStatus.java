/*
 * Lists the stages of a user's role on a project. Each constant carries a display label and a step
 * number, and the steps run 0 through 5 in declaration order, so getStep() equals ordinal() for
 * every constant.
 */
package com.pelretor.lwb.bean.ne.user;

import java.io.Serializable;

public enum UserProjectRoleStatus implements Serializable {
    /**
     * 未进场
     */
    NEW("未进场", 0),
    /**
     * 进场申请中
     */
    ENTER_APPLY("进场申请中", 1),
    /**
     * 已进场
     */
    ENTER("已进场", 2),
    /**
     * 退场申请中
     */
    LEAVE_APPLY("退场申请中", 3),
    /**
     * 已退场
     */
    LEAVE("已退场", 4),
    /**
     * 已尾款结清
     */
    FINISH("已尾款结清", 5);


    private String name;
    private int step;

    private UserProjectRoleStatus(String name, int step) {
        this.setName(name);
        this.setStep(step);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
