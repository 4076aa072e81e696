// Stand-in for the IDE host's theme colour: the light variant.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);

  public JBColor(Color regular, Color dark) {
    super(regular.getRGB(), true);
  }

  public static Color namedColor(String name, Color defaultColor) {
    return defaultColor;
  }

  public static Color border() {
    return Color.LIGHT_GRAY;
  }
}
