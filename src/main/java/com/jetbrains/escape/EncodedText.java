package com.jetbrains.escape;

/**
 * The digits of one block, read most significant first: the reverse of the order they were written in.
 */
final class EncodedText implements CharSequence {
  private final String digits;

  EncodedText(CharSequence leastSignificantFirst) {
    this.digits = new StringBuilder(leastSignificantFirst).reverse().toString();
  }

  @Override
  public int length() {
    return digits.length();
  }

  @Override
  public char charAt(int index) {
    return digits.charAt(index);
  }

  @Override
  public CharSequence subSequence(int start, int end) {
    return digits.subSequence(start, end);
  }

  @Override
  public String toString() {
    return digits;
  }
}
