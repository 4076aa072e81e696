/*
 * Runs a local licence server for each test and checks HubHttpClient's query building, the parsing
 * and signature check of the server's reply to a key validation request, and the error raised when
 * executeRequest sends one.
 */
package com.jetbrains.http;

import com.app.stubs.ls.LicenseServerStandIn;
import com.jetbrains.ls.requests.ValidateKeyRequest;
import com.jetbrains.ls.responses.ResponseCode;
import com.jetbrains.ls.responses.ValidateKeyResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HubHttpClientTest {
  private LicenseServerStandIn server;
  private String base;

  @BeforeEach
  void start() throws Exception {
    server = LicenseServerStandIn.start(0);
    base = "http://127.0.0.1:" + server.getPort() + "/";
    // The endpoint property points the client at this server; it is cleared after each test.
    System.setProperty(Endpoints.LICENSE_SERVER_PROPERTY, base);
  }

  @AfterEach
  void stop() {
    server.stop();
    System.clearProperty(Endpoints.LICENSE_SERVER_PROPERTY);
  }

  /**
   * Only the salt varies per test, so its value can be traced in the server's reply.
   */
  private static ValidateKeyRequest request(long salt) {
    return new ValidateKeyRequest(salt, "PC", "m1", "h1", "u1", "AB\nCD", "hash", "ed", 3, 20L);
  }

  /**
   * Properties appear sorted by name, buildDate first and version last, and the newline in the key
   * AB\nCD is flattened to an underscore, AB_CD.
   */
  @Test
  void queryStringJoinsTheBeanPropertiesInNameOrderAndFlattensTheKey() throws Exception {
    // The separators are emptied literals of the first commit, so names and values run together.
    assertEquals("buildDate20editionedhostNameh1licenseHashhashlicenseKeyAB_CDmachineIdm1productCodePCprotocolVersion0salt7userNameu1version3",
                 HubHttpClient.buildQueryString(0, request(7L), 0));
  }

  @Test
  void refusalForTheRequestsFieldsComesBackThroughTheParser() throws Exception {
    ValidateKeyRequest request = request(42L);
    String raw;
    // The request's own path and query string are fetched directly with URL, without going through
    // executeRequest.
    try (InputStream stream = new URL(base + request.getPath() + HubHttpClient.buildQueryString(0, request, 0)).openStream()) {
      raw = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
    }
    // The reply's signer is not among SignatureHelper's values, so verify refuses it with the
    // message untrusted signer.
    LicenseException untrusted = assertThrows(LicenseException.class,
      () -> ActionMenuItem.verify(0, 0, raw, SignatureHelper.values()));
    assertEquals("untrusted signer", untrusted.getMessage());
    // Editing the salt 42 to 43 in the raw reply also fails verification.
    assertThrows(LicenseException.class, () -> ActionMenuItem.verify(0, 0, raw.replace("42", "43"), SignatureHelper.values()));
    // The response code reads as ERROR without any signature check.
    assertEquals(ResponseCode.ERROR, ResponseParser.parseResponseCode(0, raw));
    ValidateKeyResponse response = (ValidateKeyResponse) ResponseParser.parse(0, raw);
    assertEquals(42L, response.getSalt());
    // The server echoes the flattened key in its message, showing the query arrived as it was
    // built.
    assertTrue(response.getMessage().contains("licenseKey=AB_CD"), response.getMessage());
  }

  // The client's first header has a hidden (empty) name: the JDK server answers 400 before the stand-in sees the request.
  @Test
  void emptyHiddenHeaderIsRefusedByTheHttpServerAsAnIOException() {
    IOException error = assertThrows(IOException.class, () -> HubHttpClient.executeRequest(request(1L), 0L));
    // The exception message is the HTTP status text of the 400 answer.
    assertEquals("Bad Request", error.getMessage());
  }
}
