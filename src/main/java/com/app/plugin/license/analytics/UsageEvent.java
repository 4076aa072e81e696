/*
 * Names the usage events that Analytics writes to the log.
 */
package com.app.plugin.license.analytics;

public enum UsageEvent {
    LicenseDialogLink
}
