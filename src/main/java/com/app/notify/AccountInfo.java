package com.app.notify;

import org.jetbrains.annotations.Nullable;

/**
 * The signed-in account, by its id.
 */
public final class AccountInfo {
    @Nullable
    private final String husk;

    public AccountInfo(@Nullable String husk) {
        this.husk = husk;
    }

    @Nullable
    public String getHusk() {
        return husk;
    }
}
