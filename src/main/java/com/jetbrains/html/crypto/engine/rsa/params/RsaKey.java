package com.jetbrains.html.crypto.engine.rsa.params;

import java.math.BigInteger;

/**
 * An RSA key as modulus and exponent, usable wherever the RSA engine takes a key.
 */
public final class RsaKey extends com.jetbrains.vendor.lib.shaded.security.crypto.keys.RsaKey {
    public RsaKey(boolean privateKey, long seed, BigInteger modulus, BigInteger exponent) {
        super(privateKey, modulus, exponent);
    }
}
