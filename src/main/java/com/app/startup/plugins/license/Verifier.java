package com.app.startup.plugins.license;

/**
 * A licence entry with the signature to check it against.
 */
final class Verifier {
  final ServiceEntry entry;
  final byte[] signature;

  Verifier(ServiceEntry entry, byte[] signature) {
    this.entry = entry;
    this.signature = signature;
  }
}
