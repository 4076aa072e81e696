/*
 * Builds a DialogWrapper whose centre is a PluginChooserPanel over the given PluginTree and whose
 * bottom is a status line: a red warning label and a text label. The dialog passes itself to the
 * panel as the StatusSink, so the panel drives the status line through setWarningVisible and
 * setStatusText.
 */
package com.j.D.j.n.notifications;

import com.app.notify.PluginChooserPanel;
import com.app.notify.PluginController;
import com.app.notify.StatusSink;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.JBColor;
import com.intellij.util.ui.JBUI;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * The licence window at the first start: the product list and its status line.
 */
class LicenseDialog extends DialogWrapper implements StatusSink {
    private final JPanel content = new JPanel(new BorderLayout());
    private final JLabel warningLabel = new JLabel();
    private final JLabel statusLabel = new JLabel();

    LicenseDialog(PluginTree pluginTree) {
        // Called without a flag, the dialog uses the compact chooser layout.
        this(pluginTree, true);
    }

    LicenseDialog(PluginTree pluginTree, boolean compact) {
        super(true);
        warningLabel.setForeground(JBColor.RED);
        JPanel statusLine = new JPanel(new BorderLayout());
        statusLine.setBorder(JBUI.Borders.empty(4, 8));
        statusLine.add(warningLabel, BorderLayout.WEST);
        statusLine.add(statusLabel, BorderLayout.CENTER);
        // The cast requires that the PluginTree also be a PluginController; any other tree fails
        // here with ClassCastException.
        content.add(new PluginChooserPanel((PluginController) pluginTree, this, 0, 0, compact, (short) 0), BorderLayout.CENTER);
        content.add(statusLine, BorderLayout.SOUTH);
        // init must come last: DialogWrapper calls createCenterPanel from it, and content has to
        // be filled by then.
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        return content;
    }

    @Override
    public void setWarningVisible(boolean visible, long key) {
        // Only the icon changes, and the key plays no part here.
        warningLabel.setIcon(visible ? UIManager.getIcon("OptionPane.warningIcon") : null);
    }

    @Override
    public void setStatusText(String text) {
        statusLabel.setText(text);
    }
}
