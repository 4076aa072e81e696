package com.B.H.B;

import org.jetbrains.annotations.Nullable;

/**
 * A failed check whose message can be shown to the user.
 */
public class CheckException extends Exception {
  public CheckException(@Nullable String userMessage) {
    super(userMessage);
  }

  @Nullable
  public String getUserMessage() {
    return getMessage();
  }
}
