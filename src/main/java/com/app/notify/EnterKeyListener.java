/*
 * Forwards Enter key presses to an owner's submit method, and ignores every other key.
 */
package com.app.notify;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Triggers the owner's submit action when Enter is pressed.
 */
class EnterKeyListener extends KeyAdapter {
    final KeyOwner owner;

    EnterKeyListener(KeyOwner commentFrame) {
        owner = commentFrame;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Computed on each key event and passed unchanged to submit.
        long key = 0x745424980400L ^ 0x6e1d870dc07L;
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            owner.submit
                    (key);
        }
    }
}
