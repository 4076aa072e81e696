package com.login.ui;

import java.awt.CardLayout;
import java.util.function.Consumer;
import javax.swing.JPanel;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the card of the login state, and the code form (the last card) while a task takes a code.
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

    @Override
    public void clientChanged(@Nullable LoginClient client, @Nullable String message) {
        if (client != null) {
            layout.last(cards);
        } else {
            accept(panel.controller.getState());
        }
    }
}
