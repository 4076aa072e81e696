package com.jetbrains.ls.requests;

import com.jetbrains.ls.responses.AbstractResponse;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractRequest<R extends AbstractResponse> {
  private static final String[] guardValues = new String[0];
  private long salt;
  private String productCode;
  private String machineId;
  private String hostName;
  private String userName;
  private int protocolVersion;

  protected AbstractRequest() { }

  protected AbstractRequest(long salt, String productCode, String machineId, String hostName, String userName) {
    this.salt = salt;
    this.productCode = productCode;
    this.machineId = machineId;
    this.hostName = hostName;
    this.userName = userName;
  }

  protected AbstractRequest(long salt, String productCode, @NotNull UserIdentification userIdentification) {
    this(salt, productCode, userIdentification.getMachineId(), userIdentification.getHostName(), userIdentification.getUserName());
  }

  public abstract String getActionName();

  public String getPath() {
    return getActionName();
  }

  @Nullable
  public Map<String, String> getHeaders() {
    return null;
  }

  public String getPropertyValueString(String propertyName, Object value) {
    return String.valueOf(value);
  }

  public static String[] getGuardValues() {
    return guardValues;
  }

  public long getSalt() {
    return salt;
  }

  public void setSalt(long salt) {
    this.salt = salt;
  }

  public String getProductCode() {
    return productCode;
  }

  public void setProductCode(String productCode) {
    this.productCode = productCode;
  }

  public String getMachineId() {
    return machineId;
  }

  public void setMachineId(String machineId) {
    this.machineId = machineId;
  }

  public String getHostName() {
    return hostName;
  }

  public void setHostName(String hostName) {
    this.hostName = hostName;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public int getProtocolVersion() {
    return protocolVersion;
  }

  public void setProtocolVersion(int protocolVersion) {
    this.protocolVersion = protocolVersion;
  }
}
