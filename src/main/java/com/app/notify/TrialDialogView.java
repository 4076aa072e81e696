/*
 * Operations a trial dialog view offers: message style, enabled state, message text and access to
 * the start-trial button.
 */
package com.app.notify;

import com.intellij.openapi.util.NlsContexts;

import javax.swing.JButton;

import org.jetbrains.annotations.Nullable;

interface TrialDialogView {
    void setMessageStyle(char s, long keyE);

    void setEnabledState(long keyE, boolean enabledState);

    void showMessage(@Nullable @NlsContexts.DialogMessage String msg);

    JButton getStartTrialButton();
}
