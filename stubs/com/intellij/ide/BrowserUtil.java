// Stand-in for the IDE host's browser launcher: prints the address it would open.
package com.intellij.ide;

public final class BrowserUtil {
  private BrowserUtil() {
  }

  public static void browse(String url) {
    System.out.println("browse: " + url);
  }
}
