package com.login.ui;

import com.intellij.ide.gdpr.Consent;
import com.intellij.openapi.ui.DialogWrapper;
import java.awt.BorderLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Asks for the feedback consent alone.
 */
public final class ConsentDialog extends DialogWrapper {
    private final ConsentView view;
    private final long key;

    public ConsentDialog(String title, long key, Consent consent) {
        super(false);
        this.key = key;
        view = new ConsentView(consent, key);
        init();
    }

    @Override
    protected JComponent createCenterPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(view, BorderLayout.CENTER);
        JButton button = ButtonFactory.createButton(key, "", e -> {
            view.applyChoice((int) (key >>> 32), (int) (key << 32 >>> 48), (short) (key << 48 >>> 48));
            close(CLOSE_EXIT_CODE);
        });
        panel.add(button, BorderLayout.SOUTH);
        return panel;
    }
}
