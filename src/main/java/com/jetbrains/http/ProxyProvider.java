package com.jetbrains.http;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URISyntaxException;
import java.net.URL;

import org.jetbrains.annotations.Nullable;

final class ProxyProvider {
  private ProxyProvider() {
  }

  @Nullable
  static Proxy findProxy(URL url) throws IOException {
    ProxySelector selector = ProxySelector.getDefault();
    if (selector == null) return null;
    try {
      for (Proxy proxy : selector.select(url.toURI())) {
        if (proxy.type() != Proxy.Type.DIRECT) return proxy;
      }
      return null;
    } catch (URISyntaxException e) {
      throw new IOException(e);
    }
  }
}
