/*
 * Enables, when the button is pressed, each listed disabled plugin whose matching check box is
 * selected, and then restarts the application once if any plugin was enabled. The caller supplies
 * both lists, and the check box at index i must belong to plugin i.
 */
package com.j.D.j.n.notifications;

import com.app.notify.PluginChooserPanel;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManager;
import com.intellij.openapi.application.ex.ApplicationManagerEx;
import com.intellij.ui.components.JBCheckBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

public class EnablePluginsListener implements ActionListener {

	private final List disabledPaidPlugins;
	private final List checkBoxes;
	private final PluginChooserPanel panel;

	public EnablePluginsListener(PluginChooserPanel panel, List disabledPaidPlugins,
										   List checkBoxes) {
		this.panel = panel;
		this.disabledPaidPlugins = disabledPaidPlugins;
		this.checkBoxes = checkBoxes;
	}

	public void actionPerformed(final ActionEvent e) {
		boolean needRestart = false;
		// check boxes are matched to the disabled plugins by index
		for (int i = 0; i < disabledPaidPlugins.size(); i++) {
			// checkBoxes needs at least as many entries as disabledPaidPlugins, or get(i) throws
			// IndexOutOfBoundsException.
			boolean selected = ((JBCheckBox) checkBoxes.get(i)).isSelected();
			if (selected) {
				PluginManager.getInstance().enablePlugin(((IdeaPluginDescriptor) disabledPaidPlugins.get(i)).getPluginId());
				needRestart = true;
			}
		}
		if (needRestart) {
			// Runs at most once after the loop, however many plugins were enabled; with nothing
			// selected there is no restart.
			ApplicationManagerEx.getApplicationEx().restart(true);
		}
	}

}
