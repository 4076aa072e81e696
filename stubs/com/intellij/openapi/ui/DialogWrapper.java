// Stand-in for the IDE host's dialog base: a thin modal JDialog.
package com.intellij.openapi.ui;

import java.awt.BorderLayout;
import java.awt.Window;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;

public abstract class DialogWrapper {
  public static final int CLOSE_EXIT_CODE = 2;
  private final JDialog dialog = new JDialog((Window) null, JDialog.DEFAULT_MODALITY_TYPE);
  private final JPanel contentPanel = new JPanel(new BorderLayout());

  protected DialogWrapper(boolean canBeParent) {
    dialog.setContentPane(contentPanel);
  }

  /**
   * Adds only the center panel; the IDE's init also builds the bottom row of OK and Cancel
   * buttons.
   */
  protected void init() {
    JComponent center = createCenterPanel();
    if (center != null) {
      contentPanel.add(center, BorderLayout.CENTER);
    }
  }

  protected abstract JComponent createCenterPanel();

  public void show() {
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    dialog.dispose();
  }

  public void setSize(int width, int height) {
    dialog.setSize(width, height);
  }

  public JPanel getContentPanel() {
    return contentPanel;
  }

  public JRootPane getRootPane() {
    return dialog.getRootPane();
  }

  public void setResizable(boolean resizable) {
    dialog.setResizable(resizable);
  }

  public void setTitle(String title) {
    dialog.setTitle(title);
  }

  public Window getWindow() {
    return dialog;
  }

  private int exitCode = CLOSE_EXIT_CODE;

  public int getExitCode() {
    return exitCode;
  }

  public void setModal(boolean modal) {
    dialog.setModal(modal);
  }

  public void pack() {
    dialog.pack();
  }

  public java.awt.Dimension getPreferredSize() {
    return dialog.getPreferredSize();
  }
}
