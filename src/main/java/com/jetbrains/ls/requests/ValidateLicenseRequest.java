/*
 * Request object for validating a license identified by a user id, an asset id and a license hash.
 * It also carries the edition, version and build date on top of the base request fields. It is a
 * plain holder: the constructor fills every field, and the setters allow filling an instance
 * created with no arguments.
 */
package com.jetbrains.ls.requests;

import com.jetbrains.ls.responses.ValidateLicenseResponse;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ValidateLicenseRequest  extends AbstractRequest<ValidateLicenseResponse> {
  public static final String ACTION_NAME = "validateLicense.action";
  private String userId;
  private String assetId;
  private String licenseHash;
  private int version;
  /**
   * Defaults to 0 when the no-argument constructor is used and no value is set later.
   */
  private long buildDate = 0;
  /**
   * The only string field the constructor marks as nullable, so consumers must allow a missing
   * edition.
   */
  private String edition;

  /**
   * Leaves every field at its default. The values then arrive only through the setters.
   */
  public ValidateLicenseRequest() { }

  public ValidateLicenseRequest(long salt,
                                @NotNull String userId,
                                @NotNull String assetId,
                                @NotNull String licenseHash,
                                @NotNull String machineId,
                                @NotNull String hostName,
                                @NotNull String userName,
                                @NotNull String productCode,
                                @Nullable String edition,
                                int version,
                                long buildDate) {
    // Product code, machine id, host name and user name go to the superclass. The remaining values
    // are stored here.
    super(salt, productCode, machineId, hostName, userName);
    this.userId = userId;
    this.assetId = assetId;
    this.licenseHash = licenseHash;
    this.edition = edition;
    this.version = version;
    this.buildDate = buildDate;
  }

  @Override
  public String getActionName() {
    return ACTION_NAME;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getAssetId() {
    return assetId;
  }

  public void setAssetId(String assetId) {
    this.assetId = assetId;
  }

  public String getLicenseHash() {
    return licenseHash;
  }

  public void setLicenseHash(String licenseHash) {
    this.licenseHash = licenseHash;
  }

  public long getBuildDate() {
    return buildDate;
  }

  public void setBuildDate(long buildDate) {
    this.buildDate = buildDate;
  }

  public int getVersion() {
    return version;
  }

  public void setVersion(int version) {
    this.version = version;
  }

  public String getEdition() {
    return edition;
  }

  public void setEdition(String edition) {
    this.edition = edition;
  }
}
