/*
 * One query, isEnabled, for whether this Silent mode is on.
 */
package com.app.startup.plugins;

public interface Silent {
    boolean isEnabled();
}
