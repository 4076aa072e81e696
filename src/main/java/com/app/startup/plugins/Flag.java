package com.app.startup.plugins;

/**
 * An element of a flow marker.
 */
public final class Flag {
}
