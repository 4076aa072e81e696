// Stand-in for the IDE host's notification bus: prints each notification and shows it in a window.
package com.intellij.notification;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public interface Notifications {
  final class Bus {
    private Bus() {
    }

    public static void notify(Notification notification) {
      System.out.println("[notification] " + notification.getType() + " '" + notification.getTitle() + "': "
          + notification.getContent() + " (" + notification.getActions().size() + " actions)");
      SwingUtilities.invokeLater(() -> {
        // Every notification gets its own non-modal window, whatever its type, where the platform
        // shows a balloon.
        JDialog window = new JDialog((JDialog) null, notification.getTitle(), false);
        JPanel panel = new JPanel();
        panel.add(new JLabel(notification.getContent()));
        for (NotificationAction action : notification.getActions()) {
          JButton button = new JButton(action.getTemplateText());
          button.addActionListener(e -> action.actionPerformed());
          panel.add(button);
        }
        window.add(panel);
        window.pack();
        window.setVisible(true);
      });
    }
  }
}
