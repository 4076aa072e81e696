// Stand-in for the IDE host's look-and-feel colours.
package com.intellij.util.ui;

import java.awt.Color;

import javax.swing.UIManager;

public final class UIUtil {
  public static Color getListBackground() {
    return UIManager.getColor("List.background");
  }

  public static Color getListBackground(boolean selected, boolean focused) {
    return UIManager.getColor(selected ? "List.selectionBackground" : "List.background");
  }

  public static Color getListForeground(boolean selected, boolean focused) {
    return UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
  }
}
