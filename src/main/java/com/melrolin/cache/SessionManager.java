package com.melrolin.cache;

import com.intellij.ide.Prefs;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.Z.Z.k;
import com.jetbrains.ls.responses.ObtainUserIdResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.selbenor.LoginData;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SessionManager {
    private static final Charset utf8Charset;
    private static final byte[] xorKey;
    private final HostManager client;
    @NotNull
    private volatile LoginData session;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encrypted string table; it is stored as two blocks of length-prefixed chunks.
    static {
        long seed = 131926573440377L;
        String[] table = new String[22];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        int chunkLength = 42;
        int chunkKey = 20;
        boolean lastBlock = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 7) {
                    case 0: mask = 36; break;
                    case 1: mask = 89; break;
                    case 2: mask = 111; break;
                    case 3: mask = 112; break;
                    case 4: mask = 31; break;
                    case 5: mask = 95; break;
                    default: mask = 86; break;
                }
                chars[j] = (char) (chars[j] ^ (chunkKey ^ mask));
            }
            table[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastBlock) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = 25;
            chunkKey = 123;
            lastBlock = true;
            pos = -1;
        }
        encodedStrings = table;
        decodedStrings = new String[22];
        utf8Charset = StandardCharsets.UTF_8;
        xorKey = decodeString(-1936952460 + -(char) -9385, 1936952460 + (char) -9073, (int) seed)
                .getBytes(utf8Charset);
    }

    public SessionManager(HostManager client) {
        this.client = client;
        this.session = loadSession();
    }

    public static LoginData loadSession() {
        String state = loadStoredState();
        LoginData data = (state == null) ? null : SessionState.restore(state);
        data = data != null ? data : LoginData.create(loadStoredUserName(), loadStoredUserId());
        return data;
    }

    public HostManager getClient() {
        return client;
    }

    public boolean hasSession() {
        return session.getUserId() != null;
    }

    @NotNull
    public LoginData getSession() {
        return session;
    }

    @NotNull
    public Deferred2<List<k>> fetchUserList() {
        try {
            long key = 91427975091770L;
            CompletableFuture<List<k>> future = new CompletableFuture<>();
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            Object[] taskArgs = ReflectionCache.args((Runnable) () -> {
                try {
                    long taskKey = 42669342398880L;
                    long callKey = taskKey ^ 0x466e8dc2ee57L;
                    try {
                        Object source;
                        try {
                            source = ReflectionCache.method(1844179484263306776L, taskKey)
                                    .invoke(null, ReflectionCache.args(callKey));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object itemList;
                        try {
                            itemList = ReflectionCache.method(1844290617167211047L, taskKey)
                                    .invoke(source, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        try {
                            ReflectionCache.method(1844092044067546443L, taskKey)
                                    .invoke(future, ReflectionCache.args(itemList));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        Object fallback;
                        try {
                            fallback = ReflectionCache.method(1841705596084221104L, taskKey)
                                    .invoke(null, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                        try {
                            ReflectionCache.method(1844092044067546443L, taskKey)
                                    .invoke(future, ReflectionCache.args(fallback));
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            try {
                ReflectionCache.method(6197570337145610434L, key).invoke(executor, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return Deferred2.fromFuture(future, () -> {
                try {
                    long supplierKey = 80454624403332L;
                    try {
                        return (List<k>) ReflectionCache.method(-2329659970066107756L, supplierKey)
                                .invoke(null, ReflectionCache.noArgs());
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @NotNull
    public Deferred2<String> fetchUserId() {
        try {
            long key = 116052511565369L;
            if (!hasSession()) {
                return Deferred2.completed(null);
            }
            CompletableFuture<Deferred2<String>> future = new CompletableFuture<>();
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            Object[] taskArgs = ReflectionCache.args((Runnable) () -> {
                try {
                    long taskKey = 39037970300337L;
                    long callKey = taskKey ^ 0x1f0a60f6041L;
                    try {
                        String login;
                        try {
                            login = (String) ReflectionCache.method(4434246660452426205L, taskKey)
                                    .invoke(null, ReflectionCache.args(callKey));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        try {
                            ReflectionCache.method(4433374636106842458L, taskKey)
                                    .invoke(future, ReflectionCache.args(client.requestUserId(login)));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        try {
                            ReflectionCache.method(4433374636106842458L, taskKey)
                                    .invoke(future, ReflectionCache.args(Deferred2.completed(null)));
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            try {
                ReflectionCache.method(2738483006859612353L, key).invoke(executor, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return Deferred2.flatten(future, () -> null);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @NotNull
    public Deferred2<ResultPair<LoginData>> refreshSession(@Nullable k user, @NotNull LoginSource source) {
        try {
            long key = 94022059705555L;
            CompletableFuture<LoginResult<SessionState>> future = new CompletableFuture<>();
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            Object[] taskArgs = ReflectionCache.args((Runnable) () -> {
                try {
                    long taskKey = 71524361434826L;
                    long credentialsKey = taskKey ^ 0x21ad271a013dL;
                    long urlKey = taskKey ^ 0x637c8a72ab3aL;
                    try {
                        com.jetbrains.Z.Z.l credentials;
                        try {
                            credentials = (com.jetbrains.Z.Z.l) ReflectionCache.method(-649168449782990478L, taskKey)
                                    .invoke(null, ReflectionCache.args(credentialsKey));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String baseUrl;
                        try {
                            baseUrl = (String) ReflectionCache.method(-652184855789475162L, taskKey)
                                    .invoke(null, ReflectionCache.args(urlKey));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String email;
                        try {
                            email = (String) ReflectionCache.method(-652282870613808726L, taskKey)
                                    .invoke(credentials, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String password;
                        try {
                            password = (String) ReflectionCache.method(-652100426410467936L, taskKey)
                                    .invoke(credentials, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String clientId;
                        try {
                            clientId = (String) ReflectionCache.method(-652125709052852335L, taskKey)
                                    .invoke(credentials, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String clientSecret;
                        try {
                            clientSecret = (String) ReflectionCache.method(-651900341523309617L, taskKey)
                                    .invoke(credentials, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        LoginResult<SessionState> response = client.login(
                                baseUrl, email, password, clientId, true,
                                clientSecret,
                                user, this::applySession, source
                        );
                        if (!response.isDone() || !response.get().isSuccessful()) response.continueLogin();
                        try {
                            ((Boolean) ReflectionCache.method(-649116264960243167L, taskKey)
                                    .invoke(future, ReflectionCache.args(response))).booleanValue();
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        try {
                            ReflectionCache.method(-649116264960243167L, taskKey)
                                    .invoke(future, ReflectionCache.args(new LoginResult<>(ResultPair.failure(e), null)));
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            try {
                ReflectionCache.method(4966124340812575275L, key).invoke(executor, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return Deferred2.map(
                    Deferred2.flatten(future, ResultPair::cancelled),
                    f -> f.map(state -> state == null ? null : state.getLoginData())
            );
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @NotNull
    public Deferred2<LoginResult<LoginData>> loginAsync(@Nullable k currentUser, @NotNull LoginSource source) {
        try {
            long key = 30350639733584L;
            CompletableFuture<LoginResult<LoginData>> future = new CompletableFuture<>();
            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            Object[] taskArgs = ReflectionCache.args((Runnable) () -> {
                try {
                    long taskKey = 114103227831103L;
                    long credentialsKey = taskKey ^ 0x7668d6124c8L;
                    long urlKey = taskKey ^ 0x45b720098ecfL;
                    try {
                        com.jetbrains.Z.Z.l credentials;
                        try {
                            credentials = (com.jetbrains.Z.Z.l) ReflectionCache.method(-3240174522683351929L, taskKey)
                                    .invoke(null, ReflectionCache.args(credentialsKey));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String baseUrl;
                        try {
                            baseUrl = (String) ReflectionCache.method(-3240375530381619373L, taskKey)
                                    .invoke(null, ReflectionCache.args(urlKey));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String email;
                        try {
                            email = (String) ReflectionCache.method(-3240473089678062497L, taskKey)
                                    .invoke(credentials, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String password;
                        try {
                            password = (String) ReflectionCache.method(-3240796408137680811L, taskKey)
                                    .invoke(credentials, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String clientId;
                        try {
                            clientId = (String) ReflectionCache.method(-3240892072462753180L, taskKey)
                                    .invoke(credentials, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String clientSecret;
                        try {
                            clientSecret = (String) ReflectionCache.method(-3240662242194670022L, taskKey)
                                    .invoke(credentials, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        LoginResult<LoginData> response = client.login(
                                baseUrl, email, password, clientId, false, clientSecret, currentUser, this::applySession, source
                        ).map(state -> state == null ? null : state.getLoginData());
                        try {
                            ReflectionCache.method(-3240121156670918700L, taskKey)
                                    .invoke(future, ReflectionCache.args(response));
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        try {
                            ReflectionCache.method(-3240121156670918700L, taskKey)
                                    .invoke(future, ReflectionCache.args(new LoginResult<>(ResultPair.failure(e), null)));
                        } catch (InvocationTargetException e1) {
                            throw e1.getTargetException();
                        }
                    }
                } catch (Throwable undeclared) {
                    throw sneakyThrow(undeclared);
                }
            });
            try {
                ReflectionCache.method(-7248409601485558360L, key).invoke(executor, taskArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return Deferred2.fromFuture(
                    future,
                    () -> new LoginResult<>(ResultPair.cancelled(), null)
            );
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    private void applySession(SessionState state) {
        if (state == null) return;
        LoginData session = state.getLoginData();
        if (session == null) return;
        this.session = session;
        storeCredentials(session.getUserId(), session.getUserName(), state.serialize());
    }

    @Deprecated
    @NotNull
    public LoginData login(String userName, String password) throws Exception {
        try {
            long key = 70008902873537L;
            long callKey = key ^ 0xda575fb8333L;
            LoginGuard.check();

            IOException ioError = null;
            String lastError;

            if (userName == null) {
                lastError = decodeString(935970870 - (char) -27767, 935970870 - (char) -26445, (int) key);
            } else {
                try {
                    String secret = password == null ? "" : password;
                    ObtainUserIdResponse userResponse;
                    try {
                        userResponse = (ObtainUserIdResponse) ReflectionCache.method(8212914737798370232L, key)
                                .invoke(null, ReflectionCache.args(userName, secret, callKey));
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    ResponseCode code;
                    try {
                        code = (ResponseCode) ReflectionCache.method(8213284991148418328L, key)
                                .invoke(userResponse, ReflectionCache.noArgs());
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    if (code == (ResponseCode) ReflectionCache.field(8213300423534461446L, key).get(null)) {
                        String userId;
                        try {
                            userId = (String) ReflectionCache.method(8212969020883235736L, key)
                                    .invoke(userResponse, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        if (userId != null) {
                            storeCredentials(userId, userName, null);
                            LoginData localData = LoginData.create(userName, userId);
                            this.session = localData;
                            return localData;
                        }

                        lastError = decodeString(935970870 - (char) -27766, 935970870 - (char) -23872, (int) key);
                    } else {
                        String details;
                        try {
                            details = (String) ReflectionCache.method(8213421031049783754L, key)
                                    .invoke(userResponse, ReflectionCache.noArgs());
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        lastError = decodeString(935970870 - (char) -27769, -935970870 - -24488, (int) key) + details;
                    }

                } catch (IOException e) {
                    ioError = e;
                    lastError = decodeString(935970870 - (char) -27768, 935970870 - 31381, (int) key) + e.getMessage();
                } catch (com.jetbrains.Z.Z.x e) {
                    lastError = decodeString(935970870 - (char) -27763, -935970870 - -23235, (int) key) + e.getMessage();
                }
            }

            throw (ioError != null) ? new IOException(lastError, ioError) : new Exception(lastError);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public void logout() {
        String token = session.getToken();
        session = LoginData.EMPTY;
        Prefs.remove(getUserIdKey());
        Prefs.remove(getUserNameKey());
        Prefs.remove(getStateKey());
        client.onLogout(token);
    }

    @Nullable
    private static String loadStoredUserName() {
        return decrypt(Prefs.get(getUserNameKey(), null));
    }

    @Nullable
    private static String loadStoredUserId() {
        return decrypt(Prefs.get(getUserIdKey(), null));
    }

    @Nullable
    private static String loadStoredState() {
        return decrypt(Prefs.get(getStateKey(), null));
    }

    private static void storeCredentials(String userId, String userName, String state) {
        Prefs.put(getUserIdKey(), encrypt(userId));
        if (userName != null) {
            Prefs.put(getUserNameKey(), encrypt(userName));
        }
        if (state != null) {
            Prefs.put(getStateKey(), encrypt(state));
        } else {
            Prefs.remove(getStateKey());
        }
    }

    private static String getUserIdKey() {
        return decodeString(630053490 + 27616, 630053490 + 25023, (int) 2732229264187L);
    }

    private static String getUserNameKey() {
        return decodeString(-1690803000 - 30680, -1690803000 + -(char) -24185, (int) 103846323399066L);
    }

    private static String getStateKey() {
        return decodeString(-812109720 + -(char) -32097, -812109720 - 19714, (int) 103288856373410L);
    }

    // Masks the value with the XOR key, then encodes it.
    private static String encrypt(String plain) {
        try {
            long key = 72576903823404L;
            if (plain == null) return null;
            Object cipher;
            try {
                cipher = ReflectionCache.method(4618313738594356546L, key).invoke(null, ReflectionCache.noArgs());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            byte[] keyed = xorBytes(plain.getBytes(utf8Charset));
            byte[] encrypted;
            try {
                encrypted = (byte[]) ReflectionCache.method(4618416421195081213L, key)
                        .invoke(cipher, ReflectionCache.args(keyed));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return new String(encrypted, utf8Charset);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes the value, then removes the XOR mask.
    static String decrypt(String encoded) {
        try {
            long key = 101593880276233L;
            if (encoded == null) return null;
            Object cipher;
            try {
                cipher = ReflectionCache.method(3257076601706454042L, key).invoke(null, ReflectionCache.noArgs());
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            byte[] input = encoded.getBytes(utf8Charset);
            byte[] decrypted;
            try {
                decrypted = (byte[]) ReflectionCache.method(3256312449159583564L, key)
                        .invoke(cipher, ReflectionCache.args(input));
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            byte[] keyed = xorBytes(decrypted);
            return new String(keyed, utf8Charset);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // XORs the data in place with the repeating key.
    private static byte[] xorBytes(byte[] data) {
        byte[] key = xorKey;
        for (int i = 0; i < data.length; i++) {
                byte mask = key[i % key.length];
                data[i] = (byte)(data[i] ^ mask);
        }
        return data;
    }

    private static String decodeString(int _xorSeed, int keyA, int keyB) {
        int fileSeed = 17772;
        int mixedSeed = _xorSeed ^ keyB ^ fileSeed;
        int index = mixedSeed & 0xFFFF;
        if (decodedStrings[index] != null) return decodedStrings[index];

        char[] chars = encodedStrings[index].toCharArray();
        int abstractData = chars[0] & 0xFF;
        int origKey;

        switch (abstractData) {
            case 0: origKey = 140; break;
            case 1: origKey = 44; break;
            case 2: origKey = 199; break;
            case 3: origKey = 249; break;
            case 4: origKey = 189; break;
            case 5: origKey = 17; break;
            case 6: origKey = 130; break;
            case 7: origKey = 38; break;
            case 8: origKey = 58; break;
            case 9: origKey = 180; break;
            case 10: origKey = 247; break;
            case 11: origKey = 177; break;
            case 12: origKey = 94; break;
            case 13: origKey = 30; break;
            case 14: origKey = 225; break;
            case 15: origKey = 33; break;
            case 16: origKey = 144; break;
            case 17: origKey = 228; break;
            case 18: origKey = 77; break;
            case 19: origKey = 195; break;
            case 20: origKey = 170; break;
            case 21: origKey = 134; break;
            case 22: origKey = 174; break;
            case 23: origKey = 197; break;
            case 24: origKey = 75; break;
            case 25: origKey = 229; break;
            case 26: origKey = 46; break;
            case 27: origKey = 224; break;
            case 28: origKey = 86; break;
            case 29: origKey = 155; break;
            case 30: origKey = 139; break;
            case 31: origKey = 123; break;
            case 32: origKey = 27; break;
            case 33: origKey = 101; break;
            case 34: origKey = 15; break;
            case 35: origKey = 204; break;
            case 36: origKey = 11; break;
            case 37: origKey = 70; break;
            case 38: origKey = 243; break;
            case 39: origKey = 109; break;
            case 40: origKey = 64; break;
            case 41: origKey = 52; break;
            case 42: origKey = 127; break;
            case 43: origKey = 161; break;
            case 44: origKey = 214; break;
            case 45: origKey = 71; break;
            case 46: origKey = 159; break;
            case 47: origKey = 210; break;
            case 48: origKey = 172; break;
            case 49: origKey = 251; break;
            case 50: origKey = 56; break;
            case 51: origKey = 99; break;
            case 52: origKey = 153; break;
            case 53: origKey = 147; break;
            case 54: origKey = 245; break;
            case 55: origKey = 22; break;
            case 56: origKey = 49; break;
            case 57: origKey = 14; break;
            case 58: origKey = 193; break;
            case 59: origKey = 21; break;
            case 60: origKey = 222; break;
            case 61: origKey = 167; break;
            case 62: origKey = 53; break;
            case 63: origKey = 246; break;
            case 64: origKey = 173; break;
            case 65: origKey = 55; break;
            case 66: origKey = 255; break;
            case 67: origKey = 54; break;
            case 68: origKey = 125; break;
            case 69: origKey = 93; break;
            case 70: origKey = 165; break;
            case 71: origKey = 81; break;
            case 72: origKey = 217; break;
            case 73: origKey = 157; break;
            case 74: origKey = 151; break;
            case 75: origKey = 6; break;
            case 76: origKey = 132; break;
            case 77: origKey = 156; break;
            case 78: origKey = 248; break;
            case 79: origKey = 158; break;
            case 80: origKey = 1; break;
            case 81: origKey = 226; break;
            case 82: origKey = 102; break;
            case 83: origKey = 3; break;
            case 84: origKey = 80; break;
            case 85: origKey = 48; break;
            case 86: origKey = 111; break;
            case 87: origKey = 26; break;
            case 88: origKey = 186; break;
            case 89: origKey = 28; break;
            case 90: origKey = 83; break;
            case 91: origKey = 9; break;
            case 92: origKey = 97; break;
            case 93: origKey = 154; break;
            case 94: origKey = 43; break;
            case 95: origKey = 119; break;
            case 96: origKey = 232; break;
            case 97: origKey = 84; break;
            case 98: origKey = 237; break;
            case 99: origKey = 212; break;
            case 100: origKey = 40; break;
            case 101: origKey = 129; break;
            case 102: origKey = 69; break;
            case 103: origKey = 122; break;
            case 104: origKey = 149; break;
            case 105: origKey = 142; break;
            case 106: origKey = 235; break;
            case 107: origKey = 108; break;
            case 108: origKey = 126; break;
            case 109: origKey = 39; break;
            case 110: origKey = 118; break;
            case 111: origKey = 59; break;
            case 112: origKey = 78; break;
            case 113: origKey = 137; break;
            case 114: origKey = 114; break;
            case 115: origKey = 176; break;
            case 116: origKey = 168; break;
            case 117: origKey = 213; break;
            case 118: origKey = 250; break;
            case 119: origKey = 91; break;
            case 120: origKey = 216; break;
            case 121: origKey = 128; break;
            case 122: origKey = 166; break;
            case 123: origKey = 238; break;
            case 124: origKey = 233; break;
            case 125: origKey = 234; break;
            case 126: origKey = 138; break;
            case 127: origKey = 240; break;
            case 128: origKey = 82; break;
            case 129: origKey = 13; break;
            case 130: origKey = 63; break;
            case 131: origKey = 194; break;
            case 132: origKey = 175; break;
            case 133: origKey = 51; break;
            case 134: origKey = 221; break;
            case 135: origKey = 95; break;
            case 136: origKey = 112; break;
            case 137: origKey = 105; break;
            case 138: origKey = 106; break;
            case 139: origKey = 190; break;
            case 140: origKey = 183; break;
            case 141: origKey = 206; break;
            case 142: origKey = 164; break;
            case 143: origKey = 179; break;
            case 144: origKey = 236; break;
            case 145: origKey = 98; break;
            case 146: origKey = 31; break;
            case 147: origKey = 79; break;
            case 148: origKey = 162; break;
            case 149: origKey = 223; break;
            case 150: origKey = 253; break;
            case 151: origKey = 87; break;
            case 152: origKey = 20; break;
            case 153: origKey = 169; break;
            case 154: origKey = 239; break;
            case 155: origKey = 16; break;
            case 156: origKey = 60; break;
            case 157: origKey = 231; break;
            case 158: origKey = 136; break;
            case 159: origKey = 37; break;
            case 160: origKey = 88; break;
            case 161: origKey = 85; break;
            case 162: origKey = 90; break;
            case 163: origKey = 67; break;
            case 164: origKey = 230; break;
            case 165: origKey = 181; break;
            case 166: origKey = 34; break;
            case 167: origKey = 68; break;
            case 168: origKey = 201; break;
            case 169: origKey = 242; break;
            case 170: origKey = 141; break;
            case 171: origKey = 205; break;
            case 172: origKey = 57; break;
            case 173: origKey = 35; break;
            case 174: origKey = 220; break;
            case 175: origKey = 209; break;
            case 176: origKey = 211; break;
            case 177: origKey = 29; break;
            case 178: origKey = 41; break;
            case 179: origKey = 219; break;
            case 180: origKey = 200; break;
            case 181: origKey = 4; break;
            case 182: origKey = 117; break;
            case 183: origKey = 24; break;
            case 184: origKey = 104; break;
            case 185: origKey = 89; break;
            case 186: origKey = 152; break;
            case 187: origKey = 110; break;
            case 188: origKey = 185; break;
            case 189: origKey = 121; break;
            case 190: origKey = 96; break;
            case 191: origKey = 145; break;
            case 192: origKey = 192; break;
            case 193: origKey = 244; break;
            case 194: origKey = 198; break;
            case 195: origKey = 208; break;
            case 196: origKey = 0; break;
            case 197: origKey = 207; break;
            case 198: origKey = 113; break;
            case 199: origKey = 188; break;
            case 200: origKey = 148; break;
            case 201: origKey = 25; break;
            case 202: origKey = 8; break;
            case 203: origKey = 103; break;
            case 204: origKey = 62; break;
            case 205: origKey = 252; break;
            case 206: origKey = 66; break;
            case 207: origKey = 74; break;
            case 208: origKey = 202; break;
            case 209: origKey = 133; break;
            case 210: origKey = 72; break;
            case 211: origKey = 203; break;
            case 212: origKey = 196; break;
            case 213: origKey = 18; break;
            case 214: origKey = 254; break;
            case 215: origKey = 178; break;
            case 216: origKey = 107; break;
            case 217: origKey = 12; break;
            case 218: origKey = 100; break;
            case 219: origKey = 241; break;
            case 220: origKey = 19; break;
            case 221: origKey = 23; break;
            case 222: origKey = 5; break;
            case 223: origKey = 146; break;
            case 224: origKey = 124; break;
            case 225: origKey = 163; break;
            case 226: origKey = 187; break;
            case 227: origKey = 47; break;
            case 228: origKey = 150; break;
            case 229: origKey = 65; break;
            case 230: origKey = 182; break;
            case 231: origKey = 36; break;
            case 232: origKey = 120; break;
            case 233: origKey = 227; break;
            case 234: origKey = 61; break;
            case 235: origKey = 76; break;
            case 236: origKey = 218; break;
            case 237: origKey = 32; break;
            case 238: origKey = 73; break;
            case 239: origKey = 42; break;
            case 240: origKey = 45; break;
            case 241: origKey = 143; break;
            case 242: origKey = 92; break;
            case 243: origKey = 191; break;
            case 244: origKey = 131; break;
            case 245: origKey = 160; break;
            case 246: origKey = 7; break;
            case 247: origKey = 50; break;
            case 248: origKey = 115; break;
            case 249: origKey = 215; break;
            case 250: origKey = 116; break;
            case 251: origKey = 171; break;
            case 252: origKey = 135; break;
            case 253: origKey = 184; break;
            case 254: origKey = 10; break;
            default: origKey = 2; break;
        }
        int keyStream = ((keyA ^ keyB) & 0xFF) - origKey;
        if (keyStream < 0) {
            keyStream += 256;
        }
        int keyStream1 = (((keyA ^ keyB) & 0xFFFF) >>> 8) - origKey;
        if (keyStream1 < 0) {
            keyStream1 += 256;
        }
        for (int i = 0; i < chars.length; i++) {
            char enc = chars[i];
            char dec;
            if (i % 2 == 0) {
                dec = (char)(enc ^ keyStream);
                chars[i] = dec;
            keyStream = ((keyStream >>> 3 | keyStream << 5) ^ dec) & 0xFF;
            } else {
                dec = (char)(enc ^ keyStream1);
                chars[i] = dec;
            keyStream1 = ((keyStream1 >>> 3 | keyStream1 << 5) ^ dec) & 0xFF;
            }
        }
        decodedStrings[index] = new String(chars).intern();
        return decodedStrings[index];
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
