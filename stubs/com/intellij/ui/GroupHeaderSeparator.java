// Stand-in for the IDE host's group header: a caption label.
package com.intellij.ui;

import java.awt.BorderLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GroupHeaderSeparator extends JPanel {
  private final JLabel caption = new JLabel();

  public GroupHeaderSeparator(Insets labelInsets) {
    super(new BorderLayout());
    caption.setBorder(BorderFactory.createEmptyBorder(labelInsets.top, labelInsets.left, labelInsets.bottom, labelInsets.right));
    add(caption, BorderLayout.WEST);
  }

  public void setCaption(String text) {
    caption.setText(text);
  }

  public void setHideLine(boolean hideLine) {
    setBorder(hideLine ? null : BorderFactory.createMatteBorder(1, 0, 0, 0, JBColor.border()));
  }

  public void setCaptionCentered(boolean centered) {
    remove(caption);
    add(caption, centered ? BorderLayout.CENTER : BorderLayout.WEST);
  }
}
