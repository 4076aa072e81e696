/*
 * Sends HTTP and HTTPS requests to hub and license servers and turns the replies into strings or
 * response objects. A static initializer reads the timeout and an optional client keystore from
 * system properties and builds one SSL socket factory that every HTTPS connection shares; if that
 * setup fails, the error is stored and rethrown on each HTTPS open. Each public entry point
 * derives a long key, XORs it with per-method constants on the way down, and uses it to pick table
 * strings through decodeString. Requests flow through sendRequestWithHandler or fetchBody to
 * openWithRetry, openWithProxy and openConnection, which returns a status and reader pair. License
 * requests then add query building, signature verification, parsing and a salt check.
 */
package com.jetbrains.http;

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
import java.util.Base64;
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
import javax.net.ssl.TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every member is static, so callers use the class directly and share its SSL and timeout state.
 */
public class HubHttpClient {

  // Substitution table used by decodeString, indexed by the first char of an entry.
  private static final int[] KEY_TABLE = {
      72, 241, 195, 211, 199, 169, 84, 81, 190, 43,
      14, 124, 220, 136, 110, 24, 20, 127, 79, 138,
      11, 176, 253, 242, 15, 147, 8, 140, 208, 162,
      135, 108, 54, 75, 157, 16, 206, 227, 252, 63,
      177, 73, 150, 58, 201, 236, 12, 102, 204, 175,
      88, 243, 120, 173, 60, 38, 61, 91, 39, 213,
      238, 129, 35, 145, 64, 234, 76, 179, 67, 115,
      184, 40, 171, 90, 231, 200, 172, 197, 182, 146,
      132, 30, 109, 194, 166, 86, 191, 223, 5, 22,
      235, 249, 245, 104, 125, 85, 13, 82, 248, 229,
      152, 89, 130, 185, 117, 69, 101, 222, 244, 1,
      167, 161, 19, 121, 142, 17, 53, 254, 148, 214,
      128, 95, 163, 232, 188, 18, 156, 34, 10, 29,
      23, 62, 98, 26, 218, 4, 187, 250, 3, 113,
      168, 198, 28, 153, 178, 189, 209, 174, 57, 48,
      71, 126, 224, 116, 52, 2, 123, 192, 107, 226,
      49, 181, 78, 251, 217, 50, 92, 106, 83, 56,
      212, 183, 165, 42, 215, 202, 114, 144, 31, 239,
      41, 77, 186, 74, 59, 93, 47, 103, 141, 203,
      87, 134, 0, 230, 180, 210, 36, 46, 99, 51,
      247, 170, 9, 240, 6, 159, 225, 105, 160, 216,
      55, 139, 255, 68, 70, 143, 7, 193, 205, 100,
      94, 44, 133, 32, 137, 122, 131, 221, 158, 119,
      151, 27, 37, 97, 112, 196, 45, 118, 154, 237,
      228, 233, 96, 25, 66, 65, 246, 80, 207, 111,
      149, 21, 219, 155, 164, 33
  };

  /**
   * Set once in the static initializer and used for both the read and connect timeouts; a missing
   * or unparsable property gives 30000 ms.
   */
  private static final int timeoutMillis;

  /**
   * socketFactory and sslContext are assigned only after SSLContext.init succeeds, so they stay
   * null whenever initError is set.
   */
  private static SSLSocketFactory socketFactory;
  private static SSLContext sslContext;
  /**
   * Holds the GeneralSecurityException or IOException from SSL setup; openConnection checks it
   * before installing the factory on an HTTPS connection.
   */
  private static Throwable initError;

  /**
   * stringTable has 39 slots filled by the static unpacking loop; stringCache is the same size and
   * is filled lazily by decodeString, slot for slot.
   */
  private static final String[] stringTable;
  private static final String[] stringCache;

