package com.jetbrains.http;

import org.jetbrains.annotations.NotNull;

/** Server addresses; the code's own are hidden data, so settings point the client at this machine. */
public final class Endpoints {
  public static final String LICENSE_SERVER_PROPERTY = "ls.server.url";
  public static final String HUB_PROPERTY = "ls.hub.url";

  private Endpoints() {
  }

  @NotNull
  static String licenseServerUrl(long keys) {
    return System.getProperty(LICENSE_SERVER_PROPERTY, "http://127.0.0.1:8111/");
  }

  @NotNull
  static String userIdUrl(long keys) {
    return System.getProperty(HUB_PROPERTY, "http://127.0.0.1:8112/") + "userId";
  }
}
