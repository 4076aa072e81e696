// Stand-in for the shaded security library's key-strength table.
package com.jetbrains.vendor.lib.shaded.security.crypto.service;

import java.math.BigInteger;

public final class PacketCodec {
    private PacketCodec() {
    }

    /**
     * Bits of security of a finite-field or RSA modulus, after NIST SP 800-57.
     */
    public static int strengthOf(BigInteger modulus, int high, int middle, short low) {
        int bits = modulus.bitLength();
        if (bits >= 15360) return 256;
        if (bits >= 7680) return 192;
        if (bits >= 3072) return 128;
        if (bits >= 2048) return 112;
        return bits >= 1024 ? 80 : 20;
    }
}