  static {
    // Only the low 32 bits of this value, taken by the int cast, are passed as the key to
    // decodeString during static setup.
    long stringKey = 117912749566921L;

    // Unpack the string table: two segments of length-prefixed chunks, each masked with its own key.
    int[] chunkMask = {69, 100, 80, 99, 78, 116, 100};
    String[] unpacked = new String[39];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\u0014';
    int position = -1;
    int chunkKey = 119;
    boolean lastSegment = false;
    // position starts at -1 and is incremented before each read, so the first chunk begins at
    // index 0 with the given initial length. Later increments step past the length character that
    // precedes each chunk. Example: with length 20 the first chunk covers 0..19, the next length
    // is read at 20, and that chunk starts at 21.
    while (true) {
      position++;
      // An empty segment ends the loop before substring is called, so an empty segment cannot
      // cause an index error.
      if (packed.isEmpty()) break;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // Each character is XORed with the segment key combined with a 7-entry mask that repeats,
        // so character 7 uses the same mask entry as character 0.
        chars[index] = (char) (chars[index] ^ (chunkKey ^ chunkMask[index % 7]));
        index++;
      } while (index < chars.length);
      unpacked[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // When the first segment is used up, the loop reloads the second segment with its own key
      // (56) and initial length (22). lastSegment makes the loop stop after that second segment.
      if (lastSegment) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0016';
      position = -1;
      chunkKey = 56;
      lastSegment = true;
    }
    stringTable = unpacked;
    stringCache = new String[39];

    int timeout;
    try {
      // Any failure here, such as a non-numeric property value, falls back to the same 30000 ms
      // default.
      timeout = Integer.parseInt(System.getProperty(decodeString(1282519950 + (char) -5041, -1282651020 - -(char) -17839, (int) stringKey), String.valueOf(30000)));
    } catch (Throwable ignore) {
      timeout = 30000;
    }
    timeoutMillis = timeout;

    try {
      SSLContext sslContext = SSLContext.getInstance(decodeString(1282519950 + (char) -5040, 1282651020 - (char) -10833, (int) stringKey));

      KeyManager[] managers = null;
      TrustManager trust;

      // Two pairs of properties are checked in turn for the keystore path and password. The
      // password comes from the same pair as the path that was found and defaults to an empty
      // string.
      String keyStorePath = System.getProperty(decodeString(1282519950 + (char) -5039, -1282651020 - -(char) -5325, (int) stringKey));
      String keyStorePassword;
      if (keyStorePath != null) {
        keyStorePassword = System.getProperty(decodeString(1282519950 + (char) -5046, 1282651020 - (char) -9808, (int) stringKey), "");
      } else {
        keyStorePath = System.getProperty(decodeString(1282519950 + (char) -5045, 1282651020 - (char) -9994, (int) stringKey));
        keyStorePassword = System.getProperty(decodeString(1282519950 + (char) -5044, 1282651020 - (char) -14635, (int) stringKey), "");
      }
      // A client keystore is loaded only when a path was found. Without one, managers stays null
      // and SSLContext.init uses the provider's default key managers.
      if (keyStorePath != null) {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        // try-with-resources closes the file even if store.load throws, for example on a wrong
        // password.
        try (InputStream stream = new BufferedInputStream(new FileInputStream(keyStorePath))) {
          store.load(stream, keyStorePassword.toCharArray());
        }
        KeyManagerFactory managerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        managerFactory.init(store, keyStorePassword.toCharArray());
        managers = managerFactory.getKeyManagers();
      }

      // This single ServerTrustManager is the only trust manager given to the context, so it alone
      // decides on server certificates.
      trust = new ServerTrustManager();

      sslContext.init(managers, new TrustManager[]{trust}, null);

      socketFactory = sslContext.getSocketFactory();
      HubHttpClient.sslContext = sslContext;
    } catch (GeneralSecurityException | IOException e) {
      // Only these two exception types are recorded here; openConnection later rethrows an
      // IOException as it is and wraps any other error.
      initError = e;
    }
  }

