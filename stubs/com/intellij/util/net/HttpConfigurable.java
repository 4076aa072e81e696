// Stand-in for the IDE host's proxy settings page: prints that it would open.
package com.intellij.util.net;

import javax.swing.JComponent;

public final class HttpConfigurable {
  public static boolean editConfigurable(JComponent parent) {
    System.out.println("proxy settings");
    return false;
  }
}
