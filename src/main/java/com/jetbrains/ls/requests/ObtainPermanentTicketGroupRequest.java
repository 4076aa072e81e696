/*
 * Request objects for obtaining a permanent ticket group, identified by an email, an activation
 * code and a set of product selectors. Each selector is a family id, version, build date and
 * edition, and it round-trips through a "{id|version|buildDate|edition}" text form. The
 * constructor passes the comma-joined family ids to the superclass. The selectors are kept as a
 * collection here and exposed as a comma-separated string through the property getter and setter.
 */
package com.jetbrains.ls.requests;

import com.jetbrains.ls.responses.ObtainPermanentTicketGroupResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.StringTokenizer;

import org.jetbrains.annotations.NotNull;

public class ObtainPermanentTicketGroupRequest extends AbstractObtainTicketRequest<ObtainPermanentTicketGroupResponse> {
  public static final String ACTION_NAME = "obtainPermanentTicketGroup.action";
  private String email;
  private String activationCode;

  /**
   * Null means no selectors; it is never set to an empty collection, because the setter turns an
   * empty parse result into null.
   */
  private Collection<ProductSelector> productSelectors;

  /**
   * Leaves every field at its default, so the selectors stay null until setProductSelectors is
   * called.
   */
  public ObtainPermanentTicketGroupRequest() { }

  public ObtainPermanentTicketGroupRequest(
    long salt,
    Collection<ProductSelector> productSelectors,
    String machineId,
    String hostName,
    String userName,
    String email,
    String activationCode)
  {
    // Family ids are joined before any field is assigned. An empty collection gives null here, and
    // two selectors with family ids A and B give "A,B".
    super(salt, getProductFamilyIds(productSelectors), machineId, hostName, userName, 0, 0, false);
    this.email = email;
    this.activationCode = activationCode;
    this.productSelectors = productSelectors;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getActivationCode() {
    return activationCode;
  }

  public void setActivationCode(String activationCode) {
    this.activationCode = activationCode;
  }

  /**
   * Joins each selector's toString form with commas, e.g. "{P|3|7|null},{Q|1|2|X}". This is the
   * text that setProductSelectors parses back.
   */
  public String getProductSelectors() {
    if (productSelectors == null) return null;
    StringBuilder sb = new StringBuilder();
    for (ProductSelector productSelector : productSelectors) {
      if (sb.length() > 0) sb.append(",");
      sb.append(productSelector.toString());
    }
    return sb.toString();
  }

  /**
   * Splits on commas, trims each token and keeps only the tokens that fromString accepts, so
   * malformed entries are silently dropped.
   */
  public void setProductSelectors(String str) {
    List<ProductSelector> selectors = new ArrayList<ProductSelector>();
    if (str != null) {
      StringTokenizer tk = new StringTokenizer(str, ",");
      while (tk.hasMoreTokens()) {
        String ss = tk.nextToken().trim();
        ProductSelector ps = ProductSelector.fromString(ss, 0);
        if (ps != null) selectors.add(ps);
      }
    }
    productSelectors = selectors.isEmpty() ? null : selectors;
  }

  /**
   * Gives callers a non-null collection even when no selectors were set or parsed.
   */
  @NotNull
  public Collection<ProductSelector> getAllProductSelectors() {
    return productSelectors != null ? productSelectors : Collections.<ProductSelector>emptyList();
  }

  @Override
  public String getActionName() {
    return ACTION_NAME;
  }

  private static String getProductFamilyIds(Collection<ProductSelector> productSelectors) {
    if (productSelectors.isEmpty()) return null;
    StringBuilder sb = new StringBuilder();
    for (ProductSelector productSelector : productSelectors) {
      if (sb.length() > 0) sb.append(",");
      sb.append(productSelector.getProductFamilyId());
    }
    return sb.toString();
  }

  public static final class ProductSelector {
    public final String productFamilyId;
    public final int version;
    public final int buildDate;
    public final String edition;

    public ProductSelector(String productFamilyId, int version, int buildDate, String edition) {
      this.productFamilyId = productFamilyId;
      this.version = version;
      this.buildDate = buildDate;
      // Null, empty and "null" in any case all normalize to a null edition, so a toString of
      // "{P|3|7|null}" parses back to the same null edition.
      this.edition = edition == null || edition.length() == 0 || "null".equalsIgnoreCase(edition) ? null : edition;
    }

    public String getProductFamilyId() {
      return productFamilyId;
    }

    public int getVersion() {
      return version;
    }

    public int getBuildDate() {
      return buildDate;
    }

    public String getEdition() {
      return edition;
    }

    @Override
    public String toString() {
      return "{" + productFamilyId + "|" + version + "|" + buildDate + "|" + edition + "}";
    }

    /**
     * Returns null unless the text at start is '{' followed by three '|' and then '}'. Each field
     * is trimmed and anything after '}' is ignored. "{P | 3 | 7 | }" yields id P, version 3, build
     * date 7 and a null edition, while a non-numeric version or build date yields null.
     */
    public static ProductSelector fromString(String str, int start) {
      if (start >= str.length() || str.charAt(start) != '{') return null;
      int idx0 = start + 1;
      int idx = str.indexOf('|', idx0);
      if (idx < 0) return null;
      String p = str.substring(idx0, idx).trim();

      idx0 = idx + 1;
      idx = str.indexOf('|', idx0);
      if (idx < 0) return null;
      String v = str.substring(idx0, idx).trim();

      idx0 = idx + 1;
      idx = str.indexOf('|', idx0);
      if (idx < 0) return null;
      String bd = str.substring(idx0, idx).trim();

      idx0 = idx + 1;
      idx = str.indexOf('}', idx0);
      if (idx < 0) return null;
      String ed = str.substring(idx0, idx).trim();

      try {
        return new ProductSelector(p, Integer.parseInt(v), Integer.parseInt(bd), ed);
      } catch (NumberFormatException err) {
        return null;
      }
    }
  }
}
