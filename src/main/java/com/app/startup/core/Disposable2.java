/*
 * Declares the single dispose callback that PluginEntry handlers expose.
 */
package com.app.startup.core;

public interface Disposable2 {
    void dispose();
}
