package com.app.notify;

import com.intellij.ide.AppLifecycleListener;

/**
 * Runs the given action when the IDE is about to close.
 */
@SuppressWarnings("UnstableApiUsage")
class ClosingActionListener implements AppLifecycleListener {
    final Runnable action;

    ClosingActionListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void appWillBeClosed(boolean isRestart) {
        action.run();
    }

}
