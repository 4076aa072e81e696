// Stand-in for the IDE host's check box.
package com.intellij.ui.components;

import javax.swing.Icon;
import javax.swing.JCheckBox;

public class JBCheckBox extends JCheckBox {
  private Icon textIcon;

  public JBCheckBox(String text) {
    super(text);
  }

  public void setTextIcon(Icon icon) {
    textIcon = icon;
  }
}
