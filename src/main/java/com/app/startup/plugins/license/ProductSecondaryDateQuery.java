package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for a second date of a product in the licence.
 */
public class ProductSecondaryDateQuery {
    private final String code;

    public ProductSecondaryDateQuery(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }
}
