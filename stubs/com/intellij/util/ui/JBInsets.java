// Stand-in for the IDE host's scaled insets (scale 1).
package com.intellij.util.ui;

import java.awt.Insets;

public class JBInsets extends Insets {
  public JBInsets(int top, int left, int bottom, int right) {
    super(top, left, bottom, right);
  }
}
