package com.jetbrains.ls.responses;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractResponse {
  private ResponseCode responseCode;
  private String message;
  private long salt;
  private String signature;

  protected AbstractResponse() { }

  protected AbstractResponse(ResponseCode responseCode, String message, long salt) {
    this.responseCode = responseCode;
    this.message = message;
    this.salt = salt;
  }

  public ResponseCode getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(ResponseCode responseCode) {
    this.responseCode = responseCode;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public long getSalt() {
    return salt;
  }

  public void setSalt(long salt) {
    this.salt = salt;
  }

  @Nullable
  public String getSignature() {
    return signature;
  }

  public void setSignature(String signature) {
    this.signature = signature;
  }
}
