package com.jetbrains.html.crypto.engine.rsa.params;

import java.math.BigInteger;

/**
 * An RSA key as modulus and exponent.
 */
public final class RsaKey {
    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaKey(boolean privateKey, long seed, BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public BigInteger modulus() {
        return modulus;
    }

    public BigInteger exponent() {
        return exponent;
    }
}
