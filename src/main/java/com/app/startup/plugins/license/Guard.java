package com.app.startup.plugins.license;

import com.app.startup.plugins.Flag;

/**
 * Flow marker of the key check: non-null on the path the check takes in full.
 */
final class Guard {
  private Guard() {
  }

  static Flag[] flags() {
    return new Flag[0];
  }
}
