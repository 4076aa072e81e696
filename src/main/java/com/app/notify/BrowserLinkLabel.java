/*
 * A hyperlink-style label that, when activated, opens its stored URL in the system browser and
 * records a usage event. The label text is shown to the left of an external-link arrow icon. A
 * class-wide prefix string is rebuilt once, at class load, by a character-by-character transform,
 * and is prepended to the URL in the label's string form.
 */
package com.app.notify;

import com.app.plugin.license.analytics.Analytics;
import com.app.plugin.license.analytics.UsageEvent;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.openapi.util.NlsContexts;

import javax.swing.SwingConstants;

final class BrowserLinkLabel extends KeyOwner {
    // Decodes the obfuscated string constant at class load.
    static {
        // Each character is XORed in place with the seed XOR a mask chosen by its position modulo
        // 7. The state variable switches between transforming one character (state 0) and checking
        // whether the end is reached (state 1).
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int end = length;
        char[] buffer = chars;
        int seed = 123;
        int state;
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        // With no characters at all, the loop goes straight to the end check and stores the
        // unchanged buffer.
        if (length == 0) state = 1;
        while (true) {
            if (state == 0) {
                int seedCopy = seed;
                char[] target = buffer;
                int position = index;
                while (true) {
                    char[] output = target;
                    int outputPosition = position;
                    int currentSeed = seedCopy;
                    char current = target[position];
                    int mask;
                    switch (index % 7) {
                        case 0:
                            mask = 65;
                            break;
                        case 1:
                            mask = 45;
                            break;
                        case 2:
                            mask = 118;
                            break;
                        case 3:
                            mask = 87;
                            break;
                        case 4:
                            mask = 96;
                            break;
                        case 5:
                            mask = 68;
                            break;
                        default:
                            mask = 77;
                            break;
                    }
                    output[outputPosition] = (char) (current ^ (currentSeed ^ mask));
                    index++;
                    // The seed is fixed at 123, so this break is always taken and the inner loop
                    // handles exactly one character per pass.
                    if (seed != 0) {
                        break;
                    }
                    seedCopy = seed;
                    target = buffer;
                    position = seed;
                }
                state = 1;
                continue;
            }
            int endCopy = end;
            char[] bufferCopy = buffer;
            int seedValue = seed;
            end = endCopy;
            if (endCopy <= index) {
                // The decoded text is interned and assigned only once, after every position has
                // been transformed.
                String decoded = new String(buffer).intern();
                int endValue = end;
                prefix = decoded;
                break;
            }
            state = 0;
        }
    }

    private final String url;

    BrowserLinkLabel(@NlsContexts.LinkLabel String text, String url) {
        // Zero icon gap and left text position put the arrow right after the text, like an inline
        // link.
        super(text, AllIcons.Ide.External_link_arrow);
        setHorizontalTextPosition(SwingConstants.LEFT);
        setIconTextGap(0);

        this.url = url;
    }

    public String toString() {
        long key = 98129742001962L;
        // The string form is the decoded prefix followed directly by the URL, with nothing between
        // them.
        return prefix + url;
    }

    private static final String prefix;

    @Override
    protected void onLinkActivated(long key) {
        // The incoming key is XORed with a constant before it is passed to the analytics tracker.
        long key1 = key ^ 0x1240067b28e7L;
        BrowserUtil.browse(this.url);
        // The usage event is recorded after the browse call is made, so it does not depend on the
        // page opening.
        Analytics.getInstance().track(key1, UsageEvent.LicenseDialogLink);
    }
}
