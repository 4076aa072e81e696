package com.app.startup.plugins.license;

import java.util.Date;

/**
 * Asks a {@link ValidationRule} for the expiry notice of a product, if one is due.
 */
public class ProductNoticeQuery {
    private final String code;
    private final String displayName;
    private final Date date;

    public ProductNoticeQuery(String code, String displayName, Date date) {
        this.code = code;
        this.displayName = displayName;
        this.date = date;
    }

    public String code() {
        return code;
    }

    public String displayName() {
        return displayName;
    }

    public Date date() {
        return date;
    }
}
