// Stand-in for the IDE host's theme-aware colour.
package com.intellij.ui;

import java.awt.Color;
import javax.swing.UIManager;

public class JBColor extends Color {
  public static final Color gray = Color.gray;

  public JBColor(int rgb) {
    super(rgb);
  }

  public static Color background() {
    Color color = UIManager.getColor("Panel.background");
    return color != null ? color : Color.white;
  }

  public static final JBColor PINK = new JBColor(Color.PINK, Color.PINK);

  public JBColor(Color regular, Color dark) {
    // Drops the dark colour, which the IDE uses under dark themes.
    super(regular.getRGB(), true);
  }

  public static Color namedColor(String name, Color defaultColor) {
    return defaultColor;
  }

  public static Color border() {
    return Color.LIGHT_GRAY;
  }
}
