/*
 * Sends HTTP and HTTPS requests to a hub server and turns the replies into typed responses. The
 * public entry points (send, sendRequest, obtainUserId, the two auth-token requests and fetchText)
 * build a parameter map and pass it to readResponseBody or fetchString. Those go through
 * openWithRetry, openWithProxy and connect, and connect returns a ResponsePair of status and
 * reader. The static initializer sets up shared state once: the timeout, the SSL socket factory or
 * the error that stopped it, and the string tables that decodeString reads and caches. Each method
 * XORs the long key it receives with its own constant before passing it on, so every constant in
 * that chain decides which strings decodeString later selects.
 */
package com.jetbrains.html;

import com.app.startup.plugins.ReflectionHelper;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.HubAuthTokenResponse;
import com.jetbrains.ls.responses.ObtainUserIdResponse;
import com.jetbrains.ls.responses.ResponseCode;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides methods for calling Hub API.
 */
public class HubHttpClient {
    /**
     * Read and connect timeout in milliseconds for every connection opened by connect. It is fixed
     * once by the static initializer from a system property and falls back to 30000.
     */
    private static final int timeoutMillis;
    /**
     * Socket factory from the initialized SSL context. It stays null when setup failed; in that
     * case initError is set and connect throws before this field is used for HTTPS.
     */
    private static SSLSocketFactory sslSocketFactory;
    /**
     * The initialized SSL context, assigned together with sslSocketFactory only after
     * SSLContext.init has completed.
     */
    private static SSLContext sslContext;
    /**
     * Security or I/O failure from SSL setup, kept here instead of failing class loading. connect
     * rethrows it on each HTTPS connection, as-is when it is an IOException and wrapped otherwise.
     * Plain HTTP connections ignore it.
     */
    private static Throwable initError;
    /**
     * Encoded strings unpacked by the static initializer. decodeString indexes into this array
     * with a 16-bit id, so only ids 0 to 35 are valid.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled cache parallel to encodedStrings. A slot stays null until decodeString first
     * decodes that index, and after that the interned result is returned directly.
     */
    private static final String[] decodedStrings;

