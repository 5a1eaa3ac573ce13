/*
 * Immutable event descriptor, a name plus optional key-value properties, that TACAnalyticsService
 * reads through package-private getters to choose between key-value and plain tracking calls.
 */
package com.tencent.tac.analytics;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Properties;

public class TACAnalyticsEvent {

    private final String name;
    private final String tags[];
    private final Properties properties;

    public TACAnalyticsEvent(@NonNull String name, @Nullable Properties properties) {
        this.name = name;
        this.properties = properties;
        // Both constructors leave tags null, so getTags returns null for every instance.
        this.tags = null;
    }

    public TACAnalyticsEvent(@NonNull String name) {
        this.name = name;
        this.properties = null;
        this.tags = null;
    }

    String getName() {
        return name;
    }

    Properties getProperties() {
        return properties;
    }

    String[] getTags() {
        return tags;
    }
}
