package com.jetbrains.ls.responses;

import org.jetbrains.annotations.Nullable;

public class ObtainUserIdResponse extends AbstractResponse {
  private final String userId;

  public ObtainUserIdResponse(@Nullable String userId, ResponseCode responseCode, String message, long salt) {
    super(responseCode, message, salt);
    this.userId = userId;
  }

  public static ObtainUserIdResponse fromError(String message) {
    return new ObtainUserIdResponse(null, ResponseCode.ERROR, message, 0L);
  }

  @Nullable
  public String getUserId() {
    return userId;
  }
}
