/*
 * A LoginInfo made from a user name, an access token and a refresh token; parse builds one from a
 * refresh token alone.
 */
package com.app.startup.plugins.context;

import com.app.notify.LoginInfo;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A login that the account hub issued, renewable with its refresh token.
 */
public final class UserToken extends LoginInfo {
    public UserToken(@Nullable String userName, @Nullable String accessToken, @NotNull String refreshToken) {
        super(userName, accessToken, refreshToken);
    }

    @Nullable
    public static UserToken parse(@NotNull String refreshToken) {
        // Empty text gives null; any other string, even a blank one, gives a token with only the
        // refresh part set.
        return refreshToken.isEmpty() ? null : new UserToken(null, null, refreshToken);
    }

    @NotNull
    public LoginInfo getLoginInfo() {
        return this;
    }
}
