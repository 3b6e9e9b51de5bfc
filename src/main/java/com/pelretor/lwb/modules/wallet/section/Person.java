package com.pelretor.lwb.modules.wallet.section;

import java.io.Serializable;

/**
 * One person in the wallet's person grids: a name, an avatar, a user id and a recharged amount.
 * It travels in intents, so it is Serializable.
 */
public class Person implements Serializable {
    private static final long serialVersionUID = 1L;
    private double amount;
    private String name;
    private String headUrl;
    private String userId;

    public Person(double amount, String name, String headUrl, String userId) {
        this.amount = amount;
        this.name = name;
        this.headUrl = headUrl;
        this.userId = userId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserId() {
        return userId;
    }
}
