package com.app.core.base;

import org.jetbrains.annotations.NotNull;

/**
 * An entry of the licence window's product list.
 */
public interface ActionContext {
    @NotNull
    String getKey();
}
