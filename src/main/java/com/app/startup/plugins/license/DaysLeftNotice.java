package com.app.startup.plugins.license;

/**
 * A notice of the days left for a product.
 */
public final class DaysLeftNotice implements LicenseNotice {
    private final ProductNoticeQuery product;
    private final int daysLeft;

    public DaysLeftNotice(ProductNoticeQuery product, int daysLeft) {
        this.product = product;
        this.daysLeft = daysLeft;
    }
}
