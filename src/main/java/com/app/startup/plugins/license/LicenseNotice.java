package com.app.startup.plugins.license;

/**
 * A notice about a licence that is about to end or has ended.
 */
public interface LicenseNotice {
}