  @NotNull
  private static String readFully(BufferedReader reader) throws IOException {
    StringBuilder builder = new StringBuilder();
    try (reader) {
      char[] buffer = new char[1024];
      int bytesRead = reader.read(buffer);
      while (bytesRead >= 0) {
        builder.append(buffer, 0, bytesRead);
        bytesRead = reader.read(buffer);
      }
    }
    return builder.toString();
  }

  private static String fetchBody(URL url, Map map, long keys, boolean secure) throws IOException {
    // The body is read before the status is checked, so the reader is closed in both cases. For a
    // non-200 status the text is the HTTP response message that openConnection substituted, not
    // the server's body.
    CertificateBlob blob = openWithRetry(keys ^ 0x615db8f0aaadL, url, map, secure);
    String body = readFully((BufferedReader) blob.second);
    if ((Integer) blob.first != 200) {
      throw new IOException(decodeString(-1723439430 + -(char) -30121, -1723439430 + -(char) -30700, (int) keys) + body);
    }
    return body;
  }

  public static String fetchChecked(URL url, int longKey, int longIv) throws IOException {
    // Builds a long from two ints: the high word comes from longKey and the low word is longIv
    // zero-extended. Example: longKey 1 and longIv -1 give 0x00000001FFFFFFFF before the XOR.
    long keys = ((long) longKey << 32 | (long) longIv << 32 >>> 32) ^ 0x5928d7c9ebb0L;
    // The converter returns either the body or an IOException object instead of throwing it,
    // because the lambda cannot throw a checked exception; the caller rethrows it. The error
    // message is a prefix plus the code, followed by a separator and the text only when the text
    // is non-empty.
    Object result = sendRequest(url, Collections.emptyMap(), (code, s) -> {
      long messageKey = 3129071187971L;
      if (code != 200) {
        StringBuilder builder = new StringBuilder();
        builder.append(decodeString(1960020780 - (char) -16637, 1960020780 - (char) -10497, (int) messageKey)).append(code);
        if (s != null && !s.isEmpty()) {
          builder.append(decodeString(1960020780 - (char) -16618, -1960020780 - -(char) -26757, (int) messageKey)).append(s);
        }
        return new IOException(builder.toString());
      } else {
        return s;
      }
    }, keys);
    if (result instanceof IOException) {
      throw (IOException) result;
    }
    return (String) result;
  }

  public static Object sendRequest(URL url, Map map, Converter converter, long keys) throws IOException {
    // Every request through this entry point uses secure mode, which affects both the retry
    // decision and the socket factory wrapper.
    return sendRequestWithHandler(keys ^ 0x5d80341a4eebL, url, map, true, converter);
  }

  /**
   * Joins the lines with "\n" and adds no trailing newline, because readLine removes each line
   * terminator. The reader is closed on both the failure path and the normal path before the
   * handler receives the status and the text.
   */
  private static Object sendRequestWithHandler(long keys, URL url, Map map, boolean secure, Converter handler) throws IOException {
    CertificateBlob blob = openWithRetry(keys ^ 0x61fc7f0353c8L, url, map, secure);
    BufferedReader reader = (BufferedReader) blob.second;
    StringBuilder builder = new StringBuilder();
    try {
      String line = reader.readLine();
      while (line != null) {
        if (builder.length() > 0) {
          builder.append("\n");
        }
        builder.append(line);
        line = reader.readLine();
      }
    } catch (Throwable throwable) {
      reader.close();
      throw throwable;
    }
    reader.close();
    return handler.convert((Integer) blob.first, builder.toString());
  }

