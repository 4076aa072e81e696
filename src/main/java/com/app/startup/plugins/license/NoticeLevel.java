package com.app.startup.plugins.license;

/**
 * How urgent a licence notice is.
 */
public enum NoticeLevel {
    INFO,
    WARN
}
