/*
 * Request object for validating a license key. It carries the key, its hash, the edition, version
 * and build date along with the base request fields. When the key is turned into a property value
 * string, its line breaks are flattened.
 */
package com.jetbrains.ls.requests;

import com.jetbrains.ls.responses.ValidateKeyResponse;

public class ValidateKeyRequest extends AbstractRequest<ValidateKeyResponse> {
  public static final String ACTION_NAME = "validateKey.action";
  private String licenseKey;
  private String licenseHash;
  private String edition;
  private int version;
  /**
   * Stays 0 unless set by the constructor or the setter.
   */
  private long buildDate = 0;

  public ValidateKeyRequest() { }

  public ValidateKeyRequest(long salt, String productCode, String machineId, String hostName, String userName, String licenseKey, String licenseHash, String edition, int version, long buildDate) {
    super(salt, productCode, machineId, hostName, userName);
    this.licenseKey = licenseKey;
    this.licenseHash = licenseHash;
    this.edition = edition;
    this.version = version;
    this.buildDate = buildDate;
  }

  @Override
  public String getActionName() {
    return ACTION_NAME;
  }

  public String getLicenseKey() {
    return licenseKey;
  }

  public void setLicenseKey(String licenseKey) {
    this.licenseKey = licenseKey;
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

  @Override
  public String getPropertyValueString(String propertyName, Object value) {
    String val = super.getPropertyValueString(propertyName, value);

    // Applies only to the property named exactly "licenseKey": each newline becomes an underscore,
    // so "AB\nCD" becomes "AB_CD" and the key stays on one line. Other properties pass through
    // unchanged.
    return propertyName.equals("licenseKey") ? val.replace('\n', '_') : val;
  }
}
