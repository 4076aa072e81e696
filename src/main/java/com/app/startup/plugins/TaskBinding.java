/*
 * Exposes the Disposable2 handlers bound to a task as an Iterable.
 */
package com.app.startup.plugins;

import com.app.startup.core.Disposable2;

public interface TaskBinding {
    Iterable<Disposable2> getHandlers();
}
