/*
 * Holds the details of one payment (order id, amount, payment channel and currency), set once in
 * the constructor and exposed only through getters, so an instance does not change after creation.
 */
package com.tencent.tac.analytics.ads;

import android.support.annotation.NonNull;

public class PayEvent {
    private CurrencyType currencyType;
    /**
     * Stored as given: the constructor does no range check, so zero or negative amounts pass
     * through.
     */
    private double money;
    private String orderId;
    private String payChannel;

    public PayEvent(@NonNull String orderId, double money, @NonNull String payChannel, @NonNull CurrencyType currencyType) {
        this.orderId = orderId;
        this.payChannel = payChannel;
        this.currencyType = currencyType;
        this.money = money;
    }

    @NonNull
    public String getOrderId() {
        return this.orderId;
    }

    @NonNull
    public String getPayChannel() {
        return this.payChannel;
    }

    @NonNull
    public CurrencyType getCurrencyType() {
        return this.currencyType;
    }

    public double getMoney() {
        return this.money;
    }
}
