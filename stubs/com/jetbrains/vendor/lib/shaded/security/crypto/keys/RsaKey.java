// Stand-in for the shaded security library's RSA key parameters.
package com.jetbrains.vendor.lib.shaded.security.crypto.keys;

import com.jetbrains.vendor.lib.shaded.security.crypto.KeySource;

import java.math.BigInteger;

public class RsaKey implements KeySource {
    private final boolean privateKey;
    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaKey(boolean privateKey, BigInteger modulus, BigInteger exponent) {
        this.privateKey = privateKey;
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public boolean isPrivate() {
        return privateKey;
    }

    public BigInteger modulus() {
        return modulus;
    }

    public BigInteger exponent() {
        return exponent;
    }
}
