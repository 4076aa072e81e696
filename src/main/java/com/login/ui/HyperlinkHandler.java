/*
 * Hands the description of each activated hyperlink in the code form's editor pane to
 * BrowserUtil.browse, so clicking a link in the task's message opens it in the browser.
 */
package com.login.ui;

import com.intellij.ide.BrowserUtil;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens the links of the code form's text in the browser.
 */
final class HyperlinkHandler implements HyperlinkListener {
    private final LoginPanel panel;
    private final JEditorPane pane;

    HyperlinkHandler(LoginPanel panel, JEditorPane pane) {
        this.panel = panel;
        this.pane = pane;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Hover enter and exit events also reach this listener; only ACTIVATED, a click, opens
        // anything.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            BrowserUtil.browse(e.getDescription());
        }
    }
}
