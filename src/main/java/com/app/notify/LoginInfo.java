/*
 * Holds a signed-in user's name, access token and refresh token, all nullable; EMPTY stands for no
 * login, with all three null.
 */
package com.app.notify;

import org.jetbrains.annotations.Nullable;

/**
 * The signed-in user: name, the hub's access token and the refresh token that renews it.
 */
public class LoginInfo {
    public static final LoginInfo EMPTY = new LoginInfo(null, null, null);

    @Nullable
    private final String userName;
    @Nullable
    private final String accessToken;
    @Nullable
    private final String refreshToken;

    protected LoginInfo(@Nullable String userName, @Nullable String accessToken, @Nullable String refreshToken) {
        this.userName = userName;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    /**
     * The refresh token stays null here; only subclasses, through the protected constructor, can
     * set it.
     */
    public static LoginInfo create(@Nullable String userName, @Nullable String accessToken) {
        return new LoginInfo(userName, accessToken, null);
    }

    @Nullable
    public String getUserName() {
        return userName;
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

    @Nullable
    public String getRefreshToken() {
        return refreshToken;
    }

    /**
     * Returns the access token, the same value as getAccessToken, not the user name.
     */
    @Nullable
    public String getAccount() {
        return accessToken;
    }
}
