// Stand-in for the account hub (a sign-in service): hands out tokens and answers the user id for a token it handed out.
package com.app.stubs.hub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountHubStandIn {
  public static final String PORT_PROPERTY = "ls.hub.port";

  private final HttpServer server;
  private final Map<String, String> userIds = new ConcurrentHashMap<>();

  private AccountHubStandIn(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/token", this::token);
    server.createContext("/userId", this::userId);
    server.start();
  }

  public static AccountHubStandIn start(int port) throws IOException {
    return new AccountHubStandIn(port);
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) throws IOException {
    AccountHubStandIn standIn = start(Integer.getInteger(PORT_PROPERTY, 8112));
    System.out.println("account hub stand-in on http://127.0.0.1:" + standIn.getPort() + "/ (token, userId)");
  }

  private void token(HttpExchange exchange) throws IOException {
    String token = UUID.randomUUID().toString();
    userIds.put(token, "user-" + (userIds.size() + 1));
    answer(exchange, 200, token);
  }

  private void userId(HttpExchange exchange) throws IOException {
    for (List<String> values : exchange.getRequestHeaders().values()) {
      for (String value : values) {
        String userId = userIds.get(value);
        if (userId != null) {
          answer(exchange, 200, userId);
          return;
        }
      }
    }
    answer(exchange, 401, "unknown token");
  }

  private static void answer(HttpExchange exchange, int status, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream stream = exchange.getResponseBody()) {
      stream.write(bytes);
    }
  }
}
