/*
 * Turns digit text back into bytes. Characters are read in groups of textLength, and each group is
 * read as one number in the radix. That number is raised to the exponent modulo the modulus, and
 * its low bytes are appended to the output. The constructor derives the group length and block
 * size from the modulus bit length; decode runs decodeBytes and turns the bytes into a String.
 */
package com.jetbrains.escape;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;

/**
 * Decodes digit text in the format written by {@link BlockEncoder}
 */
public class BlockDecoder {

  private static final byte[] emptyBytes = new byte[0];
  private final BigInteger exponent;
  private final BigInteger modulus;
  private BigInteger radix;
  private int textLength;
  /**
   * One byte less than the modulus length in bytes; a 1023-bit modulus gives 1023/8 - 1 = 126.
   */
  private final int blockSize;
  private static final String charset = "";


  public BlockDecoder(long userId, BigInteger exponent, BigInteger modulus) {
    this(exponent, userId ^ 0x3b67c9c372e2L, modulus, 16);
  }

  protected BlockDecoder(BigInteger exponent, long userId, BigInteger modulus, int radix) {
    this.modulus = modulus;
    this.exponent = exponent;

    int keySize = modulus.bitLength();
    blockSize = keySize / 8 - 1;
    // Bits divided by bits per digit, rounded up: a 1023-bit modulus at radix 16 gives
    // ceil(255.75) = 256, which the step below raises to 260.
    this.textLength = (int) Math.ceil(keySize / Math.log(radix) * Math.log(2.0));
    // adjust to a multiple of 5
    if (textLength % 5 != 0) {
      textLength = (textLength / 5 + 1) * 5;
    }
    this.radix = new BigInteger(Integer.toString(radix));
  }

  public String decode(long userId, String text) throws DecodeException {
    long userKey = userId ^ 0x580ecfe39cdfL;

    byte[] decoded = decodeBytes(text, userKey);
    try {
      return new String(decoded, charset);
    }
    catch (UnsupportedEncodingException e) {
      return "";
    }
  }

  public byte[] decodeBytes(String text, long userId) throws DecodeException {
    long userKey = userId ^ 0x51f76e086947L;

    try {
      ByteArrayOutputStream acc = new ByteArrayOutputStream();
      BigInteger bi = BigInteger.ZERO;
      int len = 0;
      for (int i = 0; i < text.length(); i++) {
        char ch = text.charAt(i);
        // Horner step: each character becomes the next lower digit of the group value, and a
        // character outside the digit alphabet throws DecodeException.
        bi = bi.multiply(radix).add(charToValue(userKey, ch));
        len++;
        if (len == textLength) {
          bi = bi.modPow(exponent, modulus);
          byte[] bytes = bi.toByteArray();
          // Keeps at most the last blockSize bytes, so 128 bytes with blockSize 126 are written
          // from offset 2; shorter results are written whole, without zero padding.
          acc.write(bytes, Math.max(bytes.length - blockSize, 0), Math.min(bytes.length, blockSize));
          bi = BigInteger.ZERO;
          len = 0;
        }
      }

      // A length that is not a multiple of textLength leaves an unfinished group and is rejected;
      // empty text gives an empty array.
      if (len != 0) throw new DecodeException();
      acc.close();
      return acc.toByteArray();
    }
    catch (IOException e) {
      return emptyBytes;
    }
  }

  /**
   * '0'-'9' give 0-9, 'A'-'Z' give 10-35, 'a'-'z' give 36-61 and '!' to ')' give 62-70; the digit
   * is not checked against the radix.
   */
  private static BigInteger charToValue(long userId, char ch) throws DecodeException {
    int digit;
    if ('0' <= ch && ch <= '9') {
      digit = ch - '0';
    } else if ('A' <= ch && ch <= 'Z') {
      digit = ch - 'A' + 10;
    } else if ('a' <= ch && ch <= 'z') {
      digit = ch - 'a' + 36;
    } else if ('!' <= ch && ch <= ')') {
      digit = ch - '!' + 62;
    } else {
      throw new DecodeException();
    }
    return BigInteger.valueOf(digit);
  }
}
