package com.app.notify;

import org.jetbrains.annotations.Nullable;

/**
 * A name taken from the primary value, or from the fallback where the primary one is missing.
 */
final class CombinedName implements NameSource {
    @Nullable
    private final String fallback;

    @Nullable
    private final String primary;

    CombinedName(@Nullable String fallback, @Nullable String primary) {
        this.fallback = fallback;
        this.primary = primary;
    }

    @Nullable
    private String name() {
        return primary != null ? primary : fallback;
    }

    @Nullable
    @Override
    public String getFirstName() {
        return name();
    }

    @Nullable
    @Override
    public String getLastName() {
        return name();
    }

    @Nullable
    @Override
    public String getNickname() {
        return name();
    }

    @Nullable
    @Override
    public String getFullName() {
        return name();
    }
}
