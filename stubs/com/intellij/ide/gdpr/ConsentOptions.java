// Stand-in for the IDE host's consent store; it holds the consents the host was given.
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions instance = new ConsentOptions();
  /**
   * Starts empty and lives only in memory, unlike the platform's store, which loads and saves the
   * user's choices.
   */
  private final List<Consent> consents = new ArrayList<>();

  public static ConsentOptions getInstance() {
    return instance;
  }

  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> "eap".equals(consent.getId());
  }

  public Pair<List<Consent>, Boolean> getConsents(Predicate<Consent> filter) {
    return new Pair<>(consents.stream().filter(filter).toList(), Boolean.FALSE);
  }

  public void setConsent(Consent consent, boolean accepted) {
    if (accepted) {
      consents.add(consent);
    }
    else {
      consents.remove(consent);
    }
  }
}
