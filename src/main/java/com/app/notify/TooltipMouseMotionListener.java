/*
 * Shows a tooltip for the list item under the mouse pointer. The text comes from the chooser
 * panel's controller.
 */
package com.app.notify;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JList;

class TooltipMouseMotionListener extends MouseMotionAdapter {
      final JList list;
      final PluginListModel model;
      final PluginChooserPanel panel;

      TooltipMouseMotionListener(PluginChooserPanel panel, JList list, PluginListModel model) {
          this.panel = panel;
          this.list = list;
          this.model = model;
      }

      public void mouseMoved(MouseEvent e) {
          long keyD = 0x7d2a06814452L ^ 0x658080c4a048L;
          int index = list.locationToIndex(e.getPoint());
          // The index is -1 when no cell maps to the point, and then the current tooltip is left
          // unchanged.
          if (index > -1) {
              list.setToolTipText(panel.controller.getToolTip(model.getItem(index, keyD)));
          }
      }
}
