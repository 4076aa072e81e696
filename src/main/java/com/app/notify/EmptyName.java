package com.app.notify;

import org.jetbrains.annotations.Nullable;

/**
 * A name with no parts.
 */
final class EmptyName implements NameSource {
    @Nullable
    @Override
    public String getFirstName() {
        return null;
    }

    @Nullable
    @Override
    public String getLastName() {
        return null;
    }

    @Nullable
    @Override
    public String getNickname() {
        return null;
    }

    @Nullable
    @Override
    public String getFullName() {
        return null;
    }
}
