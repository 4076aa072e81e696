package com.app.ide.core;

import org.jetbrains.annotations.NotNull;

/**
 * A licensed product, by its product code.
 */
public final class Product {
    private final String code;

    public Product(@NotNull String code) {
        this.code = code;
    }

    @NotNull
    public String getCode() {
        return code;
    }
}
