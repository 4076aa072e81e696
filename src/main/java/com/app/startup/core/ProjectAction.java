/*
 * Defines a runnable startup step; DEFAULT does nothing.
 */
package com.app.startup.core;

public interface ProjectAction {
    ProjectAction DEFAULT = () -> {
    };

    void execute();
}
