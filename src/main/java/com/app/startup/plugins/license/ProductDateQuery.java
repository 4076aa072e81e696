package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for a date of a product in the licence.
 */
public class ProductDateQuery {
    private final String code;

    public ProductDateQuery(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }
}
