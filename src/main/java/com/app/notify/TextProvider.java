package com.app.notify;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class TextProvider {
    private static final String sharedText;
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // Decodes each character with a key that rotates over seven values.
        do {
            if (chars.length == 0) break;
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 21;
                    break;
                case 1:
                    mask = 32;
                    break;
                case 2:
                    mask = 95;
                    break;
                case 3:
                    mask = 12;
                    break;
                case 4:
                    mask = 101;
                    break;
                case 5:
                    mask = 47;
                    break;
                default:
                    mask = 74;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (48 ^ mask));
            index++;
        } while (index < chars.length);
        sharedText = new String(chars).intern();
    }
    /**
     * Returns the text from {@link #readText()}.
     */
    public String readDefaultText() {
        return readText();
    }
    /**
     * Returns read text.
     *
     * @return Returns read Text
     */
    public abstract String readText();
    /**
     * Returns resolve text.
     *
     * @return Returns resolve Text
     */
    public String resolveText(String key) {
        return readTextFor(key);
    }

    /**
     * Returns the text for the given key.
     */
    public abstract String readTextFor(String key);
    /**
     * Returns the shared text; the argument is not used.
     *
     * @return Returns the shared text
     */
    public String resolveDefault(long key) {
        return sharedText;
    }
    /**
     * Builds the named value.
     */
    public abstract String buildText(@Nullable String scope, @org.jetbrains.annotations.NotNull String text, @Nullable long value, @Nullable String detail);
}
