/*
 * Holds a licence's optional expiry date, a disabled flag and two kind flags, and reports the
 * licence available only while it is enabled and not past its date.
 */
package com.app.shared.model;

import com.app.shared.assets.AssetRecord;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * A licence held for a product: its expiry date and kind.
 */
public class AssetEntry implements AssetRecord {
    @Nullable
    private final Date date;
    private final boolean disabled;
    private final boolean student;
    private final boolean openSource;

    public AssetEntry(@Nullable Date date, boolean disabled, boolean student, boolean openSource) {
        this.date = date;
        this.disabled = disabled;
        this.student = student;
        this.openSource = openSource;
    }

    @Nullable
    public Date getDate() {
        return date;
    }

    public boolean isExpired() {
        // A null date never expires. Otherwise the date is compared with the current moment, so
        // the answer changes as time passes.
        return date != null && date.before(new Date());
    }

    public boolean isDisabled() {
        return disabled;
    }

    public boolean isStudent() {
        return student;
    }

    public boolean isOpenSource() {
        return openSource;
    }

    @Override
    public boolean isAvailable() {
        // The student and open-source flags play no part in availability.
        return !disabled && !isExpired();
    }
}
