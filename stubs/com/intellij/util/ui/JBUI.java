// Stand-in for the IDE host's UI scaling and border helpers (scale 1).
package com.intellij.util.ui;

import com.intellij.util.ui.components.BorderLayoutPanel;

import java.awt.Color;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  public static int scale(int value) {
    return value;
  }

  public static JBInsets insets(int topBottom, int leftRight) {
    return new JBInsets(topBottom, leftRight, topBottom, leftRight);
  }

  public static final class Borders {
    public static Border empty(int all) {
      return empty(all, all, all, all);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border empty(int topBottom, int leftRight) {
      return empty(topBottom, leftRight, topBottom, leftRight);
    }

    public static Border empty(Insets insets) {
      return empty(insets.top, insets.left, insets.bottom, insets.right);
    }

    public static Border emptyRight(int right) {
      return empty(0, 0, 0, right);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }
  }

  public static final class Panels {
    public static BorderLayoutPanel simplePanel() {
      return new BorderLayoutPanel();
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
