/*
 * Pairs a link's text with its URL as a LinkAction record.
 */
package com.app.notify;

import com.app.core.base.common.LinkAction;

record XmlLinkAction(String text, String url) implements LinkAction {
    @Override
    public String getText() {
        return text;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
