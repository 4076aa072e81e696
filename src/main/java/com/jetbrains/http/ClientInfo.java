package com.jetbrains.http;

import org.jetbrains.annotations.Nullable;

final class ClientInfo {
  static final String HEADER_PROPERTY = "ls.client.info";

  private ClientInfo() {
  }

  @Nullable
  static String getHeaderValue() {
    return System.getProperty(HEADER_PROPERTY);
  }
}
