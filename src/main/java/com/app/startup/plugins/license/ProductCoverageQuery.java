package com.app.startup.plugins.license;

/**
 * Asks a {@link ValidationRule} whether a product of the licence covers a date.
 */
public class ProductCoverageQuery {
    private final String code;
    private final Object date;

    public ProductCoverageQuery(String code, Object date) {
        this.code = code;
        this.date = date;
    }

    public String code() {
        return code;
    }

    public Object date() {
        return date;
    }
}
