/*
 * Builds page links by appending a URL-encoded plug-in id or product name to a base address.
 */
package com.app.startup.core.model;

import com.app.notify.LinkProvider;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

// The vendor's page addresses are hidden data; a setting points the links at this machine.
public final class ReportOptions implements LinkProvider {
    /**
     * Read once, when the class loads. The default ends in a slash, so the encoded name forms the
     * path; spaces in the name encode as plus signs.
     */
    private static final String SITE = System.getProperty("app.links.url", "http://127.0.0.1/");
    private final String productName;

    public ReportOptions(String productName, int keyHigh, int keyMiddle, short keyLow) {
        this.productName = productName;
    }

    @Override
    public String getPluginUrl(String pluginId) {
        return SITE + URLEncoder.encode(pluginId, StandardCharsets.UTF_8);
    }

    @Override
    public String getProductUrl() {
        return SITE + URLEncoder.encode(productName, StandardCharsets.UTF_8);
    }

    /**
     * A link and a URL are the same string here.
     */
    @Override
    public String getPluginLink(String pluginId) {
        return getPluginUrl(pluginId);
    }

    @Override
    public String getProductLink() {
        return getProductUrl();
    }
}
