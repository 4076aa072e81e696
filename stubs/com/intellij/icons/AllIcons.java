// Stand-in for the IDE host's icon set: blank icons of the host's sizes.
package com.intellij.icons;

import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class AllIcons {
  private AllIcons() {
  }

  static Icon blank(int size) {
    return new ImageIcon(new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB));
  }

  public static final class Ide {
    public static final Icon External_link_arrow = blank(16);
  }

  public static final class Plugins {
    public static final Icon PluginLogo = blank(40);
    public static final Icon Disabled = blank(16);
  }
}
