package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for the licence's flag for a product.
 */
public class ScopedFlagQuery {
    private final String code;

    public ScopedFlagQuery(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }
}
