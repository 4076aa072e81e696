/*
 * A Swing action that asks the controller's guard to start a trial. It passes a constant and two
 * callbacks: one disables the button and shows a spinner, and the other restores the button.
 */
package com.j.D.j.n.notifications;

import com.intellij.ui.AnimatedIcon;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;

class StartTrialAction extends AbstractAction {

	private final TrialController controller;
	private final JButton startTrialButton;

	StartTrialAction(TrialController c, String name, JButton b) {
		super(name);
		controller = c;
		startTrialButton = b;
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		// the button shows a spinner while the request runs and is restored afterwards
		controller.guard.startTrial(0x85b58b25a9bL ^ 0xdf62213a084L,
				() -> clearFocusAndDisable(startTrialButton),
				() -> enableAndRequestFocus(startTrialButton));


	}

	/**
	 * Removes the spinner and re-enables the button, taking focus only when no component owns it,
	 * so focus is not pulled away from wherever the user moved it.
	 */
	private static void enableAndRequestFocus(JButton startTrialButton) {
		startTrialButton.setIcon(null);
		startTrialButton.setEnabled(true);
		if (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == null) {
			startTrialButton.requestFocus();
		}
	}

	private static void clearFocusAndDisable(JButton startTrialButton) {
		// Focus is released before the button is disabled, so keyboard focus does not stay on a
		// button that cannot be used.
		if (startTrialButton.isFocusOwner()) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager().clearFocusOwner();
		}

		startTrialButton.setEnabled(false);
		startTrialButton.setIcon(AnimatedIcon.Default.INSTANCE);

	}
}
