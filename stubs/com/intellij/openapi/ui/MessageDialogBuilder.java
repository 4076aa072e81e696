// Stand-in for the IDE host's message dialog builder: a thin JOptionPane.
package com.intellij.openapi.ui;

import java.awt.Component;

import javax.swing.JOptionPane;

public final class MessageDialogBuilder {
  public static final class Message {
    private final String message;
    private final String title;
    private String[] buttons = {"OK"};

    public Message(String message, String title) {
      this.message = message;
      this.title = title;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public String show(Object project, Component parent) {
      int index = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, buttons, buttons[0]);
      return index < 0 ? null : buttons[index];
    }
  }
}
