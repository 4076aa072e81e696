/*
 * Button action that starts a trial through the owning license panel's trial starter. It passes
 * two callbacks: one puts the button into a waiting state with a spinner, and the other restores
 * it and may return focus to it.
 */
package com.app.notify;

import com.intellij.ui.AnimatedIcon;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class StartTrialAction extends AbstractAction {
        StartTrialAction(LicensePanel owner, String text, JButton startTrialButton) {
              super(text);
              this.owner = owner;
              this.startTrialButton = startTrialButton;
          }

        public void actionPerformed(ActionEvent e) {
              long key = 0x58951776d15eL ^ 0x5a1c62ddbd37L;
              // The 64-bit key is split: its top 16 bits go in as a char and its low 48 bits as a
              // long.
              owner.trialStarter.activateTrial(() -> showWaitingState(startTrialButton), (char) (int) (key >>> 48), () -> enableAndFocus(startTrialButton),
                      key << 16 >>> 16);
          }

          private static void enableAndFocus(JButton startTrialButton) {
              boolean testMode = NotificationBridge.isTestMode();
              startTrialButton.setIcon(null);
              // In test mode the button is not re-enabled and always receives a focus request.
              // Otherwise it is enabled and takes focus only when no component currently owns
              // focus.
              if(!testMode) {
                  startTrialButton.setEnabled(true);
                  if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != null) {
                      return;
                  }
              }
              startTrialButton.requestFocus();
          }

          private static void showWaitingState(JButton startTrialButton) {
              // Only in production is the button disabled and its focus dropped. The spinner icon
              // is set in every mode.
              if(NotificationBridge.isProduction()) {
                  if (startTrialButton.isFocusOwner()) {
                      KeyboardFocusManager.getCurrentKeyboardFocusManager().clearFocusOwner();
                  }
                  startTrialButton.setEnabled(false);
              }
              startTrialButton.setIcon(AnimatedIcon.Default.INSTANCE);
          }

    final JButton startTrialButton;
    final LicensePanel owner;
}
