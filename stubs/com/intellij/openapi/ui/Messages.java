// Stand-in for the IDE host's message dialogs: plain Swing option panes.
package com.intellij.openapi.ui;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.UIManager;
import java.awt.Component;

public final class Messages {
  private Messages() {
  }

  public static void showMessageDialog(Component parent, String message, String title, Icon icon) {
    // Also prints the dialog to standard output, which the IDE's Messages do not.
    System.out.println("[dialog] '" + title + "': " + message);
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE, icon);
  }

  public static int showDialog(Component parent, String message, String title, String[] options, int defaultOption,
                               Icon icon) {
    System.out.println("[dialog] '" + title + "': " + message + " (" + options.length + " options)");
    Object[] choices = new Object[options.length];
    for (int i = 0; i < options.length; i++) {
      String text = options[i];
      choices[i] = new Object() {
        @Override
        public String toString() {
          return text;
        }
      };
    }
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE,
        icon, choices, choices[defaultOption]);
  }

  public static Icon getErrorIcon() {
    return UIManager.getIcon("OptionPane.errorIcon");
  }
}
