package com.app.startup.plugins.license;

import java.util.Date;

/**
 * Asks a {@link ValidationRule} whether the licence holds a product at the given dates, grace allowed or not.
 */
public class ProductCheck {
    private final String code;
    private final Date primaryDate;
    private final Date secondaryDate;
    private final boolean allowsGrace;

    public ProductCheck(String code, Date primaryDate, Date secondaryDate, boolean allowsGrace) {
        this.code = code;
        this.primaryDate = primaryDate;
        this.secondaryDate = secondaryDate;
        this.allowsGrace = allowsGrace;
    }

    public String code() {
        return code;
    }

    public Date primaryDate() {
        return primaryDate;
    }

    public Date secondaryDate() {
        return secondaryDate;
    }

    public boolean allowsGrace() {
        return allowsGrace;
    }
}
