package com.j.D.j.n.notifications;

/**
 * The licence window: its status line, and showing it.
 */
interface StatusSink extends com.app.notify.StatusSink {
    void display(long key);
}
