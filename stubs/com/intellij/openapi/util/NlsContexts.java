// Stand-in for the IDE host's NlsContexts.
package com.intellij.openapi.util;

public final class NlsContexts {
    public @interface NotificationContent {
    }
}
