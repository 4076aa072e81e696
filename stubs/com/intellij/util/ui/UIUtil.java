// Stand-in for the IDE host's UI queries.
package com.intellij.util.ui;

public final class UIUtil {
  public static boolean isUnderDarcula() {
    return false;
  }
}
