// Stand-in for the shaded security library's description of a cipher's use.
package com.jetbrains.vendor.lib.shaded.security.crypto.service;

import com.jetbrains.vendor.lib.shaded.security.crypto.Mode;

public final class Packet {
    private final String name;
    private final long seed;
    private final int bitsOfSecurity;
    private final Object params;
    private final Mode mode;

    public Packet(String name, long seed, int bitsOfSecurity, Object params, Mode mode) {
        this.name = name;
        this.seed = seed;
        this.bitsOfSecurity = bitsOfSecurity;
        this.params = params;
        this.mode = mode;
    }
}
