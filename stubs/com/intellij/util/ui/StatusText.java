// Stand-in for the IDE host's placeholder text of an empty component.
package com.intellij.util.ui;

public class StatusText {
  private String text = "";

  public StatusText setText(String text) {
    this.text = text;
    return this;
  }
}
