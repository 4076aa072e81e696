// Stand-in for the shaded security library's array helper.
package com.jetbrains.vendor.lib.shaded.security.util;

import java.util.Arrays;

public final class ArrayWiper {
    private ArrayWiper() {
    }

    public static void fill(byte[] array, byte value) {
        Arrays.fill(array, value);
    }
}
