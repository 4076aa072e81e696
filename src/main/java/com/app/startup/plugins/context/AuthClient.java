/*
 * Talks to the account hub through HubHttpClient. resolve looks up a user id for a token on the
 * app executor and returns a Promise whose fallback is null. authenticate requests a device token
 * on the calling thread and wraps the answer in an AuthResult with nothing pending. Neither method
 * throws: failures become a null user id or a failed Outcome. signOut does nothing.
 */
package com.app.startup.plugins.context;

import com.app.startup.plugins.LoginSource;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.html.v;
import com.jetbrains.html.yx;
import com.jetbrains.http.HubHttpClient;
import com.jetbrains.ls.responses.HubAuthTokenResponse;
import com.jetbrains.ls.responses.ObtainUserIdResponse;
import com.jetbrains.ls.responses.ResponseCode;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The account hub's client: a token for a device, the user id for a token, through {@link HubHttpClient}.
 */
public class AuthClient {
    @NotNull
    public Promise<String> resolve(@NotNull String hubUrl, @NotNull String token) {
        CompletableFuture<String> future = new CompletableFuture<>();
        AppExecutorUtil.getAppExecutorService().execute(() -> {
            try {
                ObtainUserIdResponse response = HubHttpClient.requestUserId(hubUrl, 0L, token);
                // A non-OK response completes with null rather than failing, so callers see the
                // same null they get after an exception.
                future.complete(response.getResponseCode() == ResponseCode.OK ? response.getUserId() : null);
            } catch (Exception e) {
                future.completeExceptionally(e);
            }
        });
        // Through Promise.get, the fallback turns a failed or timed-out lookup into null.
        return Promise.of(future, () -> null);
    }

    @NotNull
    public AuthResult<UserToken> authenticate(@NotNull String hubUrl, @Nullable String accessToken, @Nullable String entitlementToken,
            @Nullable String deviceId, boolean interactive, @Nullable String menuDescriptor, @Nullable v account,
            @NotNull Consumer<UserToken> onToken, @NotNull LoginSource source) {
        try {
            HubAuthTokenResponse response = HubHttpClient.requestAuthToken(0, hubUrl, 0, deviceId, accessToken);
            // A reply without a token counts as a failure even when its code is OK.
            if (response.getResponseCode() != ResponseCode.OK || response.getToken() == null) {
                return new AuthResult<>(Outcome.failure(new yx(response.getMessage())), null);
            }
            // The hub token fills both the access slot and the refresh slot, and the user name
            // stays null.
            UserToken token = new UserToken(null, response.getToken(), response.getToken());
            // onToken runs only on success, and before the result is returned.
            onToken.accept(token);
            return new AuthResult<>(Outcome.success(token), null);
        } catch (Exception e) {
            return new AuthResult<>(Outcome.failure(e), null);
        }
    }

    public void signOut(@Nullable String refreshToken) {
    }
}
