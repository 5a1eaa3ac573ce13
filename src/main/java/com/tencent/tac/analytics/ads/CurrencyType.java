package com.tencent.tac.analytics.ads;

/** The currency of a PayEvent's amount (ISO 4217 codes). */
public enum CurrencyType {
    CNY, USD, EUR, HKD, JPY
}
