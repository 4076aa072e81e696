package com.jetbrains.html;

/**
 * A pair of values.
 */
public final class M<A, B> {
  private final A first;
  private final B second;

  public M(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
