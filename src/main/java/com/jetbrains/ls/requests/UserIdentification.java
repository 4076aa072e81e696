package com.jetbrains.ls.requests;

public class UserIdentification {
  private final String machineId;
  private final String hostName;
  private final String userName;

  public UserIdentification(String machineId, String hostName, String userName) {
    this.machineId = machineId;
    this.hostName = hostName;
    this.userName = userName;
  }

  public String getMachineId() {
    return machineId;
  }

  public String getHostName() {
    return hostName;
  }

  public String getUserName() {
    return userName;
  }
}
