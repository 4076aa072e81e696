// Stand-in for the IDE host's HiDPI-aware UI helpers.
package com.intellij.util.ui;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  public static JBInsets insets(int top, int left, int bottom, int right) {
    return new JBInsets(top, left, bottom, right);
  }

  public static JBInsets insetsTop(int top) {
    return insets(top, 0, 0, 0);
  }

  public static JBInsets insetsBottom(int bottom) {
    return insets(0, 0, bottom, 0);
  }

  public static JBInsets emptyInsets() {
    return JBInsets.emptyInsets();
  }

  public static final class Borders {
    public static Border empty() {
      return BorderFactory.createEmptyBorder();
    }

    public static Border empty(int offset) {
      return BorderFactory.createEmptyBorder(offset, offset, offset, offset);
    }

    public static Border customLine(Color color) {
      return BorderFactory.createLineBorder(color);
    }
  }
}
