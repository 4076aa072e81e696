/*
 * Shows the signed-in user's name in one label. The name is set from the controller's current
 * login at construction and updated on each login event.
 */
package com.app.notify;

import com.login.ui.LoginController;
import com.login.ui.LoginListener;
import java.awt.FlowLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import org.jetbrains.annotations.NotNull;

/**
 * Shows who is signed in, following a login controller.
 */
public final class ProgressPanel extends JPanel {
    private final JLabel label = new JLabel();

    public ProgressPanel(LoginController controller, long key) {
        super(new FlowLayout(FlowLayout.LEADING, 0, 0));
        add(label);
        show(controller.getLoginInfo());
        controller.addListener(new LoginListener() {
            @Override
            public void loggedIn(@NotNull LoginInfo info) {
                ProgressPanel.this.show(info);
            }
        }, key);
    }

    private void show(LoginInfo info) {
        // A null user name, as in LoginInfo.EMPTY, leaves the label blank.
        label.setText(info.getUserName());
    }
}
