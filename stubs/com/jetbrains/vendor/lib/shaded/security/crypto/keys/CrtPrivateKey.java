// Stand-in for the shaded security library's RSA private key in Chinese-remainder form.
package com.jetbrains.vendor.lib.shaded.security.crypto.keys;

import java.math.BigInteger;

public class CrtPrivateKey extends RsaKey {
    private final BigInteger firstPrime;
    private final BigInteger secondPrime;
    private final BigInteger firstExponent;
    private final BigInteger secondExponent;
    private final BigInteger coefficient;

    public CrtPrivateKey(BigInteger modulus, BigInteger privateExponent, BigInteger firstPrime, BigInteger secondPrime,
                         BigInteger firstExponent, BigInteger secondExponent, BigInteger coefficient) {
        super(true, modulus, privateExponent);
        this.firstPrime = firstPrime;
        this.secondPrime = secondPrime;
        this.firstExponent = firstExponent;
        this.secondExponent = secondExponent;
        this.coefficient = coefficient;
    }

    public BigInteger firstPrime() {
        return firstPrime;
    }

    public BigInteger secondPrime() {
        return secondPrime;
    }

    public BigInteger firstExponent() {
        return firstExponent;
    }

    public BigInteger secondExponent() {
        return secondExponent;
    }

    public BigInteger coefficient() {
        return coefficient;
    }
}
