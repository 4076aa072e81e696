// Stand-in for the IDE host's icon set: plain coloured squares.
package com.intellij.icons;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

public final class AllIcons {
  public static final class General {
    public static final Icon SuccessLogin = square(0x5fb865);
    public static final Icon NotificationWarning = square(0xf2c55c);
  }

  /**
   * square is not a member of the platform's AllIcons, whose icons are loaded images.
   */
  public static Icon square(int rgb) {
    return new Icon() {
      public void paintIcon(Component c, Graphics g, int x, int y) {
        g.setColor(new Color(rgb));
        g.fillRect(x, y, 16, 16);
      }

      public int getIconWidth() {
        return 16;
      }

      public int getIconHeight() {
        return 16;
      }
    };
  }

  public static final class Ide {
    public static final Icon External_link_arrow = square(0x3574f0);
  }

  public static final class Plugins {
    public static final Icon PluginLogo = square(0x9aa7b0);
    public static final Icon Disabled = square(0xdb5c5c);
  }
}
