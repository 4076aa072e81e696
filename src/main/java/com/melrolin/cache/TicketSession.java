/*
 * Obtains, prolongs, checks and releases license tickets with a remote server through the
 * session's server client, and keeps the results in the context's ticket cache and the certificate
 * store. obtainTicket and prolongTicket accept ticket data only after a signature check over the
 * response returns normally; the settings they produce carry the name and ticket id that
 * releaseTicket and release later send back. Most server calls and response getters go through
 * Methods resolved by Members from numeric keys, and every such call unwraps
 * InvocationTargetException so the callee's own exception reaches the catch clauses. Log and error
 * texts come from a string table that the static block loads and decode fills in lazily.
 */
package com.melrolin.cache;

import com.jetbrains.ls.responses.AbstractFloatingResponse;
import com.jetbrains.ls.responses.ObtainTicketResponse;
import com.jetbrains.ls.responses.ProlongTicketResponse;
import com.jetbrains.ls.responses.ReleaseTicketResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.melrolin.common.model.Info;
import com.melrolin.common.security.Crypto;
import com.melrolin.license.client.Conditions;
import com.melrolin.license.client.LicenseSource;
import com.melrolin.license.client.LicensingException;
import com.melrolin.license.client.ServerEndpoint;
import com.melrolin.license.client.ServerLicense;
import com.melrolin.license.client.TicketListener;
import com.melrolin.license.client.text.Markup;
import com.melrolin.license.config.Registry;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

/**
 * Works as the ticket session for one license source: AbstractSession supplies the shared state
 * used here (settings, context, LOG, getCurrentSettings, applyLicense, reset), and this class
 * fills in the server-specific steps.
 */
public final class TicketSession extends AbstractSession implements TicketListener {

    /**
     * Computed once in the constructor from the license key and sent with every obtain request, so
     * all tickets from one session carry the same value.
     */
    private final int clientId;
    /**
     * Holds stored settings for resolveUserName and refreshTicket to read back, and is where
     * bindListener writes license info.
     */
    private final CertificateStore store;
    /**
     * Holds 24 entries filled by the static block; decode indexes it by slot, so every slot it
     * computes must fall in 0..23.
     */
    private static final String[] encodedStrings;
    /**
     * Has the same length as encodedStrings; a null entry means that slot has not been decoded
     * yet, and a filled entry is returned as is on every later decode call.
     */
    private static final String[] decodedStrings;