    static {
        // Fixed key whose low 32 bits, taken through (int) key, select and decode the strings used
        // during class initialization.
        final long key = 11431076411042L;

        // unpack the encoded string table: two parts, each a sequence of length-prefixed chunks
        final String[] strings = new String[36];
        // Next free slot in strings, so chunks from both parts are stored one after another in
        // unpacking order.
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        // Length of the first chunk of the first part. Each later chunk's length is the char
        // stored right after the previous chunk.
        char chunkLength = '\u0014';
        // Part-wide XOR value, combined per character with one of seven position masks.
        int xorKey = 26;
        boolean secondPart = false;
        // Starting at -1 lets the increment at the top of the loop land on the chunk start. On
        // later rounds the same increment steps past the length char that separates chunks.
        int position = -1;
        while (true) {
            position++;
            final char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // The mask cycles through seven values by index % 7. For example, index 8 gives 8
                // % 7 = 1 and mask 6, and with xorKey 26 that char is XORed with 26 ^ 6 = 28.
                switch (index % 7) {
                    case 0:
                        mask = 40;
                        break;
                    case 1:
                        mask = 6;
                        break;
                    case 2:
                        mask = 21;
                        break;
                    case 3:
                        mask = 30;
                        break;
                    case 4:
                        mask = 43;
                        break;
                    case 5:
                        mask = 119;
                        break;
                    default:
                        mask = 125;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so that repeated strings share one instance. The chunk counter fixes the
            // slot each string gets, and decodeString's ids refer to those slots.
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            // More chars remain, so the char at position holds the next chunk's length. The
            // increment at the top of the loop then moves past it.
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // After both parts are consumed the loop ends. Otherwise it switches to the second
            // part, with its own first chunk length of 22, xorKey 32 and position reset to -1.
            if (secondPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0016';
            position = -1;
            xorKey = 32;
            secondPart = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[36];

        // The property name comes from decodeString, and the default is "30000". Any Throwable
        // while parsing, such as NumberFormatException for a non-numeric value, falls back to
        // 30000 ms.
        int timeout;
        try {
            timeout = Integer.parseInt(System.getProperty(decodeString(2126479680 + (char) -22277, 2126479680 + (char) -5964, (int) key), String.valueOf(30 * 1000)));
        } catch (Throwable e) {
            timeout = 30 * 1000;
        }
        timeoutMillis = timeout;

        // Kept null until getInstance succeeds. The static fields are assigned only after init
        // completes, so a partial setup never reaches them.
        SSLContext context = null;
        try {
            context = SSLContext.getInstance(decodeString(2126479680 + (char) -22278, -2126479680 + -(char) -21960, (int) key));
            KeyManager[] keyManagers = null;

            // Keystore lookup: if the first property is set, its matching password property
            // applies. Otherwise a second pair of properties is read. Either password defaults to
            // an empty string.
            String keyStorePath = System.getProperty(decodeString(2126479680 + (char) -22331, 2126479680 + (char) -26478, (int) key));
            String keyStorePassword;
            if (keyStorePath != null) {
                keyStorePassword = System.getProperty(decodeString(2126479680 + (char) -22332, -2126479680 + -(char) -14331, (int) key), "");
            } else {
                keyStorePath = System.getProperty(decodeString(2126479680 + (char) -22329, 2126479680 + (char) -14564, (int) key));
                keyStorePassword = System.getProperty(decodeString(2126479680 + (char) -22330, -2126479680 + -(char) -23209, (int) key), "");
            }
            // With a path, a keystore of the platform default type is loaded from that file and
            // key managers are built from it using the same password. Without a path keyManagers
            // stays null. Passing null key managers, trust managers and random source to
            // SSLContext.init selects the JSSE defaults for each.
            if (keyStorePath != null) {
                final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // try-with-resources closes the file even when load throws, for example on a wrong
                // password. That IOException then ends up in initError.
                try (final InputStream inputStream = new BufferedInputStream(new FileInputStream(keyStorePath))) {
                    keyStore.load(inputStream, keyStorePassword.toCharArray());
                }
                final KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagerFactory.init(keyStore, keyStorePassword.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            }
            context.init(keyManagers, null, null);
            sslSocketFactory = context.getSocketFactory();
            sslContext = context;
        } catch (GeneralSecurityException | IOException ex) {
            initError = ex;
        }
    }

    /**
     * Reads all characters from a Reader and writes them to a String, closing the Reader at end of stream.
     *
     * @param in the reader to read from
     * @return string with content from reader
     * @throws IOException In case of I/O error
     */
    @NotNull
    private static String readAll(BufferedReader in) throws IOException {
        // Reads 1024-char blocks until read returns -1. A 2500-char body, for example, takes reads
        // of 1024, 1024 and 452 chars. Line terminators are kept as received, unlike in
        // readResponseBody.
        final StringBuilder builder = new StringBuilder();

        try {
            final char[] buffer = new char[1024];
            int bytesRead;

            while ((bytesRead = in.read(buffer)) >= 0) {
                builder.append(buffer, 0, bytesRead);
            }
        } finally {
            // Closing in finally means the reader is closed even when a read fails, so callers
            // never get it back usable.
            in.close();
        }

        return builder.toString();
    }

    /**
     * Request from given endpoint and fetches back results as a String.
     *
     * @param endpoint Endpoint to request
     * @param params   Optional request parameters
     * @return Fetched result
     * @throws IOException in case of I/O error or a status other than 200
     */
    private static String fetchString(URL endpoint, Map<String, String> params, long key, boolean proxyAuth) throws IOException {

        // The key is XORed with this method's constant before opening. The status is read from the
        // pair only after the reader has been drained and closed.
        final ResponsePair ret = openWithRetry(endpoint, key ^ 0x2ca629c6c420L, params, proxyAuth);
        final String response = readAll((BufferedReader) ret.second);
        // For a non-200 status, connect supplies the HTTP status message instead of the body. The
        // exception text is therefore a decoded prefix followed by that message.
        if (((Integer) ret.first) != 200) {
            throw new IOException(decodeString(1042399710 + 12694, -1042399710 - 11885, (int) key) + response);
        }
        return response;
    }

    /**
     * Fetches the response body of the given URL as text.
     *
     * @param key decoding key
     * @param url for request
     * @return response body
     * @throws IOException In case of I/O error
     */
    public static String fetchText(long key, URL url) throws IOException {

        // An empty header map means connect writes no body and sets no extra properties. The
        // handler's result is either an IOException returned as a value, which is thrown here, or
        // a String.
        final Object result = fetchWithHandler(url, Collections.<String, String>emptyMap(), key ^ 0x645e236ae267L, new TextResponseHandler());
        if (result instanceof IOException) {
            throw (IOException) result;
        }
        return (String) result;
    }

    /**
     * Fetches content with custom response handler.
     *
     * @param url     to fetch
     * @param headers optional request parameters
     * @param key     decoding key
     * @return result, parsed by response handler
     * @throws IOException In case of I/O error
     */
    public static Object fetchWithHandler(URL url, Map<String, String> headers, long key, ResponseHandler handler) throws IOException {
        // Fixes proxyAuth to true. That flag later decides both the retry test in shouldRetry and
        // the option handed to SocketFactoryWrapper on failover.
        return readResponseBody(key ^ 0x4362bba306eL, url, headers, true, handler);
    }

    /**
     * Gets the status and reader from openWithRetry, collects the text and lets the handler turn
     * status and text into the result object. For a non-200 status the text is only the status
     * message.
     */
    private static Object readResponseBody(long key, URL url, Map<String, String> headers, boolean proxyAuth, ResponseHandler handler) throws IOException {
        final ResponsePair ret = openWithRetry(url, key ^ 0x2d07315be705L, headers, proxyAuth);
        final StringBuilder builder = new StringBuilder();
        BufferedReader in = (BufferedReader) ret.second;
        try {
            String line;
            // readLine strips each terminator and "\n" is inserted only between lines. For
            // example, "a\r\nb\r\n" becomes "a\nb": CR-LF is normalized and the trailing newline
            // is dropped.
            while ((line = in.readLine()) != null) {
                if (builder.length() > 0) {
                    builder.append("\n");
                }
                builder.append(line);
            }
        } finally {
            // The reader is closed even if readLine throws, before the handler runs.
            in.close();
        }
        return handler.handle((Integer) ret.first, builder.toString());
    }

    /**
     * Opens the connection. On failure retries once with the failover socket factory
     * when {@link #shouldRetry} allows it, otherwise rethrows.
     */
    @NotNull
    private static ResponsePair openWithRetry(URL url, long key, Map<String, String> headers, boolean proxyAuth) throws IOException {
        // The key is XORed once here, so both attempts use the same connectKey and decode the same
        // strings. proxyAuth is passed in shouldRetry's forceFailover position, so when it is
        // false only hosts with several addresses are retried. The second attempt sets
        // forceFailover, which wraps the HTTPS socket factory.
        final long connectKey = key ^ 0x23dfdb0387f2L;
        try {
            return openWithProxy(url, false, headers, connectKey, proxyAuth);
        } catch (IOException ex) {
            if (!shouldRetry(url, proxyAuth, ex)) {
                throw ex;
            }
            return openWithProxy(url, true, headers, connectKey, proxyAuth);
        }
    }

    /**
     * Splits the key into three parts for connect, which joins them again. It resolves a proxy and
     * tries it first, then falls back to a direct connection. That gives at most two connect calls
     * here and at most four per openWithRetry.
     */
    @NotNull
    private static ResponsePair openWithProxy(URL url, boolean forceFailover, Map<String, String> headers, long key, boolean proxyAuth) throws IOException {
        final long connectKey = key ^ 0xea183f6c6e8L;
        // Example split: for connectKey 0x123456789ABC, key1 = 0x1234 (high 32 bits), key12 =
        // 0x5678 (bits 16 to 31) and key2 = (short) 0x9ABC, which is negative as a short.
        // connect's shifts strip that sign and rebuild 0x123456789ABC.
        int key1 = (int) (connectKey >>> 32);
        int key12 = (int) (connectKey << 32 >>> 48);
        short key2 = (short) (connectKey << 48 >>> 48);
        Proxy proxy = null;
        try {
            proxy = ProxyResolver.findProxy(url);
        } catch (IOException e) {
            // no proxy could be resolved: connect directly
        }
        // The retry without a proxy happens only when a proxy was used, and it keeps the same
        // failover setting. A failure of a direct connection is thrown unchanged.
        try {
            return connect(url, forceFailover, key1, key12, key2, proxy, headers, proxyAuth);
        } catch (IOException ex) {
            if (proxy != null) {
                return connect(url, forceFailover, key1, key12, key2, null, headers, proxyAuth);
            }
            throw ex;
        }
    }


    /**
     * Decides whether a failed connection gets a second attempt. A host that resolves to more than
     * one address always qualifies. With the flag set and exactly one address, a loopback or
     * wildcard address or an IOException qualifies; openWithRetry always passes an IOException, so
     * any single-address host qualifies in that case. An unresolvable host returns the flag, and
     * other lookup errors return false.
     */
    private static boolean shouldRetry(URL url, boolean forceFailover, Throwable exception) {
        final String host = url.getHost();
        // URLs without a host, such as file URLs, never qualify, and no lookup is attempted for
        // them.
        if (host == null || host.isEmpty()) {
            return false;
        }
        try {
            final InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses.length > 1) {
                return true;
            } else if (forceFailover && addresses.length == 1) {
                final InetAddress address = addresses[0];
                return address.isLoopbackAddress() || address.isAnyLocalAddress() || exception instanceof IOException;
            }
        } catch (UnknownHostException e) {
            return forceFailover;
        } catch (Throwable e) {
            // any other lookup failure means no retry
        }
        return false;
    }

    @NotNull
    private static ResponsePair connect(URL url, boolean forceFailover, @Nullable int key1, int key12, short key2, @Nullable Proxy proxy, Map<String, String> headers, boolean proxyAuth) throws IOException {
        // Rejoins the three parts split by the caller. Shifting left by 48 and then right by 48
        // unsigned removes the sign extension that int and short bring when widened, so a negative
        // key2 only fills the low 16 bits.
        final long key = (long) key1 << 32 | (long) key12 << 48 >>> 32 | (long) key2 << 48 >>> 48;
        URLConnection connection;
        if (proxy == null) {
            connection = url.openConnection();
        } else {
            connection = url.openConnection(proxy);
        }

        // initError is checked only for HTTPS connections, so plain HTTP keeps working even when
        // SSL setup failed.
        if (connection instanceof HttpsURLConnection) {
            if (initError != null) {
                if (initError instanceof IOException) {
                    throw (IOException) initError;
                }
                throw new IOException(initError);
            }
            final SSLSocketFactory factory;
            // The first attempt shares one factory across all connections. A failover attempt
            // wraps it in a new SocketFactoryWrapper that receives proxyAuth.
            factory = forceFailover ? new SocketFactoryWrapper(sslSocketFactory, proxyAuth) : sslSocketFactory;

            ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
        }
        // The same value bounds both connecting and each read. A property value of 0 would mean
        // waiting without limit, as URLConnection treats 0.
        connection.setReadTimeout(timeoutMillis);
        connection.setConnectTimeout(timeoutMillis);

        // A fixed request property whose name and value both come from decodeString with the
        // rebuilt key.
        connection.setRequestProperty(decodeString(1326559470 + (char) -15007, -1326559470 - 28915, (int) key),
                decodeString(1326559470 + (char) -15010, -1326559470 + -(char) -28407, (int) key));
        // User info from a URL of the form user:pass@host is UTF-8 encoded, base64-encoded with
        // Base64Util and appended to a decoded prefix to form the value of a request property.
        final String authToken = url.getUserInfo();
        if (authToken != null && authToken.length() > 0) {
            final String basicHeader = new String(Base64Util.encode(authToken.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
            connection.setRequestProperty(decodeString(1326559470 + (char) -15009, -1326559470 + -(char) -23333, (int) key),
                    decodeString(1326559470 + (char) -15012, -1326559470 - 26080, (int) key) + basicHeader);
        }


        // Splits the map by key prefix. Keys that start with a decoded prefix become request
        // properties, minus a prefix whose length comes from a separately decoded string. All
        // other entries are appended as the key followed by its URL-encoded value to build the
        // request body.
        final boolean noHeaders = headers.isEmpty();

        if (!noHeaders) {
            final StringBuilder builder = new StringBuilder();
            for (final Map.Entry<String, String> entry : headers.entrySet()) {
                final String entryKey = entry.getKey();
                final boolean headerEntry = entryKey.startsWith(decodeString(1326559470 + (char) -15011, 1326559470 + (char) -23208, (int) key));
                if (!headerEntry) {

                    final String value = entry.getValue();
                    if (builder.length() > 0) {
                        builder.append("");
                    }
                    builder.append(entryKey)
                            .append("")
                            .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
                } else {
                    // prefixed entries are sent as request headers without the prefix
                    connection.setRequestProperty(entryKey.substring(decodeString(1326559470 + (char) -15014, 1326559470 + (char) -20639, (int) key).length()), entry.getValue());
                }
            }

            // A body is written only when at least one unprefixed entry exists. With
            // HttpURLConnection, setDoOutput followed by getOutputStream sends a POST, otherwise
            // the default GET. The stream is closed before getResponseCode.
            if (builder.length() > 0) {
                connection.setDoOutput(true);
                try (final OutputStream os = connection.getOutputStream()) {
                    os.write(builder.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        if (connection instanceof HttpURLConnection) {
            final HttpURLConnection urlConnection = (HttpURLConnection) connection;
            // getResponseCode completes the request and reads the status line. Connection failures
            // surface here as IOException for the retry layers to handle.
            final int status = urlConnection.getResponseCode();

            // For any status other than 200 the body is never read. The status message, or "" when
            // there is none, is wrapped in a reader so callers read it the same way. A 404, for
            // example, gives the pair (404, reader over the server's reason phrase).
            if (status != HttpURLConnection.HTTP_OK) {
                String errorMessage = urlConnection.getResponseMessage();
                if (errorMessage == null) {
                    errorMessage = "";
                }
                return new ResponsePair<>(status, new BufferedReader(new StringReader(errorMessage)));
            }
        }

        BufferedReader responseReader;
        // Reached only for status 200 or for connections that are not HTTP. Those get 200 in the
        // pair although no status was read.
        InputStream inputStream = connection.getInputStream();
        final String contentEncoding = connection.getContentEncoding();
        // Compared case-insensitively. A null content encoding never matches, so the stream is
        // then used as received.
        if (decodeString(1326559470 + (char) -15013, -1326559470 - 29669, (int) key).equalsIgnoreCase(contentEncoding)) {
            inputStream = new GZIPInputStream(inputStream);
        }
        // InputStreamReader without a charset decodes the bytes with the platform default charset.
        responseReader = new BufferedReader(new InputStreamReader(inputStream));

        return new ResponsePair<>(HttpURLConnection.HTTP_OK, responseReader);
    }

    /**
     * Requests an auth token from fileServerUrl.
     */
    public static HubAuthTokenResponse requestAuthToken(String fileServerUrl, String clientId, long key, String secret) throws IOException {
        // formKey is derived from the caller's key, while the three entries are decoded with that
        // key's low 32 bits. The map is a new HashMap because postAuthTokenForm adds two more
        // entries to it.
        final long formKey = key ^ 0x18de7c92bd5cL;
        final Map<String, String> params = new HashMap<String, String>();
        // A fixed decoded name and value pair, followed by entries for clientId and secret.
        // Whether each one is sent as a header or in the body depends on connect's prefix test.
        params.put(decodeString(653646090 - 12973, -653646090 - 6847, (int) key), decodeString(653646090 - 12974, 653646090 - 19318, (int) key));
        params.put(decodeString(653646090 - 12971, -653646090 - -4946, (int) key), clientId);
        params.put(decodeString(653646090 - 12972, 653646090 + 5530, (int) key), secret);
        return postAuthTokenForm(fileServerUrl, formKey, params);

    }

    /**
     * Requests an auth token from fileServerUrl with four additional form values.
     */
    public static HubAuthTokenResponse requestAuthTokenExtended(int key1, String fileServerUrl, String firstValue, int key12, String secondValue,
                                                                String thirdValue, String fourthValue, short key2) throws IOException {
        // The key arrives split into key1 (high 32 bits), key12 (bits 16 to 31) and key2 (low 16
        // bits) and is rebuilt as in connect. Callers must split it the same way, or every decoded
        // name changes.
        final long key = (long) key1 << 32 | (long) key12 << 48 >>> 32 | (long) key2 << 48 >>> 48;
        final long formKey = key ^ 0x1cd9d014d36eL;
        final Map<String, String> params = new HashMap<String, String>();
        // Five entries: one fixed decoded pair and the four caller values, each under its own
        // decoded name.
        params.put(decodeString(-1972079220 + -(char) -21215, -1972079220 + -(char) -4407, (int) key),
                decodeString(-1972079220 + -(char) -21214, -1972079220 + -(char) -23246, (int) key));
        params.put(decodeString(-1972079220 + -(char) -21213, 1972079220 + (char) -11146, (int) key), firstValue);
        params.put(decodeString(-1972079220 + -(char) -21212, 1972079220 + (char) -20682, (int) key), secondValue);
        params.put(decodeString(-1972079220 + -(char) -21227, -1972079220 - 31995, (int) key), thirdValue);
        params.put(decodeString(-1972079220 + -(char) -21226, 1972079220 + (char) -4722, (int) key), fourthValue);
        return postAuthTokenForm(fileServerUrl, formKey, params);
    }

    /**
     * Adds two decoded pairs to the caller's map, which must therefore be mutable, and sends the
     * request with proxyAuth false. Status 200 yields an OK HubAuthTokenResponse carrying the
     * body, an empty message and the status. Any other status is passed to a reflectively resolved
     * static method.
     */
    private static HubAuthTokenResponse postAuthTokenForm(String fileServerUrl, long key, Map<String, String> params) throws IOException {
        final long fetchKey = key ^ 0x7cde7cdbcb58L;
        params.put(decodeString(1516742040 - (char) -30083, -1516742040 - -12102, (int) key),
                decodeString(1516742040 - (char) -30082, -1516742040 - -(char) -31793, (int) key));
        params.put(decodeString(1516742040 - (char) -30085, 1516742040 - 20554, (int) key),
                decodeString(1516742040 - (char) -30084, -1516742040 - -(char) -32000, (int) key));
        return (HubAuthTokenResponse) readResponseBody(fetchKey, new URL(fileServerUrl), params, false, (status, response) -> {
            // The handler uses a fixed key that is independent of the caller's key, so it resolves
            // the same method on every call.
            final long handlerKey = 50280732335939L;
            if (status == 200) {
                return new HubAuthTokenResponse(response, ResponseCode.OK, "", status);
            }
            // ReflectionHelper.lookup resolves a Method from two longs, and the null target makes
            // it a static call with arguments (status, text). Its result is cast to
            // HubAuthTokenResponse, and any exception it throws reaches the caller unwrapped
            // through invoke.
            final Object[] args = ReflectionHelper.args(status, response);
            return (HubAuthTokenResponse) invoke(ReflectionHelper.lookup(-6934996779056262019L, handlerKey), null, args);
        });
    }


    public static ObtainUserIdResponse obtainUserId(final long key, String authToken, String hubUrl) throws IOException, ApiException {
        // urlKey is split into three parts for HubUrlBuilder in the same layout connect uses.
        // fetchKey is XORed from the original key, not from urlKey.
        final long urlKey = key ^ 0x2efd0227b9b1L;
        final int key11 = (int) (urlKey >>> 32);
        final int key1 = (int) (urlKey << 32 >>> 48);
        final short key2 = (short) (urlKey << 48 >>> 48);

        final long fetchKey = key ^ 0x795ee8bbb1bcL;

        final Map<String, String> params = new HashMap<String, String>();
        // The auth token and hub URL go in as two entries under decoded names. connect's prefix
        // test decides whether each becomes a header or part of the body.
        params.put(decodeString(-440526270 + -(char) -14163, 440526270 + (char) -243, (int) key),
                authToken);
        params.put(decodeString(-440526270 + -(char) -14162, 440526270 + (char) -20990, (int) key),
                hubUrl);
        ObtainUserIdResponse ret =
                (ObtainUserIdResponse) fetchWithHandler(new URL(HubUrlBuilder.obtainUserIdUrl(key11, key1, key2)), params, fetchKey, (status, response) -> {
                    final long handlerKey = 140426180250905L;
                    if (status == 401) {
                        // Decoded with the low 32 bits of the handler's fixed key, not the
                        // caller's key.
                        final Object[] args = ReflectionHelper.args(decodeString(2070512790 - (char) -19693, 2070512790 - (char) -6536, (int) handlerKey));
                        return (ObtainUserIdResponse) invoke(ReflectionHelper.lookup(5592319522726470583L, handlerKey), null, args);
                    }
                    if (status != 200) {
                        final Object[] args = ReflectionHelper.args(response);
                        return (ObtainUserIdResponse) invoke(ReflectionHelper.lookup(5592319522726470583L, handlerKey), null, args);
                    }
                    return new ObtainUserIdResponse(response, ResponseCode.OK, "", 0L);
                });

        // Returns whatever the handler built. ApiException in the throws clause can arrive from
        // the reflective call through invoke.
        return ret;


    }

    /**
     * Sends request to the default hub url.
     *
     * @param key     decoding key
     * @param request to send to hub
     * @return pair of the parsed response and the raw response body
     */
    public static ResponsePair send(long key, AbstractRequest request) throws IOException, ApiException {

        // The base URL comes from HubUrlBuilder using a derived key. The request targets PRIMARY
        // and uses proxyAuth true, unlike sendRequest.
        final String hubUrl = HubUrlBuilder.requestBaseUrl(key ^ 0x3cc308b0cacdL);

        return executeRequest(hubUrl, request, ServerTarget.PRIMARY, true, key ^ 0x53dadace0bc8L);
    }

    /**
     * Sends request to the given hub url.
     *
     * @param key     decoding key
     * @param request to send to hub url
     * @return pair of the parsed response and the raw response body
     */
    @NotNull
    public static ResponsePair sendRequest(String hubUrl, AbstractRequest request, long key) throws IOException, ApiException {
        // Same pipeline as send, but with the caller's URL, the SECONDARY target and proxyAuth
        // false. This changes both the retry decision and the failover wrapper option.
        return executeRequest(hubUrl, request, ServerTarget.SECONDARY, false, key ^ 0x33249970fc91L);
    }

    /**
     * Builds the request URL from the request object, fetches the body, checks it with
     * RequestDispatcher.verify and then parses it. Verification must pass before parsing, and the
     * response id must equal the request id before the pair is returned. Several steps call
     * reflectively resolved methods on the request and response, so the order of those calls is
     * part of the contract.
     */
    @NotNull
    private static ResponsePair executeRequest(String hubUrl, AbstractRequest request, final ServerTarget target, boolean proxyAuth, long key) throws ApiException, IOException {
        // Six keys are derived from one input by XOR with distinct constants. verifyKey is split
        // into three parts for RequestDispatcher.verify.
        final long queryKey = key ^ 0x427b0b4abae1L;
        final long fetchKey = key ^ 0x174d452027afL;
        final long verifyKey = key ^ 0x68a8f88ed3d6L;
        final int key1 = (int) (verifyKey >>> 32);
        final int key12 = (int) (verifyKey << 32 >>> 48);
        final short key2 = (short) (verifyKey << 48 >>> 48);
        final long codeKey = key ^ 0x7200b3a41516L;
        final long errorKey = key ^ 0x74725e74bee4L;
        final long parseKey = key ^ 0x43dbb076f1fcL;
        // A reflective call on the request with the int argument 14 runs before the query is
        // built, so the query reflects the request's state after that call.
        final Object[] setupArgs = ReflectionHelper.args(14);
        invoke(ReflectionHelper.lookup(5250415157757211962L, key), request, setupArgs);
        final String query = buildQuery(queryKey, request);
        final Object[] tokenArgs = ReflectionHelper.noArgs();
        // A string obtained reflectively from the request that becomes part of the URL path.
        final String token = (String) invoke(ReflectionHelper.lookup(5250427521674318866L, key), request, tokenArgs);
        final String urlSuffix = query.isEmpty() ? "" : "";
        // The full URL is hubUrl, then a decoded segment, then the token, the suffix and the query
        // string.
        final String fullUrl = hubUrl + decodeString(2063697150 + 20421, 2063697150 + 13504, (int) key) + token + urlSuffix + query;
        final URL url = new URL(fullUrl);

        // A substring test: the host parsed from the assembled URL must appear somewhere in
        // hubUrl. If the token or query change what Java parses as the host, the call fails with
        // ApiException before any connection is made.
        if (!hubUrl.contains(url.getHost())) {
            throw new ApiException();
        }

        final Object[] hostArgs = ReflectionHelper.noArgs();
        final String hubHost = (String) invoke(ReflectionHelper.lookup(5250513440325508669L, key), request, hostArgs);

        // When the request reports a host value it is sent as the single map entry under a decoded
        // key. Otherwise the map is empty.
        final Map<String, String> headers = hubHost == null ? Collections.<String, String>emptyMap() :
                Collections.singletonMap(decodeString(2063697150 + 20420, -2063697150 - 28620, (int) key), hubHost);
        // fetchString throws for any status other than 200, so from here on the body comes from a
        // successful response.
        final String responseBody = fetchString(url, headers, fetchKey, proxyAuth);
        // An empty body is rejected before verification with a decoded message.
        if (responseBody.isEmpty()) {
            throw new IOException(decodeString(2063697150 + 20419, 2063697150 + 6999, (int) key));
        }

        final ResponsePair verified;
        try {
            // Checks the body against the caller's target. The returned pair's first element is
            // the String that is later passed to the response.
            verified = RequestDispatcher.verify(key1, key12, key2, responseBody, new ServerTarget[]{target});
        } catch (ApiException verifyError) {
            // a body that passes the fallback check means the server is unavailable
            boolean serverUnavailable = false;
            // The fallback check is skipped only when the target is already FALLBACK. send and
            // sendRequest pass PRIMARY and SECONDARY, so calls from them always run it.
            if (target != ServerTarget.FALLBACK) {
                try {
                    RequestDispatcher.verify(key1, key12, key2, responseBody, ServerTarget.FALLBACK);
                    serverUnavailable = true;
                } catch (ApiException ex) {
                    // fallback check failed as well
                }
            }
            if (serverUnavailable) {
                throw new ServerUnavailableException();
            }
            // When the server is not reported unavailable, the body is checked for a result code.
            // Only a non-null code other than OK with a non-empty message produces a new
            // ApiException wrapping the original. An OK code, no code or an empty message rethrows
            // the original.
            final ResponseCode responseCode = ResponseParser.parseResponseCode(codeKey, responseBody);
            if (responseCode != null && responseCode != ResponseCode.OK) {
                final String errorText = ResponseParser.parseErrorMessage(errorKey, responseBody);
                if (errorText != null && !errorText.isEmpty()) {
                    throw new ApiException(errorText, verifyError);
                }
            }
            throw verifyError;
        }
        // Parsing happens only after verification has passed, using its own derived key.
        final AbstractResponse response = (AbstractResponse) ResponseParser.parseResponse(responseBody, parseKey);
        final Object[] tokenValueArgs = ReflectionHelper.args((String) verified.first);
        // Passes the verified string to the response through a reflective call before the ids are
        // compared.
        invoke(ReflectionHelper.lookup(5250568403812067451L, key), response, tokenValueArgs);
        final Object[] responseIdArgs = ReflectionHelper.noArgs();
        // Both ids come from reflective getters and are unboxed from Long. A mismatch rejects a
        // body that answers a different request.
        final long responseId = (Long) invoke(ReflectionHelper.lookup(5250636635780368253L, key), response, responseIdArgs);
        final Object[] requestIdArgs = ReflectionHelper.noArgs();
        final long requestId = (Long) invoke(ReflectionHelper.lookup(5250718041797668417L, key), request, requestIdArgs);
        if (responseId != requestId) {
            throw new ApiException(decodeString(2063697150 + 20418, 2063697150 + 13549, (int) key));
        }
        // Returns the parsed response together with the raw body, which callers keep for their own
        // use.
        return new ResponsePair<>(response, responseBody);
    }

    /**
     * Walks the getters that GetterScanner reports for the request's runtime class, in the order
     * it returns them. Each non-null value is added as its name and its UTF-8 URL-encoded
     * toString, so a space becomes "+". Null values are skipped, and an empty string results when
     * all are null. Any exception, including one thrown inside a getter, is wrapped in
     * ApiException with a decoded message.
     */
    @NotNull
    public static String buildQuery(long key, AbstractRequest request) throws ApiException {
        final StringBuilder builder = new StringBuilder();
        try {
            final Iterator iterator = GetterScanner.scan(request.getClass()).iterator();
            while (iterator.hasNext()) {
                final GetterEntry entry = (GetterEntry) iterator.next();
                final Object value = entry.getter().invoke(request);
                if (value != null) {
                    if (builder.length() > 0) {
                        builder.append("");
                    }
                    builder.append(entry.name())
                            .append("")
                            .append(URLEncoder.encode(value.toString(), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception ex) {
            throw new ApiException(decodeString(1884000180 - 8590, -1884000180 - -(char) -30982, (int) key), ex);
        }
        return builder.toString();
    }

    /**
     * Invokes the method, rethrowing the exception thrown by the invoked method unchanged.
     */
    private static Object invoke(Method method, Object target, Object[] args) {
        // A null target calls a static method. Exceptions thrown by the called method reach
        // callers as themselves, not wrapped in InvocationTargetException.
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getTargetException());
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The cast to T is erased, so a checked exception such as IOException or ApiException is
     * thrown even though no throws clause declares it. The RuntimeException return type only lets
     * callers write throw sneakyThrow(...). The method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Decodes the string with the given id and caches the result.
     */
    private static String decodeString(final int id, final int mask, final int key) {

        // The index is (id ^ key ^ constant) masked to 16 bits. With 36 slots, any index above 35
        // throws ArrayIndexOutOfBoundsException, so each call site's id and key must combine to a
        // valid slot.
        int decodingId = (id ^ key ^ 0xffff9c87) & 0xffff;
        // Each slot is decoded at most once. The cache is keyed only by index, so mask and key
        // affect the result only on the first call for that slot.
        if (decodedStrings[decodingId] == null) {
            char[] chars;

            chars = encodedStrings[decodingId].toCharArray();

            int seed;
            // The seed comes from the low byte of the first encoded char through a fixed 256-entry
            // table. The default branch covers 255.
            switch (chars[0] & 0xff) {
                case 0:
                    seed = 160;
                    break;
                case 1:
                    seed = 24;
                    break;
                case 2:
                    seed = 99;
                    break;
                case 3:
                    seed = 130;
                    break;
                case 4:
                    seed = 233;
                    break;
                case 5:
                    seed = 171;
                    break;
                case 6:
                    seed = 120;
                    break;
                case 7:
                    seed = 141;
                    break;
                case 8:
                    seed = 40;
                    break;
                case 9:
                    seed = 49;
                    break;
                case 10:
                    seed = 104;
                    break;
                case 11:
                    seed = 164;
                    break;
                case 12:
                    seed = 239;
                    break;
                case 13:
                    seed = 17;
                    break;
                case 14:
                    seed = 111;
                    break;
                case 15:
                    seed = 71;
                    break;
                case 16:
                    seed = 72;
                    break;
                case 17:
                    seed = 255;
                    break;
                case 18:
                    seed = 167;
                    break;
                case 19:
                    seed = 219;
                    break;
                case 20:
                    seed = 183;
                    break;
                case 21:
                    seed = 98;
                    break;
                case 22:
                    seed = 126;
                    break;
                case 23:
                    seed = 2;
                    break;
                case 24:
                    seed = 138;
                    break;
                case 25:
                    seed = 20;
                    break;
                case 26:
                    seed = 235;
                    break;
                case 27:
                    seed = 232;
                    break;
                case 28:
                    seed = 9;
                    break;
                case 29:
                    seed = 245;
                    break;
                case 30:
                    seed = 197;
                    break;
                case 31:
                    seed = 103;
                    break;
                case 32:
                    seed = 124;
                    break;
                case 33:
                    seed = 68;
                    break;
                case 34:
                    seed = 242;
                    break;
                case 35:
                    seed = 34;
                    break;
                case 36:
                    seed = 215;
                    break;
                case 37:
                    seed = 238;
                    break;
                case 38:
                    seed = 55;
                    break;
                case 39:
                    seed = 224;
                    break;
                case 40:
                    seed = 21;
                    break;
                case 41:
                    seed = 76;
                    break;
                case 42:
                    seed = 214;
                    break;
                case 43:
                    seed = 195;
                    break;
                case 44:
                    seed = 134;
                    break;
                case 45:
                    seed = 14;
                    break;
                case 46:
                    seed = 74;
                    break;
                case 47:
                    seed = 63;
                    break;
                case 48:
                    seed = 199;
                    break;
                case 49:
                    seed = 189;
                    break;
                case 50:
                    seed = 106;
                    break;
                case 51:
                    seed = 244;
                    break;
                case 52:
                    seed = 86;
                    break;
                case 53:
                    seed = 70;
                    break;
                case 54:
                    seed = 227;
                    break;
                case 55:
                    seed = 156;
                    break;
                case 56:
                    seed = 29;
                    break;
                case 57:
                    seed = 217;
                    break;
                case 58:
                    seed = 207;
                    break;
                case 59:
                    seed = 178;
                    break;
                case 60:
                    seed = 23;
                    break;
                case 61:
                    seed = 58;
                    break;
                case 62:
                    seed = 127;
                    break;
                case 63:
                    seed = 67;
                    break;
                case 64:
                    seed = 163;
                    break;
                case 65:
                    seed = 165;
                    break;
                case 66:
                    seed = 16;
                    break;
                case 67:
                    seed = 57;
                    break;
                case 68:
                    seed = 12;
                    break;
                case 69:
                    seed = 15;
                    break;
                case 70:
                    seed = 105;
                    break;
                case 71:
                    seed = 4;
                    break;
                case 72:
                    seed = 114;
                    break;
                case 73:
                    seed = 145;
                    break;
                case 74:
                    seed = 186;
                    break;
                case 75:
                    seed = 35;
                    break;
                case 76:
                    seed = 10;
                    break;
                case 77:
                    seed = 212;
                    break;
                case 78:
                    seed = 7;
                    break;
                case 79:
                    seed = 151;
                    break;
                case 80:
                    seed = 82;
                    break;
                case 81:
                    seed = 1;
                    break;
                case 82:
                    seed = 180;
                    break;
                case 83:
                    seed = 161;
                    break;
                case 84:
                    seed = 146;
                    break;
                case 85:
                    seed = 36;
                    break;
                case 86:
                    seed = 118;
                    break;
                case 87:
                    seed = 42;
                    break;
                case 88:
                    seed = 143;
                    break;
                case 89:
                    seed = 102;
                    break;
                case 90:
                    seed = 131;
                    break;
                case 91:
                    seed = 0;
                    break;
                case 92:
                    seed = 169;
                    break;
                case 93:
                    seed = 121;
                    break;
                case 94:
                    seed = 202;
                    break;
                case 95:
                    seed = 150;
                    break;
                case 96:
                    seed = 194;
                    break;
                case 97:
                    seed = 38;
                    break;
                case 98:
                    seed = 228;
                    break;
                case 99:
                    seed = 192;
                    break;
                case 100:
                    seed = 69;
                    break;
                case 101:
                    seed = 26;
                    break;
                case 102:
                    seed = 248;
                    break;
                case 103:
                    seed = 44;
                    break;
                case 104:
                    seed = 95;
                    break;
                case 105:
                    seed = 119;
                    break;
                case 106:
                    seed = 75;
                    break;
                case 107:
                    seed = 78;
                    break;
                case 108:
                    seed = 39;
                    break;
                case 109:
                    seed = 149;
                    break;
                case 110:
                    seed = 101;
                    break;
                case 111:
                    seed = 136;
                    break;
                case 112:
                    seed = 28;
                    break;
                case 113:
                    seed = 62;
                    break;
                case 114:
                    seed = 144;
                    break;
                case 115:
                    seed = 188;
                    break;
                case 116:
                    seed = 237;
                    break;
                case 117:
                    seed = 108;
                    break;
                case 118:
                    seed = 181;
                    break;
                case 119:
                    seed = 177;
                    break;
                case 120:
                    seed = 236;
                    break;
                case 121:
                    seed = 159;
                    break;
                case 122:
                    seed = 73;
                    break;
                case 123:
                    seed = 249;
                    break;
                case 124:
                    seed = 64;
                    break;
                case 125:
                    seed = 158;
                    break;
                case 126:
                    seed = 59;
                    break;
                case 127:
                    seed = 234;
                    break;
                case 128:
                    seed = 110;
                    break;
                case 129:
                    seed = 173;
                    break;
                case 130:
                    seed = 48;
                    break;
                case 131:
                    seed = 204;
                    break;
                case 132:
                    seed = 198;
                    break;
                case 133:
                    seed = 203;
                    break;
                case 134:
                    seed = 153;
                    break;
                case 135:
                    seed = 116;
                    break;
                case 136:
                    seed = 112;
                    break;
                case 137:
                    seed = 47;
                    break;
                case 138:
                    seed = 210;
                    break;
                case 139:
                    seed = 172;
                    break;
                case 140:
                    seed = 182;
                    break;
                case 141:
                    seed = 252;
                    break;
                case 142:
                    seed = 109;
                    break;
                case 143:
                    seed = 200;
                    break;
                case 144:
                    seed = 133;
                    break;
                case 145:
                    seed = 31;
                    break;
                case 146:
                    seed = 92;
                    break;
                case 147:
                    seed = 37;
                    break;
                case 148:
                    seed = 94;
                    break;
                case 149:
                    seed = 3;
                    break;
                case 150:
                    seed = 53;
                    break;
                case 151:
                    seed = 170;
                    break;
                case 152:
                    seed = 230;
                    break;
                case 153:
                    seed = 100;
                    break;
                case 154:
                    seed = 222;
                    break;
                case 155:
                    seed = 87;
                    break;
                case 156:
                    seed = 51;
                    break;
                case 157:
                    seed = 147;
                    break;
                case 158:
                    seed = 193;
                    break;
                case 159:
                    seed = 43;
                    break;
                case 160:
                    seed = 84;
                    break;
                case 161:
                    seed = 187;
                    break;
                case 162:
                    seed = 18;
                    break;
                case 163:
                    seed = 93;
                    break;
                case 164:
                    seed = 11;
                    break;
                case 165:
                    seed = 241;
                    break;
                case 166:
                    seed = 243;
                    break;
                case 167:
                    seed = 253;
                    break;
                case 168:
                    seed = 8;
                    break;
                case 169:
                    seed = 123;
                    break;
                case 170:
                    seed = 129;
                    break;
                case 171:
                    seed = 226;
                    break;
                case 172:
                    seed = 166;
                    break;
                case 173:
                    seed = 201;
                    break;
                case 174:
                    seed = 65;
                    break;
                case 175:
                    seed = 77;
                    break;
                case 176:
                    seed = 175;
                    break;
                case 177:
                    seed = 27;
                    break;
                case 178:
                    seed = 229;
                    break;
                case 179:
                    seed = 148;
                    break;
                case 180:
                    seed = 60;
                    break;
                case 181:
                    seed = 85;
                    break;
                case 182:
                    seed = 137;
                    break;
                case 183:
                    seed = 97;
                    break;
                case 184:
                    seed = 190;
                    break;
                case 185:
                    seed = 225;
                    break;
                case 186:
                    seed = 113;
                    break;
                case 187:
                    seed = 107;
                    break;
                case 188:
                    seed = 32;
                    break;
                case 189:
                    seed = 128;
                    break;
                case 190:
                    seed = 81;
                    break;
                case 191:
                    seed = 125;
                    break;
                case 192:
                    seed = 152;
                    break;
                case 193:
                    seed = 80;
                    break;
                case 194:
                    seed = 208;
                    break;
                case 195:
                    seed = 117;
                    break;
                case 196:
                    seed = 19;
                    break;
                case 197:
                    seed = 216;
                    break;
                case 198:
                    seed = 254;
                    break;
                case 199:
                    seed = 196;
                    break;
                case 200:
                    seed = 135;
                    break;
                case 201:
                    seed = 140;
                    break;
                case 202:
                    seed = 218;
                    break;
                case 203:
                    seed = 22;
                    break;
                case 204:
                    seed = 191;
                    break;
                case 205:
                    seed = 6;
                    break;
                case 206:
                    seed = 155;
                    break;
                case 207:
                    seed = 154;
                    break;
                case 208:
                    seed = 5;
                    break;
                case 209:
                    seed = 223;
                    break;
                case 210:
                    seed = 122;
                    break;
                case 211:
                    seed = 13;
                    break;
                case 212:
                    seed = 139;
                    break;
                case 213:
                    seed = 176;
                    break;
                case 214:
                    seed = 52;
                    break;
                case 215:
                    seed = 79;
                    break;
                case 216:
                    seed = 61;
                    break;
                case 217:
                    seed = 157;
                    break;
                case 218:
                    seed = 30;
                    break;
                case 219:
                    seed = 184;
                    break;
                case 220:
                    seed = 185;
                    break;
                case 221:
                    seed = 45;
                    break;
                case 222:
                    seed = 179;
                    break;
                case 223:
                    seed = 132;
                    break;
                case 224:
                    seed = 209;
                    break;
                case 225:
                    seed = 89;
                    break;
                case 226:
                    seed = 205;
                    break;
                case 227:
                    seed = 162;
                    break;
                case 228:
                    seed = 88;
                    break;
                case 229:
                    seed = 168;
                    break;
                case 230:
                    seed = 41;
                    break;
                case 231:
                    seed = 211;
                    break;
                case 232:
                    seed = 247;
                    break;
                case 233:
                    seed = 46;
                    break;
                case 234:
                    seed = 213;
                    break;
                case 235:
                    seed = 174;
                    break;
                case 236:
                    seed = 54;
                    break;
                case 237:
                    seed = 91;
                    break;
                case 238:
                    seed = 83;
                    break;
                case 239:
                    seed = 90;
                    break;
                case 240:
                    seed = 206;
                    break;
                case 241:
                    seed = 115;
                    break;
                case 242:
                    seed = 221;
                    break;
                case 243:
                    seed = 56;
                    break;
                case 244:
                    seed = 250;
                    break;
                case 245:
                    seed = 220;
                    break;
                case 246:
                    seed = 142;
                    break;
                case 247:
                    seed = 231;
                    break;
                case 248:
                    seed = 246;
                    break;
                case 249:
                    seed = 25;
                    break;
                case 250:
                    seed = 240;
                    break;
                case 251:
                    seed = 66;
                    break;
                case 252:
                    seed = 33;
                    break;
                case 253:
                    seed = 96;
                    break;
                case 254:
                    seed = 251;
                    break;
                default:
                    seed = 50;
                    break;
            }

            // salt = mask ^ key. evenKey is the low byte of salt minus the seed and oddKey is the
            // second byte minus the seed, both wrapped into 0 to 255. For example, a low byte of
            // 200 with seed 220 gives -20, which becomes 236.
            final int salt = mask ^ key;
            int evenKey = (salt & 0xff) - seed;
            if (evenKey < 0) evenKey += 256;
            int oddKey = ((salt & 0xffff) >>> 8) - seed;
            if (oddKey < 0) oddKey += 256;
            // Even positions use evenKey and odd positions use oddKey. After each char is decoded,
            // its key is rotated right by 3 bits within 8 bits and XORed with the decoded char, so
            // each char depends on all earlier chars of the same parity. For example, key 1
            // rotates to 32, and a decoded char of 97 gives 32 ^ 97 = 65.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenKey);
                    evenKey = ((evenKey >>> 3) | (evenKey << 5)) ^ chars[i];
                    evenKey = evenKey & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3) | (oddKey << 5)) ^ chars[i];
                    oddKey = oddKey & 0xff;
                }
            }
            // Interned and stored, so later calls for this index return the same instance without
            // decoding again.
            decodedStrings[decodingId] = new String(chars).intern();
        }
        return decodedStrings[decodingId];
    }

}
