/*
 * A mouse listener that, on each click, builds a menu with an action item for the menu model's
 * target and a help item, then shows its popup under the clicked component.
 */
package com.j.D.j.n.notifications;

import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;

class PopupMenuMouseListener extends MouseAdapter {

    final MenuModel menuModel;

    PopupMenuMouseListener(MenuModel menuModel) {
        this.menuModel = menuModel;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        // A new menu is built on every click, so items never carry over between popups.
        JMenu countMenuItem = new JMenu();
        // The second argument is an opaque key value handed to the menu item.
        countMenuItem.add(new ActionMenuItem(this.menuModel.target, 0x482320477de9L ^ 0x513b303edf85L));
        countMenuItem.add(new HelpMenuItem());
        // The cast fails with a ClassCastException if the listener is attached to a component that
        // is not a JComponent.
        JComponent component = (JComponent) event.getComponent();
        // The popup's x is the left inset and its y sits 5 pixels below the bottom inset.
        Insets insets = component.getInsets();
        // Show the popup just below the clicked component.
        countMenuItem.getPopupMenu().show(component, insets.left, component.getHeight() - insets.bottom + 5);
    }
}