  @NotNull
  private static CertificateBlob openWithRetry(long keys, URL url, Map map, boolean secure) throws IOException {
    long proxyKeys = keys ^ 0x47eeecb3e729L;
    try {
      // The first attempt uses byPass false. After an IOException, a second attempt with byPass
      // true is made only if shouldRetryWithoutProxy allows it; otherwise the original exception
      // is thrown.
      return openWithProxy(proxyKeys, url, false, map, secure);
    } catch (IOException exception) {
      if (!shouldRetryWithoutProxy(url, secure, exception)) {
        throw exception;
      }
      return openWithProxy(proxyKeys, url, true, map, secure);
    }
  }

  @NotNull
  private static CertificateBlob openWithProxy(long keys, URL url, boolean byPass, Map map, boolean secure) throws IOException {
    // Splits the derived key into high and low words. openConnection joins them again, so it sees
    // keys XOR the constant.
    int newKeyHigh = (int) ((keys ^ 0x549aafce86b3L) >>> 32);
    int newKeyLow = (int) ((keys ^ 0x549aafce86b3L) << 32 >>> 32);

    Proxy proxy = null;
    try {
      try {
        // If the proxy lookup fails, proxy stays null and the connection goes direct. If a
        // connection through a proxy fails, one direct attempt follows; a failed direct attempt
        // rethrows.
        proxy = ProxyProvider.findProxy(url);
      } catch (IOException ignore) {
        // connect without a proxy
      }
      return openConnection(newKeyHigh, url, byPass, proxy, map, newKeyLow, secure);
    } catch (IOException exception) {
      if (proxy != null) {
        return openConnection(newKeyHigh, url, byPass, null, map, newKeyLow, secure);
      }
      throw exception;
    }
  }

  /**
   * Returns false for an empty host and true when the host resolves to more than one address. A
   * single address allows a retry only in secure mode: always for loopback or wildcard addresses,
   * otherwise when the failure is an IOException. An unresolvable host allows a retry only in
   * secure mode, and any other lookup error refuses it.
   */
  private static boolean shouldRetryWithoutProxy(URL url, boolean secure, Throwable throwable) {
    String host = url.getHost();
    if (host == null || host.isEmpty()) {
      return false;
    }
    try {
      InetAddress[] raw = InetAddress.getAllByName(host);
      if (raw.length > 1) {
        return true;
      }

      if (secure && raw.length == 1) {
        InetAddress address = raw[0];
        if (address.isLoopbackAddress() || address.isAnyLocalAddress()) {
          return true;
        }
        return throwable instanceof IOException;
      }

      return false;
    } catch (UnknownHostException ignore) {
      return secure;
    } catch (Throwable ignore) {
      return false;
    }
  }


