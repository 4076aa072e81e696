// Stand-in for the shaded security library's parameters that wrap a key.
package com.jetbrains.vendor.lib.shaded.security.crypto.keys;

import com.jetbrains.vendor.lib.shaded.security.crypto.KeySource;

public class KeyWrapper implements KeySource {
    private final KeySource key;

    public KeyWrapper(KeySource key) {
        this.key = key;
    }

    public KeySource unwrap() {
        return key;
    }
}
