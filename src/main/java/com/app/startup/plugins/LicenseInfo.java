package com.app.startup.plugins;

import java.util.Date;

/**
 * A licence that a plug-in holds: the checker that answers queries on it and the entry it was read from.
 */
public interface LicenseInfo {
    LicenseChecker getChecker();

    Object getEntry();

    String getLicenseKey();

    String getProductName();

    Date getIssueDate();

    boolean isValid();

    boolean checkValidity(boolean paramBoolean);

    Date getRenewalDate();

    String getTitle();

    boolean isTypeO();

    int getCount();

    Date getLicenseDate();

    boolean isTrial();

    boolean isTypeP();

    boolean isExternal();

    boolean isTypeE();
}
