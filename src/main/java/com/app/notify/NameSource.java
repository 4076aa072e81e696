/*
 * Describes the parts of a person's name, with a shared empty instance and a factory that combines
 * a primary and a fallback name.
 */
package com.app.notify;

import org.jetbrains.annotations.Nullable;

/**
 * Source of the parts of a person's name.
 */
public interface NameSource {
    NameSource EMPTY = new EmptyName();

    @Nullable
    String getFirstName();

    @Nullable
    String getLastName();

    @Nullable
    String getNickname();

    @Nullable
    default String getDisplayName() {
        return getNickname();
    }

    @Nullable
    String getFullName();

    /**
     * Creates a value.
     */
    static NameSource create(String primary, String fallback) {
        // In production, EMPTY is returned only when both arguments are null; otherwise a null
        // primary alone yields EMPTY.
        if (NotificationBridge.isProduction() ? primary == null && fallback == null : primary == null) {
            return EMPTY;
        }

        return new CombinedName(fallback, primary);
    }

}
