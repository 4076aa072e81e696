package com.login.ui;

/**
 * Why the login dialog was opened; it gives the title and the first card.
 */
public enum LoginContext {
    EAPContext,
    ManualLoginContext,
    SimpleLoginContext;

    String title(long key, String userName) {
        return "";
    }

    String initialCard(LoginController controller, long key) {
        return controller.getState().name();
    }
}
