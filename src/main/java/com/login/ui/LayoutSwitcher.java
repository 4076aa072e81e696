package com.login.ui;

import java.awt.CardLayout;
import java.util.function.Consumer;
import javax.swing.JPanel;

/**
 * Shows the card of the login state.
 */
final class LayoutSwitcher implements LoginListener, Consumer<LoginState> {
    private final LoginPanel panel;
    private final CardLayout layout;
    private final JPanel cards;

    LayoutSwitcher(LoginPanel panel, CardLayout layout, JPanel cards) {
        this.panel = panel;
        this.layout = layout;
        this.cards = cards;
    }

    @Override
    public void accept(LoginState state) {
        layout.show(cards, state.name());
    }
}
