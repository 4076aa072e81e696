package com.jetbrains.html;

/**
 * A holder for one value that can be read and replaced.
 */
public final class L<T> {
  private T value;

  public L(T value) {
    this.value = value;
  }

  public T get() {
    return value;
  }

  public void set(T value) {
    this.value = value;
  }

  public static <T> L<T> fromCertificate(T certificate) {
    return new L<>(certificate);
  }
}
