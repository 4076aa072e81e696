/*
 * Keeps the plugin's current login session, stores its credentials in IDE preferences in
 * transformed form, and runs user-list, user-id and authentication work on the application
 * executor. The asynchronous methods create a CompletableFuture and hand a Runnable to a method
 * resolved through ReflectionHelper and invoked on AppExecutorUtil's executor. They then wrap the
 * future in a Promise; the task completes the future with either its result or a fallback value.
 * Tokens arriving through the onToken callback or requestSession go through setLoginInfo, which
 * replaces the volatile session and writes the preferences that loadToken reads back when an
 * instance is built. Preference keys and message text come from decodeString, which decrypts
 * entries of a table built in the static initializer and caches them.
 */
package com.app.startup.plugins.context;

import com.app.startup.plugins.ExceptionGuard;
import com.app.startup.plugins.LoginSource;
import com.app.startup.plugins.ReflectionHelper;
import com.app.notify.LoginInfo;
import com.intellij.ide.Prefs;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.ls.responses.ObtainUserIdResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.html.K;
import com.jetbrains.html.v;
import com.jetbrains.html.yx;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PluginContext {

    /**
     * Used for every string-to-byte conversion in encrypt, decrypt and the derivation of key. The
     * static initializer assigns it before deriving key, because that derivation calls getBytes
     * with it.
     */
    private static final Charset charset;

    /**
     * Repeating XOR key used by xorBytes. It is derived once in the static initializer, so every
     * encrypt and decrypt call in the process uses the same bytes.
     */
    private static final byte[] key;

    /**
     * Used by fetchUserId, both authentication methods and clearSession, and returned unchanged by
     * getStore.
     */
    private final AuthClient client;

    /**
     * Filled from preferences by loadToken when the instance is created. It is volatile because
     * setLoginInfo and clearSession replace it, and setLoginInfo can run via onToken, which is
     * handed to the client from inside executor tasks; readers such as hasToken and getToken must
     * see the latest reference.
     */
    @NotNull
    private volatile LoginInfo session = PluginContext.loadToken();

    /**
     * Encrypted table with 22 slots, filled by the static initializer; decodeString copies an
     * entry's characters and never writes to this array.
     */
    private static final String[] encodedStrings;

    /**
     * Lazy cache parallel to encodedStrings: slot i holds the decrypted form of encodedStrings[i]
     * once decodeString has produced it.
     */
    private static final String[] decodedStrings;

    // Unpacks the encrypted string table.
    static {
        // Narrowed to int and passed as the seed when key is derived at the end of this block.
        long seed = 79640404245626L;
        String[] strings = new String[22];
        int count = 0;
        String blob = "";
        int blobLength = blob.length();
        // Length of the first segment. Each later length is read from the character just before
        // its segment, which is why offset starts at -1 and is pre-incremented. For example, a
        // first segment of length 3 covers chars 0..2, char 3 holds the next length, and the next
        // segment starts at 4.
        char segmentLength = '*';
        int offset = -1;
        int xorKey = 8;
        boolean lastBlob = false;
        while (true) {
            if (blob.isEmpty()) break;
            offset++;
            char[] chars = blob.substring(offset, offset + segmentLength).toCharArray();
            int i = 0;
            do {
                int salt;
                // The salt cycles through seven values by character position, so positions 0, 7
                // and 14 all use the same salt.
                switch (i % 7) {
                    case 0: {salt = 58; break;}
                    case 1: {salt = 57; break;}
                    case 2: {salt = 87; break;}
                    case 3: {salt = 4; break;}
                    case 4: {salt = 49; break;}
                    case 5: {salt = 86; break;}
                    default: {salt = 13; break;}
                }
                // Each character is XORed with xorKey ^ salt; because XOR is its own inverse, this
                // recovers the character that was XORed with the same value.
                chars[i] = (char) (chars[i] ^ (xorKey ^ salt));
                i++;
            } while (i < chars.length);
            // count keeps advancing across both blobs, so entries from the second blob follow
            // those of the first in the table.
            strings[count++] = new String(chars).intern();
            // Skips past the finished segment; if input remains, the character there is the length
            // of the next segment.
            if ((offset += segmentLength) < blobLength) {
                segmentLength = blob.charAt(offset);
                continue;
            }
            // lastBlob stops the loop after the second blob has been consumed, so at most two
            // blobs are processed.
            if (lastBlob) {
                break;
            }
            // Switches to the second blob with its own first-segment length and XOR key, and
            // resets offset to -1 so the pre-increment lands on index 0.
            blob = "";
            blobLength = blob.length();
            segmentLength = '\u0019';
            offset = -1;
            xorKey = 96;
            lastBlob = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[22];
        charset = StandardCharsets.UTF_8;
        // Must run after encodedStrings, decodedStrings and charset are assigned, since
        // decodeString reads the first two and getBytes uses the third.
        key = decodeString(1174256130 + (char) -12386, 1174256130 + (char) -13935, (int) seed).getBytes(charset);
    }

    /**
     * The field initializer for session runs before this body, so building an instance reads
     * stored credentials from preferences even before client is set.
     */
    public PluginContext(AuthClient client) {
        this.client = client;
    }

    /**
     * Prefers the stored refresh token. If it decrypts to a non-null value and UserToken.parse
     * returns non-null, that token is the session. Otherwise the session is built from the stored
     * user name and access token, each of which is null when its preference entry is absent.
     */
    public static LoginInfo loadToken() {
        String refresh = loadRefreshToken();
        var token = refresh != null
                ? UserToken.parse(refresh)
                : null;
        if (token != null) {
            return token;
        }

        return LoginInfo.create(loadUserName(), loadAccessToken());
    }

    public AuthClient getStore() {
        return client;
    }

    /**
     * Reports only whether the current session carries an access token; a session built from
     * preferences with no stored token answers false.
     */
    public boolean hasToken() {
        return session.getAccessToken() != null;
    }

    @NotNull
    public LoginInfo getToken() {
        return session;
    }

    @NotNull
    public Promise<List<v>> fetchUserList() {
        try {
            // Used only to resolve the method that hands the task to the executor.
            long callKey = 47486766090794L;
            CompletableFuture<List<v>> future = new CompletableFuture<>();
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            // The task obtains a source object from a static method resolved by key, calls a
            // no-argument method on it, and completes future with that value. Any throwable along
            // the way switches to a static no-argument fallback whose result completes the future
            // instead.
            Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
                try {
                    long taskKey = 76706375846918L;
                    // Derived from taskKey by XOR and passed as the sole argument of the first
                    // static call.
                    long argKey = taskKey ^ 0x1d89cd018d43L;
                    try {
                        Object[] sourceArgs = ReflectionHelper.args(argKey);
                        Method sourceMethod = ReflectionHelper.method(-3723953170102051769L, taskKey);
                        Object source;
                        try {
                            source = sourceMethod.invoke(null, sourceArgs);
                        } catch (InvocationTargetException e) {
                            // Unwrapping InvocationTargetException lets the surrounding catch see
                            // the exception the invoked method threw, not the reflection wrapper;
                            // every reflective call in this file follows the same pattern.
                            throw e.getTargetException();
                        }
                        Object[] listArgs = ReflectionHelper.noArgs();
                        Method listMethod = ReflectionHelper.method(-3724016951550741385L, taskKey);
                        Object users;
                        try {
                            users = listMethod.invoke(source, listArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] completeArgs = ReflectionHelper.args(users);
                        Method completeMethod = ReflectionHelper.method(-3733309128004814335L, taskKey);
                        try {
                            completeMethod.invoke(future, completeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        Object[] fallbackArgs = ReflectionHelper.noArgs();
                        Method fallbackMethod = ReflectionHelper.method(-3726848811999171303L, taskKey);
                        Object fallback;
                        try {
                            fallback = fallbackMethod.invoke(null, fallbackArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        Object[] completeArgs = ReflectionHelper.args(fallback);
                        Method completeMethod = ReflectionHelper.method(-3733309128004814335L, taskKey);
                        try {
                            completeMethod.invoke(future, completeArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (Throwable t) {
                    // Lets Runnable.run propagate checked throwables without declaring them.
                    throw sneakyThrow(t);
                }
            });
            // Invoked on the application executor with the Runnable as its argument; the task body
            // runs on whatever thread that method uses.
            Method scheduleMethod = ReflectionHelper.method(729494447023597214L, callKey);
            try {
                scheduleMethod.invoke(appExecutorService, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Promise.of receives the future together with a supplier that calls another
            // reflectively resolved static method.
            Promise<List<v>> promise = Promise.of(future, () -> {
                try {
                    long fallbackKey = 136588043390858L;
                    Object[] fallbackArgs = ReflectionHelper.noArgs();
                    Method fallbackMethod = ReflectionHelper.method(-8085180439532818795L, fallbackKey);
                    try {
                        return (List<v>) fallbackMethod.invoke(null, fallbackArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            return promise;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public Promise<String> fetchUserId() {
        try {
            long callKey = 79272352187629L;
            // Read once before scheduling and captured by the lambda, so replacing the session
            // afterwards does not change the token used by the request already in flight.
            String refreshToken = session.getRefreshToken();
            // Without a refresh token nothing is scheduled and a Promise already completed with
            // null is returned.
            if (refreshToken == null) {
                return Promise.completed(null);
            }

            // Holds a Promise rather than a String, because client.resolve returns one.
            CompletableFuture<Promise<String>> future = new CompletableFuture<>();
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
                try {
                    long taskKey = 83291928616696L;
                    long argKey = taskKey ^ 0x31a9bf51d7a1L;
                    try {
                        AuthClient client = this.client;
                        Object[] idArgs = ReflectionHelper.args(argKey);
                        Method idMethod = ReflectionHelper.method(6818542608162280433L, taskKey);
                        String id;
                        try {
                            id = (String) idMethod.invoke(null, idArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The id from the static lookup and the captured refresh token go to
                        // client.resolve, and the promise it returns completes future.
                        Object[] completeArgs = ReflectionHelper.args(client.resolve(id, refreshToken));
                        Method completeMethod = ReflectionHelper.method(6831557267315566847L, taskKey);
                        try {
                            completeMethod.invoke(future, completeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        Object[] completeArgs = ReflectionHelper.args(Promise.completed(null));
                        Method completeMethod = ReflectionHelper.method(6831557267315566847L, taskKey);
                        try {
                            completeMethod.invoke(future, completeArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method scheduleMethod = ReflectionHelper.method(-8874118228695996327L, callKey);
            try {
                scheduleMethod.invoke(appExecutorService, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // Promise.withFallback receives the future and a supplier that yields null.
            Promise<String> promise = Promise.withFallback(future, () -> null);
            return promise;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public Promise<Outcome<LoginInfo>> authenticate(
            @Nullable v existingAccount,
            @NotNull LoginSource requestOptions
            ) {
        try {
            long callKey = 122027658782193L;
            CompletableFuture<AuthResult<UserToken>> future = new CompletableFuture<>();
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
                try {
                    long taskKey = 23989392362111L;
                    // Two argument keys derived from taskKey by XOR feed the profile lookup and
                    // the refresh-token lookup respectively.
                    long profileKey = taskKey ^ 0x4d9b227c8b3aL;
                    long valueKey = taskKey ^ 0x6fb821b54326L;
                    try {
                        // The profile object comes from a static call; four no-argument methods on
                        // it then supply the access token, entitlement token, device id and
                        // descriptor passed to the client.
                        Object[] profileArgs = ReflectionHelper.args(profileKey);
                        Method profileMethod = ReflectionHelper.method(-3879696869913421250L, taskKey);
                        K profile;
                        try {
                            profile = (K) profileMethod.invoke(null, profileArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        AuthClient client = this.client;
                        Object[] refreshArgs = ReflectionHelper.args(valueKey);
                        Method refreshMethod = ReflectionHelper.method(-3880121070765455498L, taskKey);
                        String refreshToken;
                        try {
                            refreshToken = (String) refreshMethod.invoke(null, refreshArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] accessArgs = ReflectionHelper.noArgs();
                        Method accessMethod = ReflectionHelper.method(-3880034868027101925L, taskKey);
                        String accessToken;
                        try {
                            accessToken = (String) accessMethod.invoke(profile, accessArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] entitlementArgs = ReflectionHelper.noArgs();
                        Method entitlementMethod = ReflectionHelper.method(-3879951753292949127L, taskKey);
                        String entitlementToken;
                        try {
                            entitlementToken = (String) entitlementMethod.invoke(profile, entitlementArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] deviceArgs = ReflectionHelper.noArgs();
                        Method deviceMethod = ReflectionHelper.method(-3879855304140912841L, taskKey);
                        String deviceId;
                        try {
                            deviceId = (String) deviceMethod.invoke(profile, deviceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] descriptorArgs = ReflectionHelper.noArgs();
                        Method descriptorMethod = ReflectionHelper.method(-3880356389191188515L, taskKey);
                        String menuDescriptor;
                        try {
                            menuDescriptor = (String) descriptorMethod.invoke(profile, descriptorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        // Passes true here where beginAuthentication passes false. this::onToken
                        // lets the client push a token into setLoginInfo while this task runs.
                        AuthResult<UserToken> response = client.authenticate(refreshToken, accessToken, entitlementToken,
                                deviceId, true, menuDescriptor, existingAccount, this::onToken, requestOptions);

                        // Releases the response unless it is both finished and successful; the
                        // short-circuit skips get() when isDone is false. The response still
                        // completes the future afterwards.
                        if (!response.isDone() || !response.get().isSuccess()) {
                            response.release();
                        }
                        Object[] completeArgs = ReflectionHelper.args(response);
                        Method completeMethod = ReflectionHelper.method(-3870334590355653512L, taskKey);
                        try {
                            ((Boolean) completeMethod.invoke(future, completeArgs)).booleanValue();
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        // A failure completes the future with a failed Outcome and a null second
                        // argument, so callers receive a value rather than an exceptional future.
                        Object[] completeArgs = ReflectionHelper.args(new AuthResult<>(Outcome.failure(e), null));
                        Method completeMethod = ReflectionHelper.method(-3870334590355653512L, taskKey);
                        try {
                            completeMethod.invoke(future, completeArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method scheduleMethod = ReflectionHelper.method(2721558040185932101L, callKey);
            try {
                scheduleMethod.invoke(appExecutorService, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The future is first wrapped with Outcome::empty as fallback, then the outcome's
            // UserToken is mapped to its LoginInfo, with a null token staying null.
            Promise<Outcome<LoginInfo>> promise = Promise.map(
                    Promise.withFallback(future, Outcome::empty),
                    outcome -> outcome.map(token -> token == null ? null : token.getLoginInfo()));
            return promise;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    @NotNull
    public Promise<AuthResult<LoginInfo>> beginAuthentication(
            @Nullable v existingAccount,
            @NotNull LoginSource requestOptions
    ) {
        try {
            long callKey = 111897084821553L;
            CompletableFuture<AuthResult<LoginInfo>> future = new CompletableFuture<>();
            ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
            Object[] taskArgs = ReflectionHelper.args((Runnable) () -> {
                try {
                    long taskKey = 129169955394374L;
                    long profileKey = taskKey ^ 0x2d30ec07d203L;
                    long valueKey = taskKey ^ 0xf13efce1a1fL;
                    try {
                        Object[] profileArgs = ReflectionHelper.args(profileKey);
                        Method profileMethod = ReflectionHelper.method(-7849232180010630393L, taskKey);
                        K profile;
                        try {
                            profile = (K) profileMethod.invoke(null, profileArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        AuthClient client = this.client;
                        Object[] refreshArgs = ReflectionHelper.args(valueKey);
                        Method refreshMethod = ReflectionHelper.method(-7845716014451974577L, taskKey);
                        String refreshToken;
                        try {
                            refreshToken = (String) refreshMethod.invoke(null, refreshArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] accessArgs = ReflectionHelper.noArgs();
                        Method accessMethod = ReflectionHelper.method(-7845771431955254238L, taskKey);
                        String accessToken;
                        try {
                            accessToken = (String) accessMethod.invoke(profile, accessArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] entitlementArgs = ReflectionHelper.noArgs();
                        Method entitlementMethod = ReflectionHelper.method(-7845617154183757760L, taskKey);
                        String entitlementToken;
                        try {
                            entitlementToken = (String) entitlementMethod.invoke(profile, entitlementArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] deviceArgs = ReflectionHelper.noArgs();
                        Method deviceMethod = ReflectionHelper.method(-7845661411983270386L, taskKey);
                        String deviceId;
                        try {
                            deviceId = (String) deviceMethod.invoke(profile, deviceArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] descriptorArgs = ReflectionHelper.noArgs();
                        Method descriptorMethod = ReflectionHelper.method(-7845458809996957980L, taskKey);
                        String menuDescriptor;
                        try {
                            menuDescriptor = (String) descriptorMethod.invoke(profile, descriptorArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        // The token is mapped to LoginInfo before completing the future; a null
                        // token maps to null.
                        Object[] completeArgs = ReflectionHelper.args(
                                client.authenticate(refreshToken, accessToken, entitlementToken, deviceId, false,
                                        menuDescriptor, existingAccount, this::onToken, requestOptions)
                                        .map(token -> token == null ? null : token.getLoginInfo()));
                        Method completeMethod = ReflectionHelper.method(-7822559477226609343L, taskKey);
                        try {
                            completeMethod.invoke(future, completeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        // Failures complete the future with a failed Outcome rather than
                        // exceptionally, matching authenticate.
                        Object[] completeArgs = ReflectionHelper.args(new AuthResult<>(Outcome.failure(e), null));
                        Method completeMethod = ReflectionHelper.method(-7822559477226609343L, taskKey);
                        try {
                            completeMethod.invoke(future, completeArgs);
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Method scheduleMethod = ReflectionHelper.method(1373981149703301L, callKey);
            try {
                scheduleMethod.invoke(appExecutorService, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            // The supplier given to Promise.of builds an AuthResult with an empty outcome and a
            // null second argument.
            Promise<AuthResult<LoginInfo>> promise = Promise.of(
                    future,
                    () -> new AuthResult<>(Outcome.empty(), null));
            return promise;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Callback handed to client.authenticate; a null token is ignored, so it never clears the
     * current session.
     */
    private void onToken(UserToken token) {
        if (token != null) {
            setLoginInfo(token.getLoginInfo());
        }
    }

    /**
     * Null is ignored. The session is replaced before saving, so readers see the new session even
     * if writing preferences throws; the exception guard is refreshed last, only when enabled and
     * an instance exists.
     */
    public void setLoginInfo(LoginInfo session) {
        if (session == null) return;

        this.session = session;
        saveCredentials(session.getAccessToken(), session.getUserName(), session.getRefreshToken());
        if (ExceptionGuard.isEnabled()) {
            var guard = ExceptionGuard.getInstance();
            if (guard != null) {
                guard.refresh();
            }
        }
    }

    @Deprecated(forRemoval = true)
    @NotNull
    public LoginInfo requestSession(String uid, String serviceToken) throws Exception {
        try {
            long callKey = 121650235119508L;
            long argKey = callKey ^ 0x757290855ba1L;
            // Runs before any branch, including the null-uid case.
            Bootstrap.init();
            // Stays null unless the request throws IOException; it decides which exception type is
            // thrown at the end.
            IOException cause = null;
            String details;
            // A null uid sends no request and leads straight to the throw with text from the
            // table.
            if (uid == null) {
                details = decodeString(418506510 + (char) -17608, -418506510 + -(char) -10990, (int) callKey);
            } else {
                try {
                    // A null service token is sent as an empty string; argKey is the third
                    // argument.
                    Object[] requestArgs = ReflectionHelper.args(uid, (serviceToken == null ? "" : serviceToken), argKey);
                    Method requestMethod = ReflectionHelper.method(1715305440627496271L, callKey);
                    ObtainUserIdResponse response;
                    try {
                        response = (ObtainUserIdResponse) requestMethod.invoke(null, requestArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] codeArgs = ReflectionHelper.noArgs();
                    Method codeMethod = ReflectionHelper.method(1705557508983671963L, callKey);
                    ResponseCode code;
                    try {
                        code = (ResponseCode) codeMethod.invoke(response, codeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The response code is compared by identity with a static field value read
                    // reflectively; only a match leads to the success path.
                    if (code == (ResponseCode) ReflectionHelper.field(1705512612713401052L, callKey).get(null)) {
                        Object[] valueArgs = ReflectionHelper.noArgs();
                        Method valueMethod = ReflectionHelper.method(1715174533051790111L, callKey);
                        String value;
                        try {
                            value = (String) valueMethod.invoke(response, valueArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Success needs a non-null value; the session built from uid and that
                        // value is stored through setLoginInfo and returned, the only normal
                        // return of this method.
                        if (value != null) {
                            LoginInfo session = LoginInfo.create(uid, value);
                            setLoginInfo(session);
                            return session;
                        }
                        // A matching code with a null value falls through to the throw.
                        details = decodeString(418506510 + (char) -17607, 418637580 - (char) -1738, (int) callKey);
                    } else {
                        Object[] messageArgs = ReflectionHelper.noArgs();
                        Method messageMethod = ReflectionHelper.method(1705677806269059209L, callKey);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(response, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // Any other code appends the response's message to the table text.
                        details = decodeString(418506510 + (char) -17610, 418506510 + (char) -1006, (int) callKey)
                                + message;
                    }
                } catch (IOException e) {
                    // Keeping the IOException as cause makes the final throw an IOException
                    // wrapping it.
                    cause = e;
                    details = decodeString(418506510 + (char) -17609, -418637580 - -(char) -2213, (int) callKey)
                            + e.getMessage();
                } catch (yx e2) {
                    // A yx failure appends its message but keeps no cause, so a plain Exception is
                    // thrown.
                    details = decodeString(418506510 + (char) -17612, 418506510 + (char) -20161, (int) callKey)
                            + e2.getMessage();
                }
            }

            // Reached on every path that did not return. For example, an IOException with message
            // m becomes new IOException(text + m, e).
            throw cause != null ? new IOException(details, cause) : new Exception(details);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public void clearSession() {
        // Captured before resetting, so signOut receives the token of the session being cleared.
        String refreshToken = session.getRefreshToken();
        session = LoginInfo.EMPTY;

        // All three entries are removed, so the next loadToken finds nothing stored.
        Prefs.remove(prefKeyToken());
        Prefs.remove(prefKeyUser());
        Prefs.remove(prefKeyRefresh());

        // Runs last; if it throws, the local session and preferences have already been cleared.
        client.signOut(refreshToken);
    }

    @Nullable
    private static String loadUserName() {
        // Prefs.get returns the null default for an absent entry and decrypt passes null through,
        // so a missing entry yields null; the same holds for the two loaders below.
        return decrypt(Prefs.get(prefKeyUser(), null));
    }

    @Nullable
    private static String loadAccessToken() {
        return decrypt(Prefs.get(prefKeyToken(), null));
    }

    @Nullable
    private static String loadRefreshToken() {
        return decrypt(Prefs.get(prefKeyRefresh(), null));
    }

    /**
     * The access token is always written. The user name is written only when non-null, so an
     * earlier stored name survives. A null refresh token removes the stored one, so loadToken
     * cannot parse a stale refresh token.
     */
    private static void saveCredentials(String accessToken, String userName, String refreshToken) {
        Prefs.put(prefKeyToken(), encrypt(accessToken));
        if (userName != null) Prefs.put(prefKeyUser(), encrypt(userName));
        if (refreshToken != null) {
            Prefs.put(prefKeyRefresh(), encrypt(refreshToken));
        } else {
            Prefs.remove(prefKeyRefresh());
        }
    }

    /**
     * Each key is recomputed through decodeString on every call; after the first decode it is a
     * cache lookup.
     */
    private static String prefKeyToken() {
        return decodeString(-1325904120 - 11429, -1325904120 - 9381, (int) 11258435180468L);
    }

    private static String prefKeyUser() {
        return decodeString(1245427140 - (char) -1189, 1245296070 + (char) -8149, (int) 71694643695549L);
    }

    private static String prefKeyRefresh() {
        return decodeString(-1563140820 - 2216, 1563140820 + 9657, (int) 15265876926801L);
    }

    /**
     * Null passes through. The UTF-8 bytes are XORed with key, then passed through an encoder
     * obtained from a static no-argument method; decrypt applies the same steps in reverse order.
     * getBytes returns a new array, so the in-place XOR leaves value untouched.
     */
    private static String encrypt(String value) {
        try {
            long callKey = 958761946743L;
            if (value == null) return null;
            Object[] encoderArgs = ReflectionHelper.noArgs();
            Method encoderMethod = ReflectionHelper.method(5633269082095430002L, callKey);
            Object encoder;
            try {
                encoder = encoderMethod.invoke(null, encoderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] encodeArgs = ReflectionHelper.args(xorBytes(value.getBytes(charset)));
            Method encodeMethod = ReflectionHelper.method(5633210601095896108L, callKey);
            byte[] bytes;
            try {
                bytes = (byte[]) encodeMethod.invoke(encoder, encodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The encoded bytes are read back as UTF-8 to form the stored string.
            return new String(bytes, charset);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Package-private counterpart of encrypt: decodes the stored string's bytes with a decoder
     * obtained reflectively, then removes the XOR.
     */
    static String decrypt(String value) {
        try {
            long callKey = 133353540124206L;
            if (value == null) return null;
            Object[] decoderArgs = ReflectionHelper.noArgs();
            Method decoderMethod = ReflectionHelper.method(9112766297541167218L, callKey);
            Object decoder;
            try {
                decoder = decoderMethod.invoke(null, decoderArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] decodeArgs = ReflectionHelper.args(value.getBytes(charset));
            Method decodeMethod = ReflectionHelper.method(9084381171569839578L, callKey);
            byte[] bytes;
            try {
                bytes = (byte[]) decodeMethod.invoke(decoder, decodeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The XOR runs in place on the array the decoder returned.
            return new String(xorBytes(bytes), charset);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * XORs in place and returns the same array. The key repeats over the input: with a 4-byte key,
     * index 5 uses key[1] and index 8 uses key[0]. Applying it twice restores the original bytes.
     */
    private static byte[] xorBytes(byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= key[i % key.length];
        }
        return bytes;
    }

    // Decrypts a string from the table on first use and caches it.
    private static String decodeString(int index, int salt, int seed) {
        if (encodedStrings[0] == null) return "";
        // Keeps the low 16 bits of index ^ seed ^ 0xffffb5d2 as the table slot; for instance, if
        // index ^ seed equals 0xffffb5d2 ^ 3, the slot is 3.
        int stringIndex = (index ^ seed ^ 0xffffb5d2) & 0xFFFF;
        // The cache is keyed by slot alone, so later calls reaching the same slot get the first
        // decoded value whatever salt and seed they pass. Concurrent first calls may both decode;
        // the later write replaces the earlier one.
        if (decodedStrings[stringIndex] == null) {
            char[] encoded = encodedStrings[stringIndex].toCharArray();

            int initialXor;
            // The low byte of the first encoded character selects initialXor from a fixed
            // 256-entry table; the default case covers 255.
            switch (encoded[0] & 0xFF) {
                case 0: {initialXor = 247; break;}case 1: {initialXor = 158; break;}case 2: {initialXor = 172; break;}case 3: {initialXor = 67; break;}case 4: {initialXor = 118; break;}case 5: {initialXor = 183; break;}
                case 6: {initialXor = 198; break;}case 7: {initialXor = 242; break;}case 8: {initialXor = 103; break;}case 9: {initialXor = 39; break;}case 10: {initialXor = 9; break;}case 11: {initialXor = 65; break;}
                case 12: {initialXor = 73; break;}case 13: {initialXor = 215; break;}case 14: {initialXor = 235; break;}case 15: {initialXor = 230; break;}case 16: {initialXor = 115; break;}case 17: {initialXor = 168; break;}
                case 18: {initialXor = 195; break;}case 19: {initialXor = 253; break;}case 20: {initialXor = 203; break;}case 21: {initialXor = 119; break;}case 22: {initialXor = 150; break;}case 23: {initialXor = 227; break;}
                case 24: {initialXor = 136; break;}case 25: {initialXor = 252; break;}case 26: {initialXor = 27; break;}case 27: {initialXor = 144; break;}case 28: {initialXor = 6; break;}case 29: {initialXor = 193; break;}
                case 30: {initialXor = 63; break;}case 31: {initialXor = 90; break;}case 32: {initialXor = 165; break;}case 33: {initialXor = 127; break;}case 34: {initialXor = 137; break;}case 35: {initialXor = 211; break;}
                case 36: {initialXor = 229; break;}case 37: {initialXor = 56; break;}case 38: {initialXor = 53; break;}case 39: {initialXor = 243; break;}case 40: {initialXor = 181; break;}case 41: {initialXor = 234; break;}
                case 42: {initialXor = 22; break;}case 43: {initialXor = 1; break;}case 44: {initialXor = 202; break;}case 45: {initialXor = 159; break;}case 46: {initialXor = 33; break;}case 47: {initialXor = 107; break;}
                case 48: {initialXor = 17; break;}case 49: {initialXor = 62; break;}case 50: {initialXor = 99; break;}case 51: {initialXor = 130; break;}case 52: {initialXor = 102; break;}case 53: {initialXor = 160; break;}
                case 54: {initialXor = 61; break;}case 55: {initialXor = 88; break;}case 56: {initialXor = 169; break;}case 57: {initialXor = 64; break;}case 58: {initialXor = 148; break;}case 59: {initialXor = 232; break;}
                case 60: {initialXor = 58; break;}case 61: {initialXor = 182; break;}case 62: {initialXor = 170; break;}case 63: {initialXor = 117; break;}case 64: {initialXor = 7; break;}case 65: {initialXor = 82; break;}
                case 66: {initialXor = 187; break;}case 67: {initialXor = 71; break;}case 68: {initialXor = 244; break;}case 69: {initialXor = 231; break;}case 70: {initialXor = 80; break;}case 71: {initialXor = 196; break;}
                case 72: {initialXor = 24; break;}case 73: {initialXor = 173; break;}case 74: {initialXor = 28; break;}case 75: {initialXor = 174; break;}case 76: {initialXor = 250; break;}case 77: {initialXor = 19; break;}
                case 78: {initialXor = 239; break;}case 79: {initialXor = 30; break;}case 80: {initialXor = 116; break;}case 81: {initialXor = 220; break;}case 82: {initialXor = 245; break;}case 83: {initialXor = 15; break;}
                case 84: {initialXor = 45; break;}case 85: {initialXor = 89; break;}case 86: {initialXor = 51; break;}case 87: {initialXor = 44; break;}case 88: {initialXor = 189; break;}case 89: {initialXor = 92; break;}
                case 90: {initialXor = 199; break;}case 91: {initialXor = 237; break;}case 92: {initialXor = 205; break;}case 93: {initialXor = 240; break;}case 94: {initialXor = 70; break;}case 95: {initialXor = 167; break;}
                case 96: {initialXor = 190; break;}case 97: {initialXor = 152; break;}case 98: {initialXor = 157; break;}case 99: {initialXor = 140; break;}case 100: {initialXor = 46; break;}case 101: {initialXor = 178; break;}
                case 102: {initialXor = 32; break;}case 103: {initialXor = 113; break;}case 104: {initialXor = 163; break;}case 105: {initialXor = 81; break;}case 106: {initialXor = 147; break;}case 107: {initialXor = 38; break;}
                case 108: {initialXor = 219; break;}case 109: {initialXor = 0; break;}case 110: {initialXor = 161; break;}case 111: {initialXor = 146; break;}case 112: {initialXor = 60; break;}case 113: {initialXor = 246; break;}
                case 114: {initialXor = 47; break;}case 115: {initialXor = 164; break;}case 116: {initialXor = 18; break;}case 117: {initialXor = 141; break;}case 118: {initialXor = 254; break;}case 119: {initialXor = 122; break;}
                case 120: {initialXor = 135; break;}case 121: {initialXor = 96; break;}case 122: {initialXor = 149; break;}case 123: {initialXor = 200; break;}case 124: {initialXor = 97; break;}case 125: {initialXor = 16; break;}
                case 126: {initialXor = 179; break;}case 127: {initialXor = 132; break;}case 128: {initialXor = 166; break;}case 129: {initialXor = 34; break;}case 130: {initialXor = 207; break;}case 131: {initialXor = 151; break;}
                case 132: {initialXor = 13; break;}case 133: {initialXor = 95; break;}case 134: {initialXor = 154; break;}case 135: {initialXor = 79; break;}case 136: {initialXor = 121; break;}case 137: {initialXor = 255; break;}
                case 138: {initialXor = 35; break;}case 139: {initialXor = 108; break;}case 140: {initialXor = 201; break;}case 141: {initialXor = 206; break;}case 142: {initialXor = 209; break;}case 143: {initialXor = 72; break;}
                case 144: {initialXor = 194; break;}case 145: {initialXor = 124; break;}case 146: {initialXor = 69; break;}case 147: {initialXor = 249; break;}case 148: {initialXor = 191; break;}case 149: {initialXor = 131; break;}
                case 150: {initialXor = 225; break;}case 151: {initialXor = 212; break;}case 152: {initialXor = 8; break;}case 153: {initialXor = 228; break;}case 154: {initialXor = 145; break;}case 155: {initialXor = 223; break;}
                case 156: {initialXor = 233; break;}case 157: {initialXor = 77; break;}case 158: {initialXor = 66; break;}case 159: {initialXor = 43; break;}case 160: {initialXor = 251; break;}case 161: {initialXor = 123; break;}
                case 162: {initialXor = 87; break;}case 163: {initialXor = 134; break;}case 164: {initialXor = 55; break;}case 165: {initialXor = 2; break;}case 166: {initialXor = 120; break;}case 167: {initialXor = 59; break;}
                case 168: {initialXor = 188; break;}case 169: {initialXor = 12; break;}case 170: {initialXor = 74; break;}case 171: {initialXor = 23; break;}case 172: {initialXor = 76; break;}case 173: {initialXor = 236; break;}
                case 174: {initialXor = 226; break;}case 175: {initialXor = 162; break;}case 176: {initialXor = 175; break;}case 177: {initialXor = 109; break;}case 178: {initialXor = 49; break;}case 179: {initialXor = 93; break;}
                case 180: {initialXor = 110; break;}case 181: {initialXor = 4; break;}case 182: {initialXor = 100; break;}case 183: {initialXor = 25; break;}case 184: {initialXor = 208; break;}case 185: {initialXor = 78; break;}
                case 186: {initialXor = 171; break;}case 187: {initialXor = 129; break;}case 188: {initialXor = 241; break;}case 189: {initialXor = 153; break;}case 190: {initialXor = 85; break;}case 191: {initialXor = 50; break;}
                case 192: {initialXor = 125; break;}case 193: {initialXor = 57; break;}case 194: {initialXor = 238; break;}case 195: {initialXor = 128; break;}case 196: {initialXor = 155; break;}case 197: {initialXor = 217; break;}
                case 198: {initialXor = 21; break;}case 199: {initialXor = 40; break;}case 200: {initialXor = 197; break;}case 201: {initialXor = 37; break;}case 202: {initialXor = 218; break;}case 203: {initialXor = 101; break;}
                case 204: {initialXor = 184; break;}case 205: {initialXor = 86; break;}case 206: {initialXor = 5; break;}case 207: {initialXor = 192; break;}case 208: {initialXor = 138; break;}case 209: {initialXor = 42; break;}
                case 210: {initialXor = 68; break;}case 211: {initialXor = 176; break;}case 212: {initialXor = 14; break;}case 213: {initialXor = 126; break;}case 214: {initialXor = 112; break;}case 215: {initialXor = 139; break;}
                case 216: {initialXor = 210; break;}case 217: {initialXor = 204; break;}case 218: {initialXor = 143; break;}case 219: {initialXor = 156; break;}case 220: {initialXor = 29; break;}case 221: {initialXor = 104; break;}
                case 222: {initialXor = 94; break;}case 223: {initialXor = 248; break;}case 224: {initialXor = 105; break;}case 225: {initialXor = 133; break;}case 226: {initialXor = 98; break;}case 227: {initialXor = 222; break;}
                case 228: {initialXor = 52; break;}case 229: {initialXor = 75; break;}case 230: {initialXor = 185; break;}case 231: {initialXor = 41; break;}case 232: {initialXor = 224; break;}case 233: {initialXor = 11; break;}
                case 234: {initialXor = 91; break;}case 235: {initialXor = 180; break;}case 236: {initialXor = 26; break;}case 237: {initialXor = 216; break;}case 238: {initialXor = 54; break;}case 239: {initialXor = 221; break;}
                case 240: {initialXor = 31; break;}case 241: {initialXor = 83; break;}case 242: {initialXor = 106; break;}case 243: {initialXor = 36; break;}case 244: {initialXor = 3; break;}case 245: {initialXor = 84; break;}
                case 246: {initialXor = 186; break;}case 247: {initialXor = 111; break;}case 248: {initialXor = 114; break;}case 249: {initialXor = 20; break;}case 250: {initialXor = 213; break;}case 251: {initialXor = 142; break;}
                case 252: {initialXor = 214; break;}case 253: {initialXor = 48; break;}case 254: {initialXor = 177; break;}default: {initialXor = 10; break;}
            }

            // Two starting key bytes come from the low and second bytes of salt ^ seed, less
            // initialXor, wrapped into 0..255. For example, mixedSeed 0x1234 with initialXor 64
            // gives 0x34 - 64 = -12, so 244, and 0x12 - 64 = -46, so 210.
            int mixedSeed = salt ^ seed;
            int keyByte1 = (mixedSeed & 0xFF) - initialXor;
            if (keyByte1 < 0) keyByte1 += 256;
            int keyByte2 = ((mixedSeed & 0xFFFF) >>> 8) - initialXor;
            if (keyByte2 < 0) keyByte2 += 256;

            // Even positions use keyByte1 and odd positions keyByte2. After each character, its
            // key is rotated left 5 bits within a byte and XORed with the decoded character, so
            // each character depends on all earlier ones of the same parity. For example, 0x81
            // rotates to 0x30 before the XOR.
            for (int i = 0; i < encoded.length; i++) {
                if (i % 2 == 0) {
                    encoded[i] = (char)(encoded[i] ^ keyByte1);
                    keyByte1 = (keyByte1 << 5 | keyByte1 >>> 3) ^ encoded[i];
                    keyByte1 &= 0xFF;
                } else {
                    encoded[i] = (char)(encoded[i] ^ keyByte2);
                    keyByte2 = (keyByte2 << 5 | keyByte2 >>> 3) ^ encoded[i];
                    keyByte2 &= 0xFF;
                }
            }
            // Interned and stored, so later calls for this slot return this exact instance.
            final String value = new String(encoded).intern();
            decodedStrings[stringIndex] = value;
        }

        return decodedStrings[stringIndex];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable object is thrown unchanged
        // while T is inferred as RuntimeException at call sites. The declared return type lets
        // callers write throw sneakyThrow(t), so the compiler treats the branch as ending; the
        // method never actually returns.
        throw (T) thrown;
    }
}
