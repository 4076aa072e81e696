package com.app.core.base.stats;

public enum LicenseType {
    None,
    Trial,
    Student,
    OpenSource,
    Pro
}
