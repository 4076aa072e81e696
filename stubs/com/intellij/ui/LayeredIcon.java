// Stand-in for the IDE host's layered icon.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class LayeredIcon implements Icon {
  private final Icon[] layers;

  public LayeredIcon(int layerCount) {
    layers = new Icon[layerCount];
  }

  public void setIcon(Icon icon, int layer, int constraint) {
    layers[layer] = icon;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
    for (Icon layer : layers) {
      if (layer != null) {
        layer.paintIcon(c, g, x, y);
      }
    }
  }

  @Override
  public int getIconWidth() {
    // Only layer 0 sets the size; the IDE spans every layer.
    return layers[0] == null ? 0 : layers[0].getIconWidth();
  }

  @Override
  public int getIconHeight() {
    return layers[0] == null ? 0 : layers[0].getIconHeight();
  }
}
