// Stand-in for the IDE host's application icon loader.
package com.intellij.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ui.scale.ScaleContext;
import javax.swing.Icon;

public final class AppUIUtil {
  public static Icon loadApplicationIcon(ScaleContext context, int size) {
    return AllIcons.square(0x3574f0);
  }
}
