package com.B.H.B;

import com.app.ide.core.Product;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.jetbrains.http.Endpoints;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The licence site's addresses (the code's own are hidden: each is the base the licence-server setting points at
 * this machine) and the host's build.
 */
public final class Checks {
  private static final Checks INSTANCE = new Checks();

  @NotNull
  public static Checks getInstance() {
    return INSTANCE;
  }

  @NotNull
  public Urls getUrls() {
    return new Urls(System.getProperty(Endpoints.LICENSE_SERVER_PROPERTY, "http://127.0.0.1:8111/"));
  }

  @NotNull
  public BuildInfo getBuildInfo() {
    return new BuildInfo();
  }

  public static final class Urls {
    private final String base;

    Urls(String base) {
      this.base = base;
    }

    @NotNull
    public String getTrialUrl(@Nullable Product product, boolean fromIde) {
      return base;
    }

    @NotNull
    public LicenseUrls getLicenseUrls() {
      return new LicenseUrls(base);
    }
  }

  public static final class LicenseUrls {
    private final String base;

    LicenseUrls(String base) {
      this.base = base;
    }

    @Nullable
    public String buildUrl(@Nullable String productCode, String buildNumber, long key, @Nullable String husk) {
      return productCode == null ? null : base;
    }
  }

  public static final class BuildInfo {
    public int getBuildNumber() {
      String digits = ApplicationInfoImpl.getShadowInstance().getVersionName().replaceAll("\\D", "");
      return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
  }
}
