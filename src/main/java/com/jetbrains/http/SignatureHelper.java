package com.jetbrains.http;

import java.security.PublicKey;
import java.util.Collection;
import java.util.Collections;

public enum SignatureHelper {
  DEFAULT_SERVER,
  CUSTOM_SERVER,
  FALLBACK;

  /** Each set's trusted server keys are hidden data that this tree does not carry. */
  private final Collection<PublicKey> trustedKeys = Collections.emptySet();

  boolean trusts(PublicKey key) {
    return trustedKeys.contains(key);
  }
}
