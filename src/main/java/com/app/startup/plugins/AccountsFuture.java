package com.app.startup.plugins;

import java.util.concurrent.TimeUnit;

/**
 * A value that arrives later; waiting for it throws nothing.
 */
public interface AccountsFuture<T> {
    T get(long timeout, TimeUnit unit);
}
