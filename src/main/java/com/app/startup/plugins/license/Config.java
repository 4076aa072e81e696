package com.app.startup.plugins.license;

import java.util.NoSuchElementException;

/**
 * Key material of the licence check. The verification key is hidden data that this build does not carry.
 */
final class Config {
  private Config() {
  }

  static String verificationKey() {
    throw new NoSuchElementException();
  }
}
