package com.pelretor.lwb.modules.materiel.event;

import com.pelretor.lwb.bean.ne.resource.Pic;

import java.util.List;

/**
 * Posted by the transaction detail screen for the row at position: type 1 means revoked, type 2
 * signed, with the receiver's note and pictures.
 */
public class TransactionEvent {
    private int position;
    private int type;
    private String note;
    private List<Pic> picList;

    public TransactionEvent(int position, int type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public List<Pic> getPicList() {
        return picList;
    }

    public void setPicList(List<Pic> picList) {
        this.picList = picList;
    }
}
