/*
 * Shows a two-entry popup menu just under a component whenever it is clicked. The first entry is
 * built from a numeric key and the details of the progress panel given at construction. The second
 * entry is a default one.
 */
package com.app.notify;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;

class ContextMenuListener extends MouseAdapter {
    final ProgressPanel progressPanel;

    ContextMenuListener(ProgressPanel progressPanel) {
        this.progressPanel = progressPanel;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        long key = 0x1adc21b60abbL ^ 0x14db1b7fcbdcL;
        JMenu contextMenu = new JMenu();
        contextMenu.add(new ContextMenuEntry(key, this.progressPanel.details));
        contextMenu.add(new DefaultMenuEntry());
        JComponent component = (JComponent) e.getComponent();
        Insets i = component.getInsets();
        // The popup opens at the component's left inset, five pixels below its bottom inset edge.
        contextMenu.getPopupMenu().show(component, i.left, component.getHeight() - i.bottom + 5);
    }
}
