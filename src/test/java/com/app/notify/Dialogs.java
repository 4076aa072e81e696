/*
 * Polls the AWT window list from a background thread every 50 ms until a showing modal JDialog
 * appears, gathers its buttons depth first, clicks one and then waits until that window is hidden.
 */
package com.app.notify;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

// Answers the next modal dialog by pressing its button at the given index; join the thread to wait till it closes.
public final class Dialogs {
  /**
   * The index counts buttons in the order collect meets them; an index past the list throws on the
   * polling thread, which then ends without clicking.
   */
  public static Thread pressLater(int index) {
    Thread thread = new Thread(() -> {
      while (true) {
        for (Window window : Window.getWindows()) {
          if (window instanceof JDialog && window.isShowing() && ((JDialog) window).isModal()) {
            List<AbstractButton> buttons = new ArrayList<>();
            collect(window, buttons);
            // The click is queued on the event dispatch thread, where Swing components must be
            // used.
            SwingUtilities.invokeLater(buttons.get(index)::doClick);
            while (window.isShowing()) sleep();
            return;
          }
        }
        sleep();
      }
    });
    // As a daemon the thread does not keep the JVM running if no modal dialog ever shows.
    thread.setDaemon(true);
    thread.start();
    return thread;
  }

  private static void sleep() {
    try {
      Thread.sleep(50);
    } catch (InterruptedException e) {
      // An interrupt becomes an unchecked exception, which ends the polling thread.
      throw new IllegalStateException(e);
    }
  }

  private static void collect(Container container, List<AbstractButton> buttons) {
    for (Component child : container.getComponents()) {
      // A button is itself a Container, so its child components are searched as well.
      if (child instanceof AbstractButton) buttons.add((AbstractButton) child);
      if (child instanceof Container) collect((Container) child, buttons);
    }
  }
}
