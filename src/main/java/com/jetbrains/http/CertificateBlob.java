package com.jetbrains.http;

public final class CertificateBlob<A, B> {
  public final A first;
  public final B second;

  public CertificateBlob(A first, B second) {
    this.first = first;
    this.second = second;
  }
}