  @NotNull
  private static CertificateBlob openConnection(int keyHigh, URL url, @Nullable boolean pass1, @Nullable Proxy proxy, Map headers, int keyLow, boolean pass2) throws IOException {
    long keys = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;

    // With no proxy, the JVM default selection applies; url.openConnection(proxy) forces the given
    // proxy.
    URLConnection connection = proxy == null ? url.openConnection() : url.openConnection(proxy);

    // The stored SSL setup error is thrown before any network traffic. When pass1 is set, the
    // shared factory is wrapped in DelegatingSocketFactory together with pass2.
    if (connection instanceof HttpsURLConnection) {
      Throwable throwable = initError;
      if (throwable == null) {
        ((HttpsURLConnection) connection).setSSLSocketFactory(pass1 ? new DelegatingSocketFactory(socketFactory, pass2) : socketFactory);
      } else {
        if (throwable instanceof IOException) {
          throw (IOException) throwable;
        } else {
          throw new IOException(throwable);
        }
      }
    }

    connection.setReadTimeout(timeoutMillis);
    connection.setConnectTimeout(timeoutMillis);

    connection.setRequestProperty(decodeString(1657249080 + 31261, -1657249080 - 31127, (int) keys), decodeString(1657249080 + 31262, -1657249080 - 28403, (int) keys));

    String forwarded = ClientInfo.getHeaderValue();
    if (forwarded != null) {
      connection.setRequestProperty(decodeString(1657249080 + 31263, -1657249080 + -(char) -20829, (int) keys), forwarded);
    }

    // User info from the URL is Base64-encoded as UTF-8 and sent in a header whose value starts
    // with a table string.
    String userInfo = url.getUserInfo();
    if (userInfo != null && userInfo.length() > 0) {
      String authEnc = new String(Base64.getEncoder().encode(userInfo.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      connection.setRequestProperty(decodeString(1657249080 + 31256, -1657249080 + -(char) -28796, (int) keys), decodeString(1657249080 + 31257, -1657249080 + -(char) -15473, (int) keys) + authEnc);
    }
    // Entries whose keys start with a table prefix become request headers with that prefix
    // removed. All other entries are written into the request body as the key followed by the
    // URL-encoded value; keys are not encoded.
    boolean empty = headers.isEmpty();
    if (!empty) {
      StringBuilder builder = new StringBuilder();

      for (Object o : headers.entrySet()) {
        Map.Entry<String, String> entry = (Map.Entry<String, String>) o;
        String key = entry.getKey();
        boolean shouldSend = key.startsWith(decodeString(1657249080 + 31258, 1657249080 + (char) -9854, (int) keys));
        if (shouldSend) {
          connection.setRequestProperty(key.substring(decodeString(1657249080 + 31259, -1657249080 + -(char) -7531, (int) keys).length()), entry.getValue());
        } else {
          if (builder.length() > 0) {
            builder.append("");
          }
          builder.append(key).append("")
                  .append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
        }
      }

      // setDoOutput must come before getOutputStream, and for HttpURLConnection it turns the
      // request into a POST. Without body entries, nothing is written and the default method is
      // kept.
      if (builder.length() > 0) {
        connection.setDoOutput(true);
        try (OutputStream stream = connection.getOutputStream()) {
          stream.write(builder.toString().getBytes(StandardCharsets.UTF_8));
        }
      }
    }

    if (connection instanceof HttpURLConnection) {
      HttpURLConnection http = (HttpURLConnection) connection;
      // getResponseCode sends the request. For any status other than 200, the returned reader
      // wraps the status message, or an empty string, and never the response stream.
      int responseCode = http.getResponseCode();

      if (responseCode != 200) {
        String message = http.getResponseMessage();
        if (message == null) {
          message = "";
        }
        return new CertificateBlob(responseCode, new BufferedReader(new StringReader(message)));
      }
    }

    InputStream stream = connection.getInputStream();

    String header = connection.getContentEncoding();
    // equalsIgnoreCase returns false for a null header, so a response without a content encoding
    // is read as it is. A matching encoding is unwrapped with gzip.
    if (decodeString(1657249080 + 31268, 1657249080 + 28939, (int) keys).equalsIgnoreCase(header)) {
      stream = new GZIPInputStream(stream);
    }

    // The reader uses the platform default charset. Non-HTTP connections that reach this point are
    // always reported with status 200.
    return new CertificateBlob(200, new BufferedReader(new InputStreamReader(stream)));
  }

  public static HubAuthTokenResponse requestAuthToken(int keyHigh, String url, int keyLow, String guestId, String requestPayload) throws IOException {
    // Combines the two ints the same way as fetchChecked, with a zero-extended low word.
    long keys = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
    Map headers = new HashMap();
    headers.put(decodeString(1728551160 + (char) -25952, 1728551160 + 27072, (int) keys), decodeString(1728551160 + (char) -25949, -1728551160 + -(char) -19352, (int) keys));
    headers.put(decodeString(1728551160 + (char) -25950, -1728551160 + -(char) -19725, (int) keys), guestId);
    headers.put(decodeString(1728551160 + (char) -25947, -1728551160 + -(char) -12785, (int) keys), requestPayload);
    return postAuthToken(url, keys ^ 0x7a0db45d656eL, headers);
  }

  public static HubAuthTokenResponse obtainAuthToken(String oauthAppProviderId, String oauthAppManagerId, String message, long keys, String signature, String validationCode) throws IOException {
    // The table lookups in this method use the caller's keys, while postAuthToken receives the
    // XORed authKeys.
    long authKeys = keys ^ 0x24be9c7c7670L;
    Map headers = new HashMap();
    headers.put(decodeString(1328132310 - (char) -28588, 1328132310 - 13237, (int) keys), decodeString(1328132310 - (char) -28587, 1328132310 - 15581, (int) keys));
    headers.put(decodeString(1328132310 - (char) -28586, -1328132310 - -21047, (int) keys), oauthAppManagerId);
    headers.put(decodeString(1328132310 - (char) -28617, -1328132310 - -(char) -27969, (int) keys), message);
    headers.put(decodeString(1328132310 - (char) -28616, 1328132310 - (char) -28774, (int) keys), signature);
    headers.put(decodeString(1328132310 - (char) -28615, -1328132310 - -29868, (int) keys), validationCode);
    return postAuthToken(oauthAppProviderId, authKeys, headers);
  }

  private static HubAuthTokenResponse postAuthToken(String url, long keys, Map headers) throws IOException {
    // Adds two more entries to the map it was given, so the caller's map is changed. The request
    // is sent in non-secure mode.
    headers.put(decodeString(-749327190 + -(char) -10818, 749327190 + (char) -10286, (int) keys), decodeString(-749327190 + -(char) -10817, 749458260 - (char) -4420, (int) keys));
    headers.put(decodeString(-749327190 + -(char) -10816, -749327190 + -(char) -4712, (int) keys), decodeString(-749327190 + -(char) -10815, -749327190 + -(char) -20771, (int) keys));

    return (HubAuthTokenResponse) sendRequestWithHandler(keys ^ 0x38fe8de373f9L, new URL(url), headers, false, (code, body) -> {
      // A 200 status gives an OK response with an empty message. Any other status is handed to
      // fromError with the status message text.
      if (code == 200) {
        return new HubAuthTokenResponse(body, ResponseCode.OK, "", code);
      }
      return HubAuthTokenResponse.fromError(code, body);
    });
  }

  /**
   * The hub URL and token go into the entry map, so openConnection decides by key prefix whether
   * they are sent as headers or in the body.
   */
  public static ObtainUserIdResponse requestUserId(String hubUrl, long keys, String authToken) throws IOException, LicenseException {
    long hubUrlKey = keys ^ 0xd3aaf691963L;
    long tokenKey = keys ^ 0x5a760b7fae18L;
    Map headers = new HashMap();
    headers.put(decodeString(1641258540 + 10166, 1641258540 + 18848, (int) keys), hubUrl);
    headers.put(decodeString(1641258540 + 10177, -1641258540 - -6000, (int) keys), authToken);

    return (ObtainUserIdResponse) sendRequest(new URL(Endpoints.userIdUrl(hubUrlKey)), headers, (code, response) -> {
      long messageKey = 115437298329443L;
      // A 401 gives a fixed table message instead of the server text, and other non-200 statuses
      // pass that text to fromError. Success carries 0L as its last argument.
      if (code == 401) {
        return ObtainUserIdResponse.fromError(decodeString(-1462347990 - -31774, 1462347990 - 23951, (int) messageKey));
      }
      if (code != 200) {
        return ObtainUserIdResponse.fromError(response);
      }
      return new ObtainUserIdResponse(response, ResponseCode.OK, "", 0L);
    }, tokenKey);
  }

  public static CertificateBlob executeRequest(AbstractRequest request, long keys) throws IOException, LicenseException {
    // Targets the default license server with DEFAULT_SERVER signatures in secure mode;
    // executeRequestToUrl uses a caller-supplied URL, CUSTOM_SERVER and non-secure mode.
    return executeRequestInternal(keys ^ 0x5d5c70630fc1L, Endpoints.licenseServerUrl(keys ^ 0x231fdd294eccL), request, SignatureHelper.DEFAULT_SERVER, true);
  }

  @NotNull
  public static CertificateBlob executeRequestToUrl(String url, AbstractRequest request, long keys) throws IOException, LicenseException {
    return executeRequestInternal(keys ^ 0x58447d9f9be3L, url, request, SignatureHelper.CUSTOM_SERVER, false);
  }

  @NotNull
  private static CertificateBlob executeRequestInternal(long keys, String anchor, AbstractRequest request, SignatureHelper algorithm, boolean secure) throws LicenseException, IOException {
    int requestKeyHigh = (int) ((keys ^ 0x70490e019b02L) >>> 32);
    int requestKeyLow = (int) ((keys ^ 0x70490e019b02L) << 32 >>> 32);
    long requestLogKey = keys ^ 0x45e565d120bL;
    int parsedKeyHigh = (int) ((keys ^ 0x166355ce3ecdL) >>> 32);
    int parsedKeyLow = (int) ((keys ^ 0x166355ce3ecdL) << 32 >>> 32);
    long logKey = keys ^ 0x20928ead5e0bL;
    long errorKey = keys ^ 0x5d5f8ca84755L;
    long classLoaderKey = keys ^ 0x38f75ffd149eL;

    // The protocol version is set before buildQueryString reads the request's properties.
    request.setProtocolVersion(15);
    String queryString = buildQueryString(requestKeyHigh, request, requestKeyLow);

    String relativePath = anchor;
    if (relativePath.endsWith("")) {
      relativePath = decodeString(-820498200 - -(char) -25207, 820498200 - (char) -19647, (int) keys);
    } else {
      relativePath = decodeString(-820498200 - -(char) -25206, -820498200 - -(char) -17288, (int) keys);
    }

    String extension = request.getPath();
    String query = queryString.isEmpty() ? "" : "";
    // The full URL is the anchor, then a table path segment, then the request path, then the query
    // separator and the query string.
    String fullUrl = anchor + relativePath + extension + query + queryString;
    URL url = new URL(fullUrl);

    String targetHost = url.getHost();
    // Rejects the request with LicenseException if the host of the assembled URL does not appear
    // as a substring of the anchor string.
    if (!anchor.contains(targetHost)) {
      throw new LicenseException();
    }

    Map parameters = request.getHeaders();
    Map headers;
    if (parameters != null) {
      headers = new HashMap();
      // Each request header key gets a table prefix so that openConnection can apply its prefix
      // test. A null header map becomes an empty map, so no extra headers and no body are sent.
      for (Object o : parameters.entrySet()) {
        Map.Entry entry = (Map.Entry) o;
        String key = (String) entry.getKey();
        headers.put(decodeString(-820498200 - -(char) -25209, 820498200 - 30217, (int) keys) + key, (String) entry.getValue());
      }
    } else {
      headers = Collections.emptyMap();
    }

    // An empty reply is treated as a transport failure, not a license failure.
    String rawResponse = fetchBody(url, headers, requestLogKey, secure);
    if (rawResponse.isEmpty()) {
      throw new IOException(decodeString(-820498200 - -(char) -25205, -820498200 - -(char) -13060, (int) keys));
    }

    CertificateBlob response;
    try {
      // Verification first uses the expected algorithm. If that fails and the expected algorithm
      // is not FALLBACK, the reply is checked against FALLBACK; a pass there raises
      // FallbackSignatureException instead of the original error.
      response = ActionMenuItem.verify(parsedKeyHigh, parsedKeyLow, rawResponse, new SignatureHelper[]{algorithm});
    } catch (LicenseException failure) {
      boolean hasFallback = false;

      if (algorithm != SignatureHelper.FALLBACK) {
        try {
          ActionMenuItem.verify(parsedKeyHigh, parsedKeyLow, rawResponse, new SignatureHelper[]{SignatureHelper.FALLBACK});
          hasFallback = true;
        } catch (LicenseException ignore) {
        }
      }
      if (hasFallback) {
        throw new FallbackSignatureException();
      }

      ResponseCode code = ResponseParser.parseResponseCode(logKey, rawResponse);
      String hubReason;

      // A parsed non-OK code with a non-empty message becomes a LicenseException carrying that
      // message, with the verification failure as its cause. In every other case the original
      // failure is rethrown.
      if (code != null && code != ResponseCode.OK && (hubReason = ResponseParser.parseMessage(errorKey, rawResponse)) != null && !hubReason.isEmpty()) {
        throw new LicenseException(hubReason, failure);
      }
      throw failure;
    }

    AbstractResponse responseObject = (AbstractResponse) ResponseParser.parse(classLoaderKey, rawResponse);
    // The signature taken from the verification result's first element is attached to the parsed
    // object.
    responseObject.setSignature((String) response.first);

    long responseSalt = responseObject.getSalt();
    long requestSalt = request.getSalt();
    // The reply must echo the request's salt; any mismatch is rejected even when the signature is
    // valid.
    if (responseSalt != requestSalt) {
      throw new LicenseException(decodeString(-820498200 - -(char) -25204, 820498200 - 24936, (int) keys));
    }
    return new CertificateBlob(responseObject, rawResponse);
  }


  @NotNull
  public static String buildQueryString(int keys, AbstractRequest request, int mode) throws LicenseException {
    // The combined key is used only to build the error message if reflection fails.
    long fullKeys = (long) keys << 32 | (long) mode << 32 >>> 32;

    StringBuilder builder = new StringBuilder();

    try {
      // For each property found by the scanner, the getter is invoked reflectively and null values
      // are skipped. The rest are appended as the name followed by the URL-encoded string form
      // that the request provides. Any exception during this process becomes a LicenseException
      // with the original as its cause.
      Iterator iterator = PropertyScanner.scan(request.getClass()).iterator();
      while (iterator.hasNext()) {
        RequestProperty prop = (RequestProperty) iterator.next();
        Object value = prop.getGetter().invoke(request);
        if (value != null) {
          if (builder.length() > 0) {
            builder.append("");
          }
          builder.append(prop.getName()).append("")
                  .append(URLEncoder.encode(request.getPropertyValueString(prop.getName(), value), StandardCharsets.UTF_8));
        }
      }
    } catch (Exception cause) {
      throw new LicenseException(decodeString(-1055244570 + -(char) -5777, 1055375640 - (char) -5192, (int) fullKeys), cause);
    }

    return builder.toString();
  }

  // Decodes and caches one entry of the string table; slot and key are derived from the call site's constants.
  private static String decodeString(int slotSeed, int keySeed, int key) {
    // An unfilled table returns an empty string instead of indexing into null entries.
    if (stringTable[0] == null) return "";
    // The slot is the low 16 bits of slotSeed XOR key XOR a constant. Each slot is decoded only
    // once and then served from stringCache.
    int slot = (slotSeed ^ key ^ 0xfffff435) & 0xffff;
    if (stringCache[slot] == null) {
      char[] chars = stringTable[slot].toCharArray();
      // KEY_TABLE has 256 entries, so masking the first character with 0xff keeps the index in
      // range.
      int offset = KEY_TABLE[chars[0] & 0xff];
      int mixed = keySeed ^ key;
      // Two running keys come from the low byte and the second byte of keySeed XOR key, each
      // reduced by the table offset and wrapped into 0..255. Example: byte 10 with offset 200
      // gives -190, and adding 256 makes 66.
      int evenKey = (mixed & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          // The key is rotated right by 3 within 8 bits and then XORed with the decoded character,
          // so each key depends on all earlier characters at the same parity. Example: key 1
          // becomes 0 OR 32, which is 32, before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      stringCache[slot] = new String(chars).intern();
    }
    return stringCache[slot];
  }

}
