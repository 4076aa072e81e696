package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for the day after a product's paid-up date.
 */
public class ProductValidUntilQuery {
    private final String code;

    public ProductValidUntilQuery(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }
}
