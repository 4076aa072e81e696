package com.app.notify;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A link label: a click, or Enter while it has the focus, activates the link.
 */
abstract class KeyOwner extends JLabel {
    KeyOwner(String text, Icon icon) {
        super(text, icon, LEADING);
        setFocusable(true);
        addKeyListener(new EnterKeyListener(this));
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                submit(0L);
            }
        });
    }

    void submit(long key) {
        onLinkActivated(key);
    }

    protected abstract void onLinkActivated(long key);
}
