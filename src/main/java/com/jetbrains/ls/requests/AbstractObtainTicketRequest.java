package com.jetbrains.ls.requests;

import com.jetbrains.ls.responses.AbstractResponse;

public abstract class AbstractObtainTicketRequest<R extends AbstractResponse> extends AbstractRequest<R> {
  private int version;
  private int buildDate;
  private boolean eap;

  protected AbstractObtainTicketRequest() { }

  protected AbstractObtainTicketRequest(long salt, String productCode, String machineId, String hostName, String userName,
                                        int version, int buildDate, boolean eap) {
    super(salt, productCode, machineId, hostName, userName);
    this.version = version;
    this.buildDate = buildDate;
    this.eap = eap;
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public int getBuildDate() {
    return buildDate;
  }

  public void setBuildDate(int buildDate) {
    this.buildDate = buildDate;
  }

  public boolean isEap() {
    return eap;
  }

  public void setEap(boolean eap) {
    this.eap = eap;
  }
}
