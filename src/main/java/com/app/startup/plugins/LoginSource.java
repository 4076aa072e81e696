package com.app.startup.plugins;

/**
 * Where a login was asked for.
 */
public enum LoginSource {
    EAP,
    OTHER
}
