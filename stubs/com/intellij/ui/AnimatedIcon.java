// Stand-in for the IDE host's busy spinner icon.
package com.intellij.ui;

import com.intellij.icons.AllIcons;
import javax.swing.Icon;

public final class AnimatedIcon {
  public static final class Default {
    public static final Icon INSTANCE = AllIcons.square(0x808080);
  }
}
