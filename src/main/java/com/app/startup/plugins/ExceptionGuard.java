package com.app.startup.plugins;

import org.jetbrains.annotations.Nullable;

/**
 * Opaque check around the refresh after a stored login; it answers the path the twin session store takes,
 * which stores the login and refreshes nothing.
 */
public final class ExceptionGuard {
    private ExceptionGuard() {
    }

    public static boolean isEnabled() {
        return false;
    }

    @Nullable
    public static ExceptionGuard getInstance() {
        return null;
    }

    public void refresh() {
    }
}
