/*
 * Request object for obtaining a trial, adding a user id, edition, version, build date and chosen
 * options to the base request fields. The options are held as a list but exposed as one
 * comma-separated string. Singular aliases map a "checkedOption" property onto the same list.
 */
package com.jetbrains.ls.requests;

import com.jetbrains.ls.responses.ObtainTrialResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ObtainTrialRequest extends AbstractRequest<ObtainTrialResponse> {
  public static final String ACTION_NAME = "obtainTrial.action";
  /**
   * Option names a caller may put into the checked options list.
   */
  public static final String TIPS_OPTION = "ide.tips";
  public static final String PRODUCT_NEWS_OPTION = "ide.news";
  
  private String userId;
  private long buildDate = 0;
  private int version;
  private String edition;
  /**
   * Starts as an empty list, so getCheckedOptions returns an empty string rather than failing when
   * no options were given.
   */
  private List<String> checkedOptions = Collections.emptyList();

  /**
   * Leaves all fields at their defaults, so the values arrive only through the setters.
   */
  public ObtainTrialRequest() { }

  public ObtainTrialRequest(long salt,
                            @NotNull String userId,
                            @NotNull String machineId,
                            @NotNull String hostName,
                            @NotNull String userName,
                            @NotNull String productCode,
                            @Nullable String edition,
                            int version,
                            long buildDate,
                            @NotNull List<String> checkedOptions) {
    super(salt, productCode, machineId, hostName, userName);
    this.userId = userId;
    this.buildDate = buildDate;
    this.version = version;
    this.edition = edition;
    this.checkedOptions = checkedOptions;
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
  
  public String getCheckedOptions() {
    // Joins with commas, e.g. [ide.tips, ide.news] gives "ide.tips,ide.news".
    return String.join(",", checkedOptions);
  }

  public void setCheckedOptions(String checkedOptions) {
    // Null resets to an empty list. Otherwise the string is split on commas into a fixed-size list
    // backed by the split result.
    this.checkedOptions = checkedOptions != null  ? Arrays.asList(checkedOptions.split(",")) : Collections.emptyList();
  }

  /**
   * Singular alias of {@link #getCheckedOptions()}.
   */
  public String getCheckedOption() {
    return getCheckedOptions();
  }

  /**
   * Singular alias of {@link #setCheckedOptions(String)}.
   */
  public void setCheckedOption(String checkedOption) {
    setCheckedOptions(checkedOption);
  }
}
