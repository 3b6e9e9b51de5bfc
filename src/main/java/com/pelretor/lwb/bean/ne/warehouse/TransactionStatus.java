/*
 * Lists the three states a material transaction's status can take.
 */
package com.pelretor.lwb.bean.ne.warehouse;

public enum TransactionStatus {
    NEW, FINISH, CANCEL
}
