package com.j.D.j.n.notifications;

/**
 * Whether the licence window was opened because a licence was asked for.
 */
public interface LicenseRequest {
    boolean isRequested();
}
