/*
 * Defines a label action that shows its text beside an external-link icon. When triggered, it
 * opens its URL in the browser and then reports a link event to the statistics service. A prefix
 * computed once at class load is put before the URL to form its string.
 */
package com.app.notify;

import com.app.plugin.license.stats.Statistics;
import com.app.plugin.license.stats.StatisticsEvent;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.util.NlsContexts;

import javax.swing.SwingConstants;

final class ExternalLinkLabel extends BaseAction {
    private final String url;
    private static final String linkPrefix;

    static {
        // Decodes the prefix in place; the first character is decoded before the length is checked.
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 4;
                    break;
                case 1:
                    mask = 72;
                    break;
                case 2:
                    mask = 51;
                    break;
                case 3:
                    mask = 94;
                    break;
                case 4:
                    mask = 74;
                    break;
                case 5:
                    mask = 73;
                    break;
                default:
                    mask = 111;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (16 ^ mask));
            index++;
        } while (index < chars.length);
        linkPrefix = new String(chars).intern();
    }

    ExternalLinkLabel(@NlsContexts.LinkLabel String text, String url) {
        super(text, AllIcons.Ide.External_link_arrow);
        // The text sits left of the icon with no gap, so the arrow directly follows the link text.
        setHorizontalTextPosition(SwingConstants.LEFT);
        setIconTextGap(0);
        // The URL is kept for both browsing and the string form.
        this.url = url;
    }

    @Override
    public String toString() {
        long key = 64002777511469L;
        // The string form is the class-wide prefix followed directly by the URL.
        return linkPrefix + this.url;
    }

    @Override
    protected void open(long rt) {
        // The key is split into two ints and a short for the statistics call.
        long key = rt ^ 0x7825c579e1d7L;
        // Bits 63–32 go to keyHigh, bits 31–16 to keyMid and bits 15–0 to keyLow. For example, a
        // key of 0x0000000A00030007 gives 10, 3 and 7.
        int keyHigh = (int) (key >>> 32);
        int keyMid = (int) (key << 32 >>> 48);
        int keyLow = (int) (key << 48 >>> 48);
        // The browser is opened before reporting, so the event is sent only if browse returns
        // without throwing.
        BrowserUtil.browse(this.url);
        Statistics.getInstance().report(keyHigh, keyMid, StatisticsEvent.LicenseDialogLink, (short) keyLow);
    }
}
