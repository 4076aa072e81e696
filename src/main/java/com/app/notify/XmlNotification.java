/*
 * Carries one parsed notification as a record. Its severity, title, content and link actions are
 * exposed through ParsedNotification; groupId has only the record's own accessor.
 */
package com.app.notify;

import com.app.core.base.common.LinkAction;
import com.app.core.base.common.ParsedNotification;
import com.app.core.base.common.Severity;

import java.util.List;

record XmlNotification(Severity severity, String content, String title, String groupId,
        List<LinkAction> actions) implements ParsedNotification {
    @Override
    public Severity getSeverity() {
        return severity;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public List<LinkAction> getActions() {
        return actions;
    }
}
