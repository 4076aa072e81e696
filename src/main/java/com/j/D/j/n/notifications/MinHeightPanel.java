/*
 * A panel that keeps a PopupToolbar reference and reports a minimum height no smaller than its
 * current height, so once laid out it cannot be shrunk.
 */
package com.j.D.j.n.notifications;

import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

class MinHeightPanel extends JPanel {

    final PopupToolbar popupToolbar;

    MinHeightPanel(PopupToolbar popupToolbar, LayoutManager layoutManager) {
        super(layoutManager);
        this.popupToolbar = popupToolbar;
    }

    // Keeps the panel from shrinking below its current height.
    @Override
    public Dimension getMinimumSize() {
        Dimension dimension = super.getMinimumSize();
        // Before the first layout getHeight() is 0, so the layout's own minimum wins; at height 40
        // with a computed minimum of 20, 40 is returned.
        dimension.height = Math.max(this.getHeight(), dimension.height);
        return dimension;
    }
}
