package com.jetbrains.ls.responses;

import org.jetbrains.annotations.Nullable;

public class HubAuthTokenResponse extends AbstractResponse {
  private final String token;
  private final int status;

  public HubAuthTokenResponse(@Nullable String token, ResponseCode responseCode, String message, int status) {
    super(responseCode, message, 0L);
    this.token = token;
    this.status = status;
  }

  public static HubAuthTokenResponse fromError(int status, String message) {
    return new HubAuthTokenResponse(null, ResponseCode.ERROR, message, status);
  }

  @Nullable
  public String getToken() {
    return token;
  }

  public int getStatus() {
    return status;
  }
}
