package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} for a value of a product in the licence.
 */
public class ProductValueQuery {
    private final String code;

    public ProductValueQuery(String code) {
        this.code = code;
    }

    public String code() {
        return code;
    }
}
