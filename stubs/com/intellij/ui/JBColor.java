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
}
