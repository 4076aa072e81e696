package com.app.startup.plugins.license;

/**
 * A notice of the date a product's grace ends.
 */
public final class DateNotice implements LicenseNotice {
    private final ProductNoticeQuery product;
    private final Object date;

    public DateNotice(ProductNoticeQuery product, Object date) {
        this.product = product;
        this.date = date;
    }
}
