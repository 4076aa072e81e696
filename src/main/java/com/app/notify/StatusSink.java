package com.app.notify;

import org.jetbrains.annotations.Nls;

/**
 * The status line below the product list.
 */
public interface StatusSink {
    void setWarningVisible(boolean visible, long key);

    void setStatusText(@Nls String text);
}
