package com.app.startup.plugins.license;

/**
 * A notice with a level and the days left.
 */
public final class LevelNotice implements LicenseNotice {
    private final NoticeLevel level;
    private final int daysLeft;
    private final String message;

    public LevelNotice(NoticeLevel level, int daysLeft, String message) {
        this.level = level;
        this.daysLeft = daysLeft;
        this.message = message;
    }
}
