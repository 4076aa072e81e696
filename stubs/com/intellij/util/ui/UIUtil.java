// Stand-in for the IDE host's UI queries.
package com.intellij.util.ui;

public final class UIUtil {
  public static boolean isUnderDarcula() {
    // Always false here, whatever the current look and feel.
    return false;
  }

  public static java.awt.Color getListBackground() {
    return javax.swing.UIManager.getColor("List.background");
  }

  public static java.awt.Color getListBackground(boolean selected, boolean focused) {
    return javax.swing.UIManager.getColor(selected ? "List.selectionBackground" : "List.background");
  }

  public static java.awt.Color getListForeground(boolean selected, boolean focused) {
    return javax.swing.UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
  }
}
