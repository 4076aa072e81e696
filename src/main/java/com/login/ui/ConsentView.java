package com.login.ui;

import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import javax.swing.JCheckBox;

/**
 * A check box for a consent; the choice is stored when the user goes on.
 */
final class ConsentView extends JCheckBox {
    private final Consent consent;

    ConsentView(Consent consent, long key) {
        this.consent = consent;
        setOpaque(false);
    }

    void applyChoice(int keyHigh, int keyMiddle, short keyLow) {
        ConsentOptions.getInstance().setConsent(consent, isSelected());
    }
}
