// Stand-in for the IDE host's HiDPI scale context.
package com.intellij.ui.scale;

public final class ScaleContext {
  public static ScaleContext create() {
    return new ScaleContext();
  }
}
