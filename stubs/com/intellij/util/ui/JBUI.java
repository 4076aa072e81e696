// Stand-in for the IDE host's HiDPI-aware UI helpers.
package com.intellij.util.ui;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  public static JBInsets insets(int top, int left, int bottom, int right) {
    // Kept unscaled, whereas the IDE scales insets for HiDPI screens.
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

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border empty(int topBottom, int leftRight) {
      return empty(topBottom, leftRight, topBottom, leftRight);
    }

    public static Border empty(java.awt.Insets insets) {
      return empty(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static Border emptyRight(int right) {
      return empty(0, 0, 0, right);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }
  }

  public static int scale(int value) {
    // Returns the value unscaled; the IDE multiplies it by the HiDPI user scale.
    return value;
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static final class Panels {
    public static com.intellij.util.ui.components.BorderLayoutPanel simplePanel() {
      return new com.intellij.util.ui.components.BorderLayoutPanel();
    }
  }

  public static final class CurrentTheme {
    public static final class Popup {
      public static final class Selection {
        public static final Value ARC = new Value(8);
        public static final Value LEFT_RIGHT_INSET = new Value(12);
      }
    }
  }

  public static final class Value {
    private final int value;

    Value(int value) {
      this.value = value;
    }

    public int get() {
      return value;
    }
  }
}
