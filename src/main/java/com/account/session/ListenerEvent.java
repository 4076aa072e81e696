package com.account.session;

import com.app.notify.AccountInfo;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A trial request for a signed-in account: the account, whether its terms were accepted (not sent), the options it chose.
 */
public final class ListenerEvent {
    final AccountInfo account;
    final List<String> options;

    public ListenerEvent(@NotNull AccountInfo account, boolean accepted, @NotNull List<String> options) {
        this.account = account;
        this.options = options;
    }
}
