/*
 * Turns bytes into fixed-width digit text. The input is cut into blocks one byte shorter than the
 * modulus, and any remainder is zero-padded at the front and sent first. encodeBlock raises each
 * block to the exponent modulo the modulus. encodeDigits and toDigitChar then write that value as
 * exactly textLength characters, appended in block order.
 */
package com.jetbrains.escape;

import java.math.BigInteger;

/**
 * Encodes bytes block by block: each block is raised to the exponent modulo the modulus
 * and the result is written as a fixed number of digits in the given radix.
 */
public class BlockEncoder {
  private final BigInteger exponent;
  private final BigInteger modulus;
  private final int blockSize;
  private int textLength;
  private final BigInteger radix;
  private static final String errorMessage = "";


  public BlockEncoder(BigInteger exponent, BigInteger modulus) {
    this(exponent, modulus, 0x2bb82e9aa0aaL ^ 0x1d97fda7950fL, 16);
  }

  protected BlockEncoder(BigInteger exponent, BigInteger modulus, long userId, int radix) {
    this.exponent = exponent;
    this.modulus = modulus;
    int keySize = modulus.bitLength();
    this.radix = new BigInteger(String.valueOf(radix));
    this.blockSize = keySize / 8 - 1;
    // Digits needed to cover keySize bits at the radix's bits per digit, rounded up, so every
    // value below the modulus fits in textLength digits.
    this.textLength = (int) Math.ceil(keySize / Math.log(radix) * Math.log(2.0));
    // adjust to a multiple of 5
    if (this.textLength % 5 != 0) {
      this.textLength = (this.textLength / 5 + 1) * 5;
    }
  }


  public String encode(long userId, byte[] arr) {
    long userKey = userId ^ 0x1c18cd341c3aL;

    StringBuilder encoded = new StringBuilder();
    // Length of the leading partial block: 300 bytes with blockSize 126 gives 48 bytes, copied to
    // buffer positions 78-125, and full blocks then start at offsets 48 and 174. Empty input
    // yields an empty string.
    int zerosLen = arr.length % blockSize;
    if (zerosLen > 0) {
      byte[] buffer = new byte[blockSize];
      System.arraycopy(arr, 0, buffer, blockSize - zerosLen, zerosLen);
      encodeBlock(buffer, encoded, userKey);
    }
    int i = zerosLen;
    while (i < arr.length) {
      byte[] buffer = new byte[blockSize];
      System.arraycopy(arr, i, buffer, 0, blockSize);
      encodeBlock(buffer, encoded, userKey);
      i += blockSize;
    }
    return encoded.toString();
  }

  private void encodeBlock(byte[] arr, StringBuilder acc, long userId) {
    long userKey = userId ^ 0x56c1b0ef446fL;

    // Reads the block as an unsigned number; because blockSize*8 is at most keySize - 8 bits, a
    // block of this size stays below the modulus.
    BigInteger bi = new BigInteger(1, arr);
    if (bi.compareTo(modulus) >= 0) throw new IllegalArgumentException(errorMessage);
    BigInteger encoded = bi.modPow(exponent, modulus);
    acc.append(encodeDigits(encoded, userKey));
  }

  // writes the least significant digit first
  private CharSequence encodeDigits(BigInteger num, long userId) {
    long userKey = userId ^ 0x3994952b002fL;


    StringBuilder acc = new StringBuilder(textLength);
    // Emits exactly textLength digits, writing '0' for each remaining position once num has
    // reached zero.
    for (int i = 0; i < textLength; i++) {
      acc.append(toDigitChar(num.mod(radix), userKey));
      num = num.divide(radix);
    }
    return new EncodedText(acc);
  }

  private static char toDigitChar(BigInteger bi, long userId) {

    int intPart = bi.intValue();
    if (intPart < 10) return (char) ('0' + intPart);
    if (intPart < 36) return (char) ('A' + intPart - 10);
    if (intPart < 62) return (char) ('a' + intPart - 36);
    // Values from 62 upward map onward from '!'; at radix 16 only 0-9 and A-F occur.
    return (char) ('!' + intPart - 62);
  }
}