    // Loads the encoded string table used by decode(int, int, int).
    static {
        // Both passes together write into this array through count++, so the chunks across the two
        // data strings must number at most 24, or the store throws ArrayIndexOutOfBoundsException.
        String[] table = new String[24];
        int count = 0;
        String data = "";
        int dataLength = "".length();
        // The first chunk's length comes from this starting value; every later length is read from
        // the data char that sits right after the previous chunk.
        char chunkLength = '\u0018';
        int offset = -1;
        // Each iteration of this labelled loop handles one chunk of the first pass; `continue
        // load` comes back here for the next chunk, with seed reset to 10 and offset moved past
        // the length char.
        load: while (true) {
            int seed = 10;
            // Offset points at a length char (or at -1 on entry), so the increment moves it to the
            // first char of the chunk.
            offset++;
            String chunk = data.substring(offset, offset + chunkLength);
            // A pass value of -1 marks the first data string and 0 marks the second; it is copied
            // into currentPass each time a new chunk starts.
            int pass = -1;
            while (true) {
                int currentPass = pass;
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int position = 0;
                int limit = charCount;
                char[] buffer = chars;
                int key = seed;
                int checkPhase;
                // A chunk of one char begins at the XOR step, so that char is changed before the
                // end test; longer chunks test the bound first; either way each char from position
                // 0 to limit-1 is XORed exactly once.
                if (charCount <= 1) {
                    checkPhase = 0;
                } else {
                    checkPhase = 1;
                }
                while (true) {
                    // checkPhase alternates between two roles: nonzero means test whether every
                    // char is done, and zero means XOR the char at position and then come back to
                    // test.
                    if (checkPhase != 0) {
                        // Once position reaches limit the chunk is fully decoded, so it is
                        // interned and stored at the next free index.
                        if (limit <= position) {
                            String decoded = new String(buffer).intern();
                            switch (currentPass) {
                                // This case handles the second pass: it keeps reading lengths
                                // until its data ends, then publishes both arrays and leaves the
                                // labelled loop.
                                case 0:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        break;
                                    }
                                    // The static finals are set only here, at the end of the
                                    // second pass, so decode never sees a partly filled table.
                                    encodedStrings = table;
                                    decodedStrings = new String[24];
                                    break load;
                                // This case handles the first pass: it continues with the next
                                // chunk until its data is used up, then switches to the second
                                // data string with a chunk length of 0x16 and offset -1.
                                default:
                                    table[count++] = decoded;
                                    if ((offset += chunkLength) < dataLength) {
                                        chunkLength = data.charAt(offset);
                                        continue load;
                                    }
                                    data = "";
                                    dataLength = "".length();
                                    chunkLength = '\u0016';
                                    offset = -1;
                                    break;
                            }
                            // This point is reached after a switch break, either to start the
                            // second pass or to go on to its next chunk; every second-pass chunk
                            // uses seed 87.
                            seed = 87;
                            offset++;
                            chunk = data.substring(offset, offset + chunkLength);
                            pass = 0;
                            // The break exits the phase loop and returns to the pass loop, which
                            // copies pass (now 0) into currentPass and decodes the new chunk.
                            break;
                        }
                        checkPhase = 0;
                        continue;
                    }
                    int xorKey = key;
                    char[] target = buffer;
                    int slot = position;
                    while (true) {
                        char original = target[slot];
                        int mask;
                        // The mask repeats every 7 positions, so position 7 uses the same mask as
                        // position 0. For example, with seed 10 at position 1 the char is XORed
                        // with 10 ^ 47 = 37.
                        switch (position % 7) {
                            case 0:
                                mask = 109;
                                break;
                            case 1:
                                mask = 47;
                                break;
                            case 2:
                                mask = 14;
                                break;
                            case 3:
                                mask = 3;
                                break;
                            case 4:
                                mask = 15;
                                break;
                            case 5:
                                mask = 87;
                                break;
                            default:
                                mask = 21;
                                break;
                        }
                        target[slot] = (char) (original ^ (xorKey ^ mask));
                        position++;
                        // The key is always a nonzero seed here, so each trip through this loop
                        // changes one char and then returns to the end test.
                        if (key != 0) {
                            checkPhase = 1;
                            break;
                        }
                        xorKey = key;
                        target = buffer;
                        slot = key;
                    }
                }
            }
        }
    }

    /**
     * Derives three keys by XOR-ing one seed with constants, computes clientId from the license
     * key, and keeps the source's certificate store. It then passes a Registry value as arguments
     * to a static method resolved by Members. Any throwable leaves through rethrow, so the
     * constructor declares nothing. Since both fields are final and are set inside the try, an
     * exception means no instance is created.
     */
    public TicketSession(@NotNull LicenseSource licenseSource, PluginLoaderBase pluginLoaderBase) {
        super(licenseSource, licenseSource.getLicenseServerInfo(), pluginLoaderBase);
        long seed = 138477436386883L;
        // Each key is seed XOR a constant, so changing the seed changes all three keys together;
        // the Registry and Members calls must receive the matching pair.
        long idKey = seed ^ 0x57ca9699e825L;
        long registryKey = seed ^ 0x250645c264e3L;
        long valueKey = seed ^ 0x9ab13208dL;
        try {
            clientId = Crypto.computeId(licenseSource.getLicenseKey(), idKey);
            store = licenseSource.getCertificateStore();
            Object[] args = Members.args((String) Registry.get(registryKey).getValue(valueKey));
            Method method = Members.method(-4744079861260879502L, seed);
            try {
                // The static call receives null as its target, and its own exception is unwrapped
                // at the next catch rather than surfacing as InvocationTargetException.
                method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    protected String getProductName() {
        try {
            long seed = 92008429132991L;
            Object[] args = Members.noArgs();
            Method method = Members.method(2077398524475846024L, seed);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Prefers the name in the active settings and falls back to the stored settings. For example,
     * an active name of "" counts as absent, so the store is loaded; the result is null only when
     * neither has a non-empty name.
     */
    public String resolveUserName() {
        String name = nameOf(getCurrentSettings());
        return name != null ? name : nameOf(store.load());
    }

    /**
     * Maps null settings, a null name and an empty name all to null, so resolveUserName needs only
     * one null check per source.
     */
    private static String nameOf(LicenseSettings licenseSettings) {
        if (licenseSettings == null) {
            return null;
        }
        String name = licenseSettings.getName();
        if (name == null || name.isEmpty()) {
            return null;
        }
        return name;
    }

    @Override
    public void refreshTicket() {
        try {
            long seed = 38656482596995L;
            long flagKey = seed ^ 0x68f29453a101L;
            // The key is split into three values. For a key of 0x0000_1234_5678_9ABC: >>> 32 gives
            // 0x1234, << 32 >>> 48 gives 0x5678, and << 48 >>> 48 gives 0x9ABC, which is then cast
            // to short.
            int flagHigh = (int) (flagKey >>> 32);
            int flagMid = (int) (flagKey << 32 >>> 48);
            int flagLow = (int) (flagKey << 48 >>> 48);
            // This key goes only to settings.canReuseTicket and decides whether the stored
            // settings can stand in for a server request.
            long reuseKey = seed ^ 0x410a6759000L;
            LicenseSettings stored = store.load();
            if (stored == null) {
                return;
            }
            String name = stored.getName();
            if (name == null || name.isEmpty()) {
                return;
            }
            // When this check returns false, no server call is made and the stored settings are
            // applied as they are.
            if (Conditions.shouldRefresh(flagHigh, flagMid, (short) flagLow)) {
                try {
                    LicenseSettings current;
                    if (settings.canReuseTicket(reuseKey)) {
                        current = stored;
                    } else {
                        // A new ticket is requested by the stored name with no consumer passed.
                        current = requestTicket(name, (Consumer) null);
                    }
                    applyLicense((Info) current);
                    return;
                } catch (LicensingException e) {
                    applyLicense((Info) stored);
                    return;
                }
            }
            applyLicense((Info) stored);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void release() {
        try {
            // Name and ticketId are captured before reset() and applyLicense(null), so they are
            // still at hand for the release and close calls that follow.
            LicenseSettings current = getCurrentSettings();
            String name = null;
            String ticketId = null;
            if (current != null) {
                name = current.getName();
                ticketId = current.getTicketId();
            }
            // releaseTicket returns false for a null name or ticket id instead of throwing, and
            // its result is not checked, so local cleanup runs even when the server release fails.
            releaseTicket(name, ticketId);
            reset();
            applyLicense((Info) null);
            if (name == null) {
                return;
            }
            // Closing needs a name, so it is skipped when no active settings existed.
            settings.getServerClient().close(name);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void bindListener(Info licenseInfo) throws StoreException {
        store.save(licenseInfo);
    }

    @Override
    @NotNull
    protected TicketState prolongTicket(LicenseSettings licenseSettings) {
        long seed = 21944196374637L;
        long responseKey = seed ^ 0x32ee861cfc2dL;
        long verifyKey = seed ^ 0x283ea0aaa535L;
        // The name is read before the try so the failure log below can include it.
        String name = licenseSettings.getName();
        try {
            checkServer(name);
            // A ticket marked not prolongable is refused without any server call.
            if (!licenseSettings.isProlongable()) {
                return TicketState.REFUSED;
            }
            // The server client supplies the server and a retry value to the lambda, and
            // responseErrorHandler decides which responses count as failures. Exceptions inside
            // the lambda leave through rethrow, so the lambda's signature stays free of checked
            // exceptions.
            ProlongTicketResponse response = (ProlongTicketResponse) settings.getServerClient().call(name, (server, retry) -> {
                try {
                    long callSeed = 46968609827401L;
                    long argKey = callSeed ^ 0x1acdf7880fd8L;
                    // argKey is split into an int, an int and a short, in the same way as in
                    // refreshTicket, and these are interleaved with the ticket id, host name and
                    // retry value in the order the reflected method expects.
                    Object[] callArgs = Members.args(server, (int) (argKey >>> 32), licenseSettings.getTicketId(),
                            (int) (argKey << 32 >>> 48), getHostName(), (short) (int) (argKey << 48 >>> 48), retry);
                    Method call = Members.method(-1575531504341055428L, callSeed);
                    try {
                        return (ProlongTicketResponse) call.invoke(null, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable t) {
                    throw rethrow(t);
                }
            }, responseErrorHandler());
            Object[] codeArgs = Members.noArgs();
            Method getCode = Members.method(-6892935742113434444L, seed);
            ResponseCode code;
            try {
                code = (ResponseCode) getCode.invoke(response, codeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The code is compared by reference with the value of a static field read through
            // Members; any other code, including null, gives REFUSED.
            if (code != (ResponseCode) Members.field(-6892850070973541462L, seed).get(null)) {
                return TicketState.REFUSED;
            }
            Object[] args = Members.noArgs();
            Method method = Members.method(-6894312817790859640L, seed);
            String signature;
            try {
                signature = (String) method.invoke(response, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] dataArgs = Members.args(responseKey, response);
            Method dataMethod = Members.method(-6894292320129223284L, seed);
            String signedData;
            try {
                signedData = (String) dataMethod.invoke(null, dataArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // A null signature becomes an empty string, so the verify call always receives a
            // String.
            String checkedSignature = signature == null ? "" : signature;
            Object[] verifyArgs = Members.args(signedData, verifyKey, checkedSignature,
                    new com.jetbrains.Z.Z.hf[]{com.jetbrains.Z.Z.hf.k});
            Method verify = Members.method(-6894446340830336723L, seed);
            try {
                // The verify call's return value is ignored: this step passes only if the call
                // returns normally, and any exception it throws goes to the catch clauses below
                // instead of reaching the ticket update.
                verify.invoke(null, verifyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] ticketArgs = Members.noArgs();
            Method ticketMethod = Members.method(-6915917644338966034L, seed);
            String ticketData;
            try {
                ticketData = (String) ticketMethod.invoke(response, ticketArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The ticket data is applied and the settings are cached only after verification, so a
            // failed check leaves both the settings and the cache unchanged.
            licenseSettings.updateTicket(ticketData);
            context.getTicketCache().put(licenseSettings);
            return TicketState.OK;
        } catch (com.jetbrains.Z.Z.x | Environment e) {
            return TicketState.VERIFICATION_FAILED;
        } catch (Throwable e) {
            StringBuilder builder = new StringBuilder();
            builder.append(decode(1208465400 - 8585, 1208465400 - 2946, (int) seed)).append(licenseSettings.getTicketId())
                    .append(decode(1208465400 - 8586, -1208465400 - 15830, (int) seed)).append(name)
                    .append(decode(1208465400 - 8587, -1208465400 - -14296, (int) seed));
            builder.append(e.getClass().getName());
            String message = e.getMessage();
            // The exception message is appended only when it is non-null, so the log line never
            // ends in the text "null".
            if (message != null) {
                builder.append(decode(1208465400 - 8588, 1208465400 - 11682, (int) seed)).append(message);
            }
            LOG.info(builder.toString());
            return TicketState.DISCONNECTED;
        }
    }

    @Override
    protected boolean releaseTicket(String name, String ticketId) {
        long seed = 106648609472742L;
        long requestKey = seed ^ 0x5482acaeec33L;
        // A missing name or a null or empty ticket id returns false before any network work or log
        // output.
        if (name == null || ticketId == null || ticketId.isEmpty()) {
            return false;
        }
        try {
            Object[] args = Members.args(name, requestKey, ticketId, getHostName(),
                    (String) settings.getServerClient().requestToken(name).get(1000L, TimeUnit.MILLISECONDS));
            Method method = Members.method(-4571518941018303228L, seed);
            ReleaseTicketResponse response;
            try {
                response = (ReleaseTicketResponse) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] codeArgs = Members.noArgs();
            Method getCode = Members.method(-4549712611796560833L, seed);
            ResponseCode code;
            try {
                code = (ResponseCode) getCode.invoke(response, codeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return code == (ResponseCode) Members.field(-4549516972309286111L, seed).get(null);
        } catch (Throwable e) {
            // In the concatenation below, a null message appears as the text "null", and the
            // ticket id and name are logged even when the request failed early.
            String message = e.getMessage();
            LOG.info(decode(276557700 + 1884, -276557700 - -23361, (int) seed) + ticketId
                    + decode(276557700 + 1885, -276557700 - -12547, (int) seed) + name
                    + decode(276557700 + 1891, 276557700 - 1191, (int) seed) + message);
            return false;
        }
    }

    /**
     * Asks the server whether the named ticket is still valid, returning true only for the
     * matching response code. Exceptions of type x and IOException give false, while anything
     * else, including TimeoutException from the 1000 ms token wait, is rethrown unchanged through
     * the outer catch.
     */
    public boolean checkTicket(String name) {
        try {
            long seed = 79485770041879L;
            // requestKey is the first argument of the reflected call, ahead of the name, the host
            // name and the token.
            long requestKey = seed ^ 0x7c94cae5c78dL;
            try {
                checkServer(name);
                Object[] args = Members.args(requestKey, name, getHostName(),
                        (String) settings.getServerClient().requestToken(name).get(1000L, TimeUnit.MILLISECONDS));
                Method method = Members.method(-8467236056158699260L, seed);
                Object response;
                try {
                    response = method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] codeArgs = Members.noArgs();
                Method getCode = Members.method(-8490124458794869042L, seed);
                ResponseCode code;
                try {
                    code = (ResponseCode) getCode.invoke(response, codeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return code == (ResponseCode) Members.field(-8489858286285637168L, seed).get(null);
            } catch (com.jetbrains.Z.Z.x | IOException e) {
                return false;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    @NotNull
    protected LicenseSettings obtainTicket(String name, Consumer<SessionState> consumer) throws TicketException, TicketConflictException, TicketNetworkException, TicketAccessException {
        try {
            long seed = 77669808545418L;
            long responseKey = seed ^ 0x67b8274242caL;
            long verifyKey = seed ^ 0x7d6801f41bd2L;
            // This key is used only when building the network error message in the third catch
            // clause below.
            long markupKey = seed ^ 0x50de6164c20eL;
            try {
                checkServer(name);
                // The call lambda returns a pair of the response and whether a retry value was
                // given, and the error lambda reads the response back out of that pair.
                com.jetbrains.Z.Z.hl result = settings.getServerClient().call(name, (server, retry) -> {
                    long callSeed = 96702057769806L;
                    long argKey = callSeed ^ 0x23a665f15f4L;
                    ObtainTicketResponse obtained;
                    boolean withRetry;
                    try {
                        // Each request carries clientId, the product version, the host name, a
                        // false flag and the retry value supplied by the server client.
                        Object[] callArgs = Members.args(server, argKey, getHostName(), getProductVersion(), clientId, false, retry);
                        Method call = Members.method(7720632195461093991L, callSeed);
                        try {
                            obtained = (ObtainTicketResponse) call.invoke(null, callArgs);
                            // withRetry is true only when the server client passed a non-null
                            // retry value; it is later reported to the caller as the retried flag
                            // of a conflict.
                            withRetry = retry != null;
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable e) {
                        throw rethrow(e);
                    }
                    return new com.jetbrains.Z.Z.hl<>(obtained, withRetry);
                }, (previous, error) -> {
                    try {
                        long callSeed = 17540893477795L;
                        BiFunction handler = responseErrorHandler();
                        Object[] callArgs = Members.args((AbstractFloatingResponse) previous.h, error);
                        Method apply = Members.method(-8374568166289030201L, callSeed);
                        Object accepted;
                        try {
                            accepted = apply.invoke(handler, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        return (Boolean) accepted;
                    } catch (Throwable t) {
                        throw rethrow(t);
                    }
                });
                ObtainTicketResponse response = (ObtainTicketResponse) result.h;
                // Comparing with Boolean.TRUE treats a null Z value the same as false.
                boolean retried = Boolean.TRUE.equals(result.Z);
                Object[] codeArgs = Members.noArgs();
                Method getCode = Members.method(2211278553333533267L, seed);
                ResponseCode code;
                try {
                    code = (ResponseCode) getCode.invoke(response, codeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Success path: the response signature is verified first, and only then are the
                // ticket id, validity, ticket data and properties read.
                if (code == (ResponseCode) Members.field(2211540336386649421L, seed).get(null)) {
                    Object[] args = Members.noArgs();
                    Method method = Members.method(2212725728967522415L, seed);
                    String signature;
                    try {
                        signature = (String) method.invoke(response, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] dataArgs = Members.args(responseKey, response);
                    Method dataMethod = Members.method(2212913382483348331L, seed);
                    String signedData;
                    try {
                        signedData = (String) dataMethod.invoke(null, dataArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A null signature becomes an empty string, as in prolongTicket, so the verify
                    // call gets a non-null value.
                    String checkedSignature = signature == null ? "" : signature;
                    Object[] verifyArgs = Members.args(signedData, verifyKey, checkedSignature,
                            new com.jetbrains.Z.Z.hf[]{com.jetbrains.Z.Z.hf.k});
                    Method verify = Members.method(2212767986044786634L, seed);
                    try {
                        verify.invoke(null, verifyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] idArgs = Members.noArgs();
                    Method idMethod = Members.method(2225679621624922732L, seed);
                    String ticketId;
                    try {
                        ticketId = (String) idMethod.invoke(response, idArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] validityArgs = Members.noArgs();
                    Method validityMethod = Members.method(2225861937111502560L, seed);
                    long validity;
                    try {
                        // The validity comes back boxed and is unboxed here, so a null Long would
                        // throw NullPointerException, which the catch-all below turns into a
                        // TicketNetworkException.
                        validity = (Long) validityMethod.invoke(response, validityArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] ticketArgs = Members.noArgs();
                    Method ticketMethod = Members.method(2225601603162828553L, seed);
                    String ticketData;
                    try {
                        ticketData = (String) ticketMethod.invoke(response, ticketArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] propertyArgs = Members.noArgs();
                    Method propertyMethod = Members.method(2225773805115601491L, seed);
                    Map properties;
                    try {
                        properties = (Map) propertyMethod.invoke(response, propertyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The new settings are put into the context's ticket cache before they are
                    // returned, so a caller that gets them can also find them in the cache.
                    LicenseSettings ticket = createSettings(name, ticketId, validity, ticketData, properties);
                    context.getTicketCache().put(ticket);
                    return ticket;
                }
                Object[] recheckArgs = Members.noArgs();
                // The code is read again with the same method key as the first read, and the
                // result is compared with a different field's value to detect a conflict.
                Method recheck = Members.method(2211278553333533267L, seed);
                try {
                    code = (ResponseCode) recheck.invoke(response, recheckArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (code == (ResponseCode) Members.field(2213450506740920415L, seed).get(null)) {
                    Object[] detailArgs = Members.noArgs();
                    Method detailMethod = Members.method(2224850425979960825L, seed);
                    String conflictDetails;
                    try {
                        conflictDetails = (String) detailMethod.invoke(response, detailArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] hostArgs = Members.noArgs();
                    Method hostMethod = Members.method(2224827735729327184L, seed);
                    String conflictHost;
                    try {
                        conflictHost = (String) hostMethod.invoke(response, hostArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] userArgs = Members.noArgs();
                    Method userMethod = Members.method(2225056491264999108L, seed);
                    String conflictUser;
                    try {
                        conflictUser = (String) userMethod.invoke(response, userArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // A conflict exception is built only when details, host and user are all
                    // present; otherwise the code falls through to a plain TicketException.
                    if (conflictDetails != null && conflictHost != null && conflictUser != null) {
                        Object[] messageArgs = Members.noArgs();
                        Method messageMethod = Members.method(2211434433769211521L, seed);
                        String message;
                        try {
                            message = (String) messageMethod.invoke(response, messageArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // This throw is inside the inner try, so the TicketConflictException
                        // clause below handles it instead of the caller.
                        throw new TicketConflictException(message, conflictDetails, conflictUser, conflictHost, retried);
                    }
                }
                Object[] messageArgs = Members.noArgs();
                Method messageMethod = Members.method(2211434433769211521L, seed);
                String message;
                try {
                    message = (String) messageMethod.invoke(response, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // Every non-success code that isn't a full conflict ends here, carrying the
                // response's message.
                throw new TicketException(message);
            } catch (TicketException e) {
                // The exception is rethrown as a new instance that carries only the message, so
                // the original stack and cause are not kept.
                throw new TicketException(e.getMessage());
            } catch (TicketConflictException e) {
                // A conflict triggers a license request with the conflict's details, host and
                // user, a true flag and the caller's consumer. That request's outcome decides
                // which exception is thrown next.
                LicenseRequest request = settings.getServerClient().requestLicense(name, e.getConflictDetails(), e.getConflictHost(),
                        e.getConflictUser(), true, null, null, consumer, LoginSource.FLS);
                // If the request has already completed with a named result, that name is passed on
                // as a TicketNetworkException; get() is called only after isDone() returns true.
                if (request.isDone()) {
                    String requestedName = request.get().getName();
                    if (requestedName != null) {
                        throw new TicketNetworkException(requestedName);
                    }
                }
                // If the request reports new conflict details, the conflict is thrown again with
                // those details, keeping the original user, host and retried flag.
                String conflictDetails = request.getConflictDetails();
                if (conflictDetails != null) {
                    throw new TicketConflictException(e.getMessage(), conflictDetails, e.getConflictUser(), e.getConflictHost(), e.isRetry());
                }
                throw new TicketNetworkException(e.getMessage());
            } catch (TicketValidationException e) {
                // A validation failure is reported to the caller as a network failure carrying the
                // same message.
                throw new TicketNetworkException(e.getMessage());
            } catch (com.jetbrains.Z.Z.n e) {
                ServerEndpoint endpoint = settings.getEndpoint();
                decode(-379971930 + -(char) -4584, 379971930 + (char) -19000, (int) seed);
                // The address is null when there is no endpoint or when describe returns null; the
                // message is chosen from that.
                String address = endpoint == null ? null : endpoint.describe(context.getProductCode(), context instanceof ServerLicense);
                String message;
                if (address == null) {
                    message = decode(-379971930 + -(char) -4585, -379971930 + -(char) -26589, (int) seed);
                } else {
                    // With an address, the address plus a fixed suffix is passed to Markup.wrap
                    // together with a second text and markupKey, and the result is placed between
                    // two further texts.
                    String link = Markup.wrap(address
                            + decode(-379971930 + -(char) -4570, -379971930 + -(char) -14069, (int) seed),
                            decode(-379971930 + -(char) -4571, 379971930 + (char) -18242, (int) seed), markupKey);
                    message = decode(-379971930 + -(char) -4572, 380103000 - (char) -776, (int) seed) + link
                            + decode(-379971930 + -(char) -4573, -379971930 + -(char) -24984, (int) seed);
                }
                throw new TicketNetworkException(message);
            } catch (com.jetbrains.Z.Z.x e) {
                // The access exception keeps the message when there is one and otherwise uses the
                // no-argument constructor, so no null message is passed in.
                String message = e.getMessage();
                TicketAccessException failure;
                if (message != null) {
                    failure = new TicketAccessException(message);
                } else {
                    failure = new TicketAccessException();
                }
                throw failure;
            } catch (IOException e) {
                String reason;
                // An UnknownHostException gets an extra prefix before its message; other
                // IOExceptions use their message as is, which may be null.
                if (e instanceof UnknownHostException) {
                    String message = e.getMessage();
                    reason = decode(-379971930 + -(char) -4574, -379971930 + -(char) -6720, (int) seed) + message;
                } else {
                    reason = e.getMessage();
                }
                // The message joins the name and the reason, the exception class name is passed
                // separately, and initCause keeps the IOException as the cause; the cast is needed
                // because initCause returns Throwable.
                throw (TicketNetworkException) new TicketNetworkException(decode(-379971930 + -(char) -4575, 380103000 - (char) -295, (int) seed) + name
                        + decode(-379971930 + -(char) -4576, 379971930 + (char) -18590, (int) seed) + reason,
                        e.getClass().getName()).initCause(e);
            } catch (Throwable e) {
                String message = e.getMessage();
                throw new TicketNetworkException(decode(-379971930 + -(char) -4577, -379971930 + -(char) -10201, (int) seed) + name
                        + decode(-379971930 + -(char) -4581, -379971930 + -(char) -7691, (int) seed) + message,
                        e.getClass().getName());
            }
        } catch (Throwable t) {
            // This outer catch also receives the exceptions thrown from the inner catch clauses,
            // and rethrow passes them through unchanged, so the declared ticket exceptions reach
            // the caller as built.
            throw rethrow(t);
        }
    }

    /**
     * Builds the handler that decides whether a response counts as an error. It returns false for
     * a null response or for a code equal to one static field's value, and otherwise returns true
     * only when three string getters all return non-null. A new lambda is created on each call.
     */
    private static <R extends AbstractFloatingResponse> BiFunction<R, Throwable, Boolean> responseErrorHandler() {
        return (response, error) -> {
            try {
                long seed = 35411196872049L;
                if (response == null) {
                    return false;
                }
                Object[] codeArgs = Members.noArgs();
                Method getCode = Members.method(-8841853906008665688L, seed);
                ResponseCode code;
                try {
                    code = (ResponseCode) getCode.invoke(response, codeArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                if (code == (ResponseCode) Members.field(-8841799029717158218L, seed).get(null)) {
                    return false;
                }
                String value;
                Object[] firstArgs = Members.noArgs();
                Method first = Members.method(-8855441105513093630L, seed);
                try {
                    value = (String) first.invoke(response, firstArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                // The getters run in order and stop at the first null, so later getters are not
                // called once one returns null.
                if (value == null) {
                    return false;
                }
                Object[] secondArgs = Members.noArgs();
                Method second = Members.method(-8855401097699534933L, seed);
                try {
                    value = (String) second.invoke(response, secondArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                if (value == null) {
                    return false;
                }
                Object[] thirdArgs = Members.noArgs();
                Method third = Members.method(-8855313267672718017L, seed);
                try {
                    value = (String) third.invoke(response, thirdArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
                return value != null;
            } catch (Throwable t) {
                throw rethrow(t);
            }
        };
    }

    // Decodes one entry of the string table and caches the result.
    private static String decode(int id, int mask, int seed) {
        // The slot depends on both id and seed: id ^ seed ^ 0x3602 is masked to 16 bits, so the
        // same id with a different seed selects a different entry. The result must fall in 0..23,
        // or the array access throws.
        int slot = (id ^ seed ^ 0x3602) & 0xffff;
        // Each slot is decoded only on its first use; later calls return the interned cached
        // string without touching encodedStrings.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            // The low byte of the first encoded char selects one of 256 cases, and that shift is
            // subtracted from both starting keys.
            switch (chars[0] & 0xff) {
                case 0: shift = 127; break;
                case 1: shift = 46; break;
                case 2: shift = 228; break;
                case 3: shift = 222; break;
                case 4: shift = 243; break;
                case 5: shift = 178; break;
                case 6: shift = 101; break;
                case 7: shift = 71; break;
                case 8: shift = 36; break;
                case 9: shift = 185; break;
                case 10: shift = 119; break;
                case 11: shift = 241; break;
                case 12: shift = 165; break;
                case 13: shift = 65; break;
                case 14: shift = 158; break;
                case 15: shift = 106; break;
                case 16: shift = 255; break;
                case 17: shift = 168; break;
                case 18: shift = 235; break;
                case 19: shift = 9; break;
                case 20: shift = 219; break;
                case 21: shift = 23; break;
                case 22: shift = 111; break;
                case 23: shift = 72; break;
                case 24: shift = 141; break;
                case 25: shift = 147; break;
                case 26: shift = 156; break;
                case 27: shift = 199; break;
                case 28: shift = 73; break;
                case 29: shift = 29; break;
                case 30: shift = 225; break;
                case 31: shift = 85; break;
                case 32: shift = 145; break;
                case 33: shift = 233; break;
                case 34: shift = 180; break;
                case 35: shift = 183; break;
                case 36: shift = 20; break;
                case 37: shift = 110; break;
                case 38: shift = 159; break;
                case 39: shift = 54; break;
                case 40: shift = 226; break;
                case 41: shift = 217; break;
                case 42: shift = 210; break;
                case 43: shift = 41; break;
                case 44: shift = 79; break;
                case 45: shift = 61; break;
                case 46: shift = 14; break;
                case 47: shift = 49; break;
                case 48: shift = 181; break;
                case 49: shift = 95; break;
                case 50: shift = 16; break;
                case 51: shift = 39; break;
                case 52: shift = 112; break;
                case 53: shift = 98; break;
                case 54: shift = 12; break;
                case 55: shift = 131; break;
                case 56: shift = 122; break;
                case 57: shift = 10; break;
                case 58: shift = 40; break;
                case 59: shift = 201; break;
                case 60: shift = 179; break;
                case 61: shift = 25; break;
                case 62: shift = 161; break;
                case 63: shift = 43; break;
                case 64: shift = 197; break;
                case 65: shift = 38; break;
                case 66: shift = 139; break;
                case 67: shift = 126; break;
                case 68: shift = 190; break;
                case 69: shift = 215; break;
                case 70: shift = 50; break;
                case 71: shift = 57; break;
                case 72: shift = 78; break;
                case 73: shift = 55; break;
                case 74: shift = 186; break;
                case 75: shift = 8; break;
                case 76: shift = 93; break;
                case 77: shift = 44; break;
                case 78: shift = 60; break;
                case 79: shift = 59; break;
                case 80: shift = 75; break;
                case 81: shift = 242; break;
                case 82: shift = 209; break;
                case 83: shift = 6; break;
                case 84: shift = 249; break;
                case 85: shift = 195; break;
                case 86: shift = 67; break;
                case 87: shift = 164; break;
                case 88: shift = 19; break;
                case 89: shift = 2; break;
                case 90: shift = 149; break;
                case 91: shift = 218; break;
                case 92: shift = 170; break;
                case 93: shift = 114; break;
                case 94: shift = 140; break;
                case 95: shift = 207; break;
                case 96: shift = 251; break;
                case 97: shift = 136; break;
                case 98: shift = 142; break;
                case 99: shift = 167; break;
                case 100: shift = 192; break;
                case 101: shift = 108; break;
                case 102: shift = 220; break;
                case 103: shift = 232; break;
                case 104: shift = 252; break;
                case 105: shift = 91; break;
                case 106: shift = 13; break;
                case 107: shift = 92; break;
                case 108: shift = 128; break;
                case 109: shift = 204; break;
                case 110: shift = 28; break;
                case 111: shift = 35; break;
                case 112: shift = 37; break;
                case 113: shift = 152; break;
                case 114: shift = 90; break;
                case 115: shift = 227; break;
                case 116: shift = 113; break;
                case 117: shift = 104; break;
                case 118: shift = 84; break;
                case 119: shift = 171; break;
                case 120: shift = 82; break;
                case 121: shift = 52; break;
                case 122: shift = 240; break;
                case 123: shift = 4; break;
                case 124: shift = 94; break;
                case 125: shift = 234; break;
                case 126: shift = 208; break;
                case 127: shift = 66; break;
                case 128: shift = 116; break;
                case 129: shift = 134; break;
                case 130: shift = 253; break;
                case 131: shift = 48; break;
                case 132: shift = 162; break;
                case 133: shift = 15; break;
                case 134: shift = 102; break;
                case 135: shift = 88; break;
                case 136: shift = 22; break;
                case 137: shift = 157; break;
                case 138: shift = 0; break;
                case 139: shift = 151; break;
                case 140: shift = 184; break;
                case 141: shift = 248; break;
                case 142: shift = 18; break;
                case 143: shift = 153; break;
                case 144: shift = 211; break;
                case 145: shift = 193; break;
                case 146: shift = 5; break;
                case 147: shift = 89; break;
                case 148: shift = 214; break;
                case 149: shift = 7; break;
                case 150: shift = 148; break;
                case 151: shift = 70; break;
                case 152: shift = 1; break;
                case 153: shift = 236; break;
                case 154: shift = 118; break;
                case 155: shift = 3; break;
                case 156: shift = 11; break;
                case 157: shift = 172; break;
                case 158: shift = 174; break;
                case 159: shift = 254; break;
                case 160: shift = 213; break;
                case 161: shift = 34; break;
                case 162: shift = 99; break;
                case 163: shift = 47; break;
                case 164: shift = 138; break;
                case 165: shift = 169; break;
                case 166: shift = 96; break;
                case 167: shift = 130; break;
                case 168: shift = 160; break;
                case 169: shift = 175; break;
                case 170: shift = 42; break;
                case 171: shift = 187; break;
                case 172: shift = 45; break;
                case 173: shift = 245; break;
                case 174: shift = 123; break;
                case 175: shift = 177; break;
                case 176: shift = 212; break;
                case 177: shift = 206; break;
                case 178: shift = 69; break;
                case 179: shift = 58; break;
                case 180: shift = 155; break;
                case 181: shift = 26; break;
                case 182: shift = 203; break;
                case 183: shift = 109; break;
                case 184: shift = 246; break;
                case 185: shift = 224; break;
                case 186: shift = 198; break;
                case 187: shift = 30; break;
                case 188: shift = 121; break;
                case 189: shift = 129; break;
                case 190: shift = 27; break;
                case 191: shift = 182; break;
                case 192: shift = 86; break;
                case 193: shift = 100; break;
                case 194: shift = 247; break;
                case 195: shift = 173; break;
                case 196: shift = 132; break;
                case 197: shift = 120; break;
                case 198: shift = 231; break;
                case 199: shift = 144; break;
                case 200: shift = 154; break;
                case 201: shift = 33; break;
                case 202: shift = 80; break;
                case 203: shift = 115; break;
                case 204: shift = 205; break;
                case 205: shift = 103; break;
                case 206: shift = 223; break;
                case 207: shift = 238; break;
                case 208: shift = 83; break;
                case 209: shift = 237; break;
                case 210: shift = 196; break;
                case 211: shift = 200; break;
                case 212: shift = 77; break;
                case 213: shift = 194; break;
                case 214: shift = 87; break;
                case 215: shift = 53; break;
                case 216: shift = 137; break;
                case 217: shift = 166; break;
                case 218: shift = 176; break;
                case 219: shift = 105; break;
                case 220: shift = 188; break;
                case 221: shift = 68; break;
                case 222: shift = 97; break;
                case 223: shift = 51; break;
                case 224: shift = 250; break;
                case 225: shift = 216; break;
                case 226: shift = 230; break;
                case 227: shift = 21; break;
                case 228: shift = 81; break;
                case 229: shift = 163; break;
                case 230: shift = 135; break;
                case 231: shift = 62; break;
                case 232: shift = 133; break;
                case 233: shift = 31; break;
                case 234: shift = 150; break;
                case 235: shift = 146; break;
                case 236: shift = 189; break;
                case 237: shift = 125; break;
                case 238: shift = 229; break;
                case 239: shift = 143; break;
                case 240: shift = 24; break;
                case 241: shift = 64; break;
                case 242: shift = 17; break;
                case 243: shift = 74; break;
                case 244: shift = 76; break;
                case 245: shift = 124; break;
                case 246: shift = 221; break;
                case 247: shift = 244; break;
                case 248: shift = 107; break;
                case 249: shift = 202; break;
                case 250: shift = 117; break;
                case 251: shift = 239; break;
                case 252: shift = 56; break;
                case 253: shift = 32; break;
                case 254: shift = 63; break;
                default: shift = 191; break;
            }
            // For example, if combined is 0x1234 and the shift is 127 (first char low byte 0), the
            // even key starts at 52 - 127 + 256 = 181 and the odd key at 18 - 127 + 256 = 147.
            int combined = mask ^ seed;
            int evenKey = (combined & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((combined & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // Even and odd positions use separate keys. After each char, its key is rotated right
            // by 3 within a byte and XORed with the decoded char, masked to 8 bits. For example,
            // 181 (10110101) rotates to 182 (10110110) before that XOR, so each key depends on
            // every char decoded before it at the same parity.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // Interning means repeated decodes of equal text share one String instance, and the
            // cache write makes later lookups skip the loop.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked throwable is rethrown as it is
        // without being declared. The RuntimeException return type lets callers write throw
        // rethrow(t) to end a path, although the method never returns normally.
        throw (T) thrown;
    }
}
