// Stand-in for the licence server: rebuilds each request bean from what the client sends and always refuses.
package com.app.stubs.ls;

import com.jetbrains.http.PropertyScanner;
import com.jetbrains.http.RequestProperty;
import com.jetbrains.ls.requests.AbstractRequest;
import com.jetbrains.ls.requests.ObtainAgreementRequest;
import com.jetbrains.ls.requests.ObtainPermanentTicketGroupRequest;
import com.jetbrains.ls.requests.ObtainTrialRequest;
import com.jetbrains.ls.requests.ValidateKeyRequest;
import com.jetbrains.ls.requests.ValidateLicenseRequest;
import com.jetbrains.ls.responses.AbstractResponse;
import com.jetbrains.ls.responses.ResponseCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LicenseServerStandIn {
  public static final String PORT_PROPERTY = "ls.server.port";

  private static final List<Supplier<AbstractRequest<?>>> REQUESTS = List.of(ValidateKeyRequest::new, ValidateLicenseRequest::new,
    ObtainTrialRequest::new, ObtainAgreementRequest::new, ObtainPermanentTicketGroupRequest::new);

  private final HttpServer server;
  private final KeyPair keys;

  private LicenseServerStandIn(int port) throws IOException, GeneralSecurityException {
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048);
    keys = generator.generateKeyPair();
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public static LicenseServerStandIn start(int port) throws IOException, GeneralSecurityException {
    return new LicenseServerStandIn(port);
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws Exception {
    LicenseServerStandIn standIn = start(Integer.getInteger(PORT_PROPERTY, 8111));
    System.out.println("licence server stand-in on http://127.0.0.1:" + standIn.getPort() + "/ (always refuses)");
  }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getRawPath().substring(1);
    try {
      for (Supplier<AbstractRequest<?>> factory : REQUESTS) {
        AbstractRequest<?> request = factory.get();
        if (path.startsWith(request.getPath())) {
          Map<RequestProperty, Object> fields = split(path.substring(request.getPath().length()), PropertyScanner.scan(request.getClass()), 0);
          if (fields == null) {
            answer(exchange, 400, "unreadable request");
            return;
          }
          for (Map.Entry<RequestProperty, Object> field : fields.entrySet()) {
            field.getKey().set(request, field.getValue());
          }
          answer(exchange, 200, refusal(request, fields));
          return;
        }
      }
      answer(exchange, 404, "unknown action");
    } catch (Exception e) {
      answer(exchange, 500, String.valueOf(e));
    }
  }

  /** The client joins each property as name and URL-encoded value with no separator; splits that text back by the bean's names. */
  @Nullable
  private static Map<RequestProperty, Object> split(String rest, List<RequestProperty> properties, int from) {
    if (rest.isEmpty()) return new LinkedHashMap<>();
    for (int i = from; i < properties.size(); i++) {
      RequestProperty property = properties.get(i);
      if (!rest.startsWith(property.getName())) continue;
      for (int end = property.getName().length(); end <= rest.length(); end++) {
        if (end < rest.length() && !startsWithName(rest.substring(end), properties, i + 1)) continue;
        Object value;
        try {
          value = property.convert(URLDecoder.decode(rest.substring(property.getName().length(), end), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
          continue;
        }
        Map<RequestProperty, Object> tail = split(rest.substring(end), properties, i + 1);
        if (tail != null) {
          Map<RequestProperty, Object> fields = new LinkedHashMap<>();
          fields.put(property, value);
          fields.putAll(tail);
          return fields;
        }
      }
    }
    return null;
  }

  private static boolean startsWithName(String text, List<RequestProperty> properties, int from) {
    for (int i = from; i < properties.size(); i++) {
      if (text.startsWith(properties.get(i).getName())) return true;
    }
    return false;
  }

  @NotNull
  private String refusal(AbstractRequest<?> request, Map<RequestProperty, Object> fields) throws Exception {
    Class<?> type = (Class<?>) ((ParameterizedType) request.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    AbstractResponse response = type.asSubclass(AbstractResponse.class).getConstructor().newInstance();
    Map<String, Object> received = new LinkedHashMap<>();
    fields.forEach((property, value) -> received.put(property.getName(), value));
    response.setResponseCode(ResponseCode.ERROR);
    response.setMessage("Refused by the local licence server stand-in: " + request.getActionName() + " " + received);
    response.setSalt(request.getSalt());
    Element root = new Element(type.getSimpleName());
    for (RequestProperty property : PropertyScanner.scan(type)) {
      Object value = property.getGetter().invoke(response);
      if (value != null) root.addContent(new Element(property.getName()).setText(value.toString()));
    }
    String content = new XMLOutputter(Format.getCompactFormat()).outputString(root);
    Signature signature = Signature.getInstance("SHA256withRSA");
    signature.initSign(keys.getPrivate());
    signature.update(content.getBytes(StandardCharsets.UTF_8));
    Base64.Encoder base64 = Base64.getEncoder();
    return "<!-- " + base64.encodeToString(signature.sign()) + " " + base64.encodeToString(keys.getPublic().getEncoded()) + " -->\n" + content;
  }

  private static void answer(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream stream = exchange.getResponseBody()) {
      stream.write(bytes);
    }
  }
}
