// Stand-in for the IDE host's splash screen control; the stand-in host shows no splash.
package com.intellij.platform.ide.bootstrap;

public final class SplashManagerKt {
  private SplashManagerKt() {
  }

  public static void hideSplash() {
  }
}
