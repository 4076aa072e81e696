// Stand-in for the IDE host's text field with placeholder text.
package com.intellij.ui.components;

import com.intellij.util.ui.StatusText;
import javax.swing.JTextField;

public class JBTextField extends JTextField {
  private final StatusText emptyText = new StatusText();

  public StatusText getEmptyText() {
    return emptyText;
  }
}
