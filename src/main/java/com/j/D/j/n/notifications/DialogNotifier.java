/*
 * Shows the product's license prompts and status through IntelliJ modal dialogs, and turns an
 * asset entry into display lines. The error and question methods run their dialog on the event
 * dispatch thread through invokeAndWaitIfNeeded and hand the button index back through a Ref;
 * button choices can open a purchase or license page from the ModalFlag owner in the browser.
 * Every visible text comes from Localizer.message with a key produced by decodeString.
 * decodeString reads the static strings table, which is filled in the static initializer before
 * any method runs, and keeps each finished key in the parallel cache array. buildDetailLines takes
 * one of two paths, depending on whether the entry is a LicenseInfo, and calls its list methods
 * reflectively.
 */
package com.j.D.j.n.notifications;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.norrivex.task.LicenseInfo;
import com.app.plugin.core.license.ReflectionUtil;
import com.norrivex.task.SignedEntryValidator;
import com.norrivex.task.Scoped;
import com.norrivex.task.Spanned;
import com.norrivex.task.StateSignal;
import com.norrivex.task.UrlEntry;
import com.app.plugin.core.ActionContext;
import com.app.plugin.core.CacheApi;
import com.app.plugin.core.Localizer;
import com.app.shared.model.AssetEntry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Shows Swing modal dialogs about the license state and may open a page
 * in the browser depending on the button the user picks.
 */
public class DialogNotifier implements CacheApi {
  /**
   * Supplies every URL the dialogs open. It is set once by the constructor, read by askOpenUrl,
   * askChoice, showLinkDialog and getUrl, and handed out by getOwner.
   */
  protected ModalFlag owner;
  public DialogNotifier(ModalFlag flag) { this.owner = flag; }

  /**
   * The ActionContext argument is not read. Both texts are fixed keys.
   */
  @Override public void showError(ActionContext type) {
    // invokeAndWaitIfNeeded runs the dialog directly when the caller is already on the event
    // dispatch thread; otherwise it blocks the caller until the user closes the dialog.
    EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
      // Its int value is the keyVar shared by both decodeString calls below, so the two keys in
      // this lambda only differ by their ikey argument.
      long seed = 65166358828570L;
      Messages.showMessageDialog(JOptionPane.getRootFrame(),
              Localizer.message(decodeString(-1180023210 - -(char) -16120, -1180023210 - -(char) -7766, (int) seed)),
              Localizer.message(decodeString(-1180023210 - -(char) -16119, -1180023210 - -(char) -246, (int) seed)),
              Messages.getErrorIcon());
    });
  }

  @Override
  public void showException(ActionContext flag, StateSignal t) {
    // Runs the dialog on the event dispatch thread and blocks the caller until it is dismissed, as
    // in showError.
    EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
      long seed = 84634302404892L;
      // Prefers the cause's message over the wrapper's own. With no cause, the StateSignal's
      // message is shown, which may be null.
      Throwable th = t.getCause();
      String message = th == null ? t.getMessage() : th.getMessage();
      // The message is passed as a parameter of the first localized key, so the key's pattern
      // decides where the text appears.
      Messages.showMessageDialog(JOptionPane.getRootFrame(),
              Localizer.message(decodeString(1971817080 - 542, -1971817080 - 18017, (int) seed), message),
              Localizer.message(decodeString(1971817080 - 541, -1971817080 - 10757, (int) seed)), Messages.getErrorIcon());
    });
  }

  /**
   * Returns one of two kinds of lists. Every exception, including InvocationTargetException
   * targets and checked ones, leaves through sneakyThrow without being wrapped.
   */
  @Override
  @SuppressWarnings("unchecked")
  public List<String> buildDetailLines(ActionContext context, AssetEntry policy) {
    try {
      long seed = 34434807100537L;
      List<String> lines = new ArrayList<String>();

      // Entries that are not a LicenseInfo get a single combined line built in a StringBuilder.
      // LicenseInfo entries go on to the multi-line path below.
      if (!(policy instanceof LicenseInfo)) {
        StringBuilder builder = new StringBuilder();
        // With a date, the status depends on isExpired, then isExpiringSoon. With no date, only a
        // perpetual entry gets text. An entry with neither adds nothing here.
        Date exp = policy.getExpirationDate();
        if (exp != null) {
          // The date goes through formatDate, which always uses the English long style, unlike the
          // NlsMessages formatting in the LicenseInfo path.
          String text = Localizer.message(decodeString(2054260110 + 8078, -2054260110 - 16610, (int) seed),
              formatDate(exp));
          // isExpired is checked first, so an entry that reports both expired and expiring soon
          // gets only the expired wording.
          if (policy.isExpired()) {
            builder.append(Localizer.message(decodeString(2054260110 + 8077, -2054260110 - 18298, (int) seed), text));
          } else {
            if (policy.isExpiringSoon()) {
              builder.append(Localizer.message(decodeString(2054260110 + 8076, -2054260110 - 10671, (int) seed), text));
            } else if (!(policy instanceof UrlEntry)) {
              builder.append(text);
            }
          }
        } else if (policy.isPerpetual()) {
          builder.append(Localizer.message(decodeString(2054260110 + 8075, 2054260110 + 5722, (int) seed)));
        }

        String licenseeName = policy.getLicenseeName();
        if ((licenseeName != null) && !licenseeName.isEmpty()) {
          // The separator is only placed between two parts. A licensee name on an empty builder
          // stands alone, so the line never starts with the separator.
          boolean separate = !builder.isEmpty();
          if (separate)
            builder.append(decodeString(2054260110 + 8074, -2054260110 - 24120, (int) seed));
          builder.append(licenseeName);
          if (separate && !licenseeName.endsWith(""))
            builder.append("");
        }

        // The list factory is resolved reflectively
        Object[] args = ReflectionUtil.packArgs(builder.toString());
        Method method = ReflectionUtil.findMethod(-853335946853233567L, seed);
        try {
          // The null receiver means the looked-up method is static. It receives the single
          // combined string and its return value is cast, unchecked, to the list that is returned.
          return (List<String>) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          // Unwraps the reflective wrapper so the caller sees the exception the target threw, not
          // InvocationTargetException.
          throw e.getTargetException();
        }
      }

      LicenseInfo facts = (LicenseInfo)policy;
      SignedEntryValidator expiryValidator = facts.getValidator();
      // Boolean.TRUE.equals treats a null or non-Boolean query result as not flagged, so only an
      // explicit TRUE adds the line below.
      boolean flagged = Boolean.TRUE.equals(expiryValidator.query(new Spanned(context.getProductCode(), facts.getLicenseId())));
      if (flagged) {
        Object[] flaggedArgs = ReflectionUtil.packArgs(
            Localizer.message(decodeString(2054260110 + 8081, -2054260110 - 11475, (int) seed)));
        Method addMethod = ReflectionUtil.findMethod(-848694459032985481L, seed);
        try {
          ((Boolean) addMethod.invoke(lines, flaggedArgs)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Date exp = policy.getExpirationDate();
      // A query result that is not a Date fails the cast with ClassCastException. A null result
      // skips the status line.
      Date ended = (Date) expiryValidator.query(new Scoped(context.getProductCode()));
      // The status line needs both dates. If either is missing, the list gets no status line, and
      // the licensee line can follow the flagged line directly.
      if (ended != null && exp != null) {
        Date today = new Date();
        Object[] compareArgs = ReflectionUtil.packArgs(ended);
        Method compareMethod = ReflectionUtil.findMethod(-853164122862130757L, seed);
        boolean compared;
        try {
          // The reflective method is called on the current time with the queried date as its
          // argument. Its Boolean result picks which of the two localized messages is used.
          compared = (Boolean) compareMethod.invoke(today, compareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The true branch formats the entry's own expiration date and the false branch formats the
        // queried date, both with the IDE's long date style.
        String status = compared
            ? Localizer.message(decodeString(2054260110 + 8080, -2054260110 - 29930, (int) seed),
                NlsMessages.formatDateLong(exp))
            : Localizer.message(decodeString(2054260110 + 8079, -2054260110 - 12495, (int) seed),
                NlsMessages.formatDateLong(ended));
        Object[] statusArgs = ReflectionUtil.packArgs(status);
        Method addMethod = ReflectionUtil.findMethod(-848694459032985481L, seed);
        try {
          addMethod.invoke(lines, statusArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The licensee name is added as its own last line. StringUtil.isEmpty skips both null and
      // "".
      String extra = policy.getLicenseeName();
      if (!StringUtil.isEmpty(extra)) {
        if (!extra.endsWith(""))
          extra += "";
        Object[] extraArgs = ReflectionUtil.packArgs(extra);
        Method addMethod = ReflectionUtil.findMethod(-848694459032985481L, seed);
        try {
          addMethod.invoke(lines, extraArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The collected lines, possibly none, go through one more static method found by reflection,
      // and its result is what the caller receives.
      Object[] listArgs = ReflectionUtil.packArgs(lines);
      Method wrapMethod = ReflectionUtil.findMethod(-848454004874965453L, seed);
      try {
        return (List<String>) wrapMethod.invoke(null, listArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns normally. The throw keyword only satisfies the compiler that
      // this path ends.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * @return <code>true</code> iff the user picked the first button
   */
  @Override
  public boolean askOpenUrl(ActionContext context, boolean buyOrRenew, boolean promptRenew) {
    // The dialog runs in a lambda, which can only capture effectively final locals, so the button
    // index is carried out in this Ref.
    final Ref<Integer> cancelCode = Ref.create();
    EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
      long seed = 44310299918199L;
      // buyOrRenew picks the product name source: the context's name when true, the IDE's full
      // name when false (see getProductName).
      String productName = getProductName(context, buyOrRenew);
      // The two flags choose one of four title keys, and all four take the product name as their
      // parameter.
      String title = Localizer.message(buyOrRenew
          ? promptRenew     ? decodeString(-877644720 - 17995, -877644720 - 30536, (int) seed)
                            : decodeString(-877644720 - 17996, 877644720 + (char) -32038, (int) seed)
          : promptRenew ? decodeString(-877644720 - 17993, -877644720 - 22053, (int) seed)
                        : decodeString(-877644720 - 17994, 877644720 + 31136, (int) seed), productName);
      String text = promptRenew
          ? decodeString(-877644720 - 17988, 877644720 + (char) -25545, (int) seed)
          : decodeString(-877644720 - 17985, -877644720 - 31139, (int) seed);
      String message = Localizer.message(text, productName);
      String[] buttonLabels = new String[]{ Localizer.message(decodeString(-877644720 - 17986, -877644720 - 19707, (int) seed)),
                                    Localizer.message(decodeString(-877644720 - 17990, -877644720 - 23982, (int) seed)) };
      // Button 0 is the default. The returned index is stored unchanged for the checks after the
      // lambda.
      int code = Messages.showDialog(JOptionPane.getRootFrame(), message, title,
                                     buttonLabels, 0, Messages.getErrorIcon());
      cancelCode.set(code);
    });
    // Unboxes the stored index. The set call inside the lambda has already run, because
    // invokeAndWaitIfNeeded waits for the lambda to finish.
    int choice = cancelCode.get();
    // Button 1 opens the page for this product when buyOrRenew is true, and the owner's default
    // purchase URL otherwise. Any other index opens nothing.
    if (choice == 1) {
      // The second button opens the page
      String url = buyOrRenew ? owner.purchaseUrlFor(context.getProductCode())
                             : owner.defaultPurchaseUrl();
      BrowserUtil.browse(url);
    }
    // Only button 0 yields true. Button 1 opens the page and still returns false, and so does any
    // other returned index.
    return (choice == 0);
  }

  /**
   * @return <code>true</code> iff the user picked the first button
   */
  @Override
  public boolean askChoice(ActionContext context, boolean buyOrRenew, boolean promptRenew) {
    // Carries the chosen button index out of the lambda, as in askOpenUrl.
    final Ref<Integer> licenseRef = Ref.create();

    EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
      long seed = 79804965745082L;
      String productName = getProductName(context, buyOrRenew);
      String title = Localizer.message(buyOrRenew
          ? (promptRenew ? decodeString(178386270 + 11114, 178386270 + 32359, (int) seed)
                         : decodeString(178386270 + 11115, -178386270 + -(char) -30117, (int) seed))
          : (promptRenew ? decodeString(178386270 + 11116, 178386270 + 7048, (int) seed)
                         : decodeString(178386270 + 11117, -178386270 - 32517, (int) seed)), productName);
      String promptPrefix = promptRenew
          ? decodeString(178386270 + 11110, 178386270 + 7488, (int) seed)
          : decodeString(178386270 + 11111, 178386270 + 4371, (int) seed);
      String message = Localizer.message(promptPrefix, productName);
      // Three buttons. Index 0 makes the method return true, index 1 opens a license page, and
      // index 2 does neither.
      String[] buttonLabels = new String[] {
          Localizer.message(decodeString(178386270 + 11112, 178386270 + 32044, (int) seed)),
          Localizer.message(decodeString(178386270 + 11113, 178386270 + 8977, (int) seed)),
          Localizer.message(decodeString(178386270 + 11106, -178386270 - 7247, (int) seed))
      };
      int licenseChoice = Messages.showDialog(
          JOptionPane.getRootFrame(), message, title,
          buttonLabels, 0, Messages.getErrorIcon());
      licenseRef.set(licenseChoice);
      // The browser opens inside the lambda on the event dispatch thread, unlike askOpenUrl, which
      // opens it after the dialog call returns.
      if (licenseChoice == 1) {
        // Uses the owner's license URLs rather than the purchase URLs askOpenUrl and
        // showLinkDialog use.
        String url = buyOrRenew ? owner.licenseUrlFor(context.getProductCode()) : owner.defaultLicenseUrl();
        BrowserUtil.browse(url);
      }
    });
    int outcome = licenseRef.get();
    return (outcome == 0);
  }

  /**
   * Unlike the methods above, this one calls Messages.showDialog directly without
   * invokeAndWaitIfNeeded, so the dialog runs on whatever thread calls it. It reports nothing
   * back.
   */
  @Override
  public void showLinkDialog(ActionContext context, boolean buyOrRenew, boolean promptRenew) {
    long seed = 33644113391441L;
    String productName = getProductName(context, buyOrRenew);
    String title = Localizer.message(buyOrRenew
        ? (promptRenew ? decodeString(1634573970 - 24659, -1634573970 - -(char) -26344, (int) seed)
                       : decodeString(1634573970 - 24660, 1634573970 - 12425, (int) seed))
        : (promptRenew ? decodeString(1634573970 - 24661, -1634573970 - -30427, (int) seed)
                       : decodeString(1634573970 - 24662, 1634573970 - 24553, (int) seed)), productName);
    // Unlike askOpenUrl and askChoice, the message key here depends on both flags, giving four
    // variants.
    String messagePrefix = buyOrRenew
        ? (promptRenew ? decodeString(1634573970 - 24663, 1634573970 - 22620, (int) seed)
                       : decodeString(1634573970 - 24664, -1634573970 - -(char) -32133, (int) seed))
        : (promptRenew ? decodeString(1634573970 - 24665, -1634573970 - -24704, (int) seed)
                       : decodeString(1634573970 - 24666, -1634573970 - -28678, (int) seed));
    String message = Localizer.message(messagePrefix, productName);
    int licenseActionChoice = Messages.showDialog(
        JOptionPane.getRootFrame(), message, title,
        new String[] {Localizer.message(decodeString(1634573970 - 24683, 1634573970 - 31827, (int) seed)),
            Localizer.message(decodeString(1634573970 - 24684, -1634573970 - -15602, (int) seed))},
        0, Messages.getErrorIcon());

    if (licenseActionChoice != 0) {
      // Only the first button opens the page
      return;
    }
    // Picks the same URL that getUrl returns for these arguments.
    String url = (buyOrRenew ? owner.purchaseUrlFor(context.getProductCode())
                             : owner.defaultPurchaseUrl());
    BrowserUtil.browse(url);
  }

  /**
   * Returns localized text without showing anything. The seed's int value is the keyVar for both
   * keys.
   */
  @Override
  public String getMessage(ActionContext context, boolean required) {
    long seed = 17883381138555L;
    if (required) {
      // Always uses the IDE's full product name, because buyOrRenew is fixed to false here.
      String product = getProductName(context, false);
      return Localizer.message(decodeString(-862702740 - -(char) -24157, -862702740 - -(char) -13457, (int) seed), product);
    } else {
      return Localizer.message(decodeString(-862702740 - -(char) -24158, -862702740 - -(char) -28988, (int) seed));
    }
  }

  /**
   * The locale is fixed to English, so the text does not follow the user's default locale.
   */
  private static String formatDate(Date exp)
  {
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(exp);
  }

  /**
   * Gives callers the same URL showLinkDialog would open, without asking the user.
   */
  @Override
  public String getUrl(ActionContext context, boolean buyOrRenew)
  {
    return buyOrRenew ? owner.purchaseUrlFor(context.getProductCode())
                             : owner.defaultPurchaseUrl();
  }

  @Override
  public ModalFlag getOwner() {
    return owner;
  }

  /**
   * When the IDE reports a null full product name, this falls back to the context's name, which
   * may itself be null.
   */
  private static String getProductName(ActionContext context, boolean buyOrRenew)
  {
    // buyOrRenew true always takes the context's name, so the fallback below changes nothing on
    // that branch.
    String name = buyOrRenew ? context.getProductName()
        : ApplicationNamesInfo.getInstance().getFullProductName();
    String full = name;
    if (full == null)
      full = context.getProductName();
    return full;
  }

  /**
   * The cast to T is unchecked and erased at run time, so any Throwable, checked or not, is thrown
   * as is without a throws clause. The RuntimeException return type lets callers write throw
   * sneakyThrow(...) so the compiler knows the path ends.
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

    /**
     * Holds the 36 entries from the static initializer with only the first XOR layer removed.
     * decodeString removes the second layer.
     */
    private static final String[] strings;
    /**
     * Same size as strings. An index stays null until decodeString first finishes that entry, and
     * then holds the final interned text.
     */
    private static final String[] cache;

    static {
        // Sized for 36 entries across both blocks. The loop writes each segment at the next index,
        // so more segments than that would overflow the array.
        String[] decoded = new String[36];
        int idx = 0;
        String msg = "";
        int len = "".length();
        char limit = '<';
        // Starts at -1 because the loop increments it before each read. That skips the length
        // character in front of each segment, and for the first segment it gives offset 0.
        int section = -1;
        int base = 117;
        boolean first = true;

        // Walks the current block segment by segment, then switches once to the second block with
        // a new base and initial length. It stops when the second block runs out.
        while (true) {
            section++;
            // The segment runs from section for limit characters. limit is a char used as a
            // number, so the first segment is 60 characters long ('<').
            char[] blob = msg.substring(section, section + limit).toCharArray();
            int pos = 0;
            // Every segment holds at least one character
            do {
                int hash;
                // The mask part cycles through seven fixed values by position inside the segment,
                // restarting at position 0 for each segment.
                switch (pos % 7) {
                    case 0:
                        hash = 29;
                        break;
                    case 1:
                        hash = 80;
                        break;
                    case 2:
                        hash = 60;
                        break;
                    case 3:
                        hash = 32;
                        break;
                    case 4:
                        hash = 112;
                        break;
                    case 5:
                        hash = 45;
                        break;
                    default:
                        hash = 36;
                }

                // Each character is XORed with base ^ hash. For example, at position 8 (8 % 7 = 1)
                // in the first block the mask is 117 ^ 80 = 37.
                blob[pos] = (char) (blob[pos] ^ (base ^ hash));
                ++pos;
            } while (pos < blob.length);

            // Interning makes equal entries share one String instance.
            decoded[idx++] = new String(blob).intern();
            // Moves section to the character right after the segment. When that index is still
            // inside the block, the character there is read as the next segment's length.
            section += limit;
            if (section < len) {
                // The character after a segment holds the next segment's length
                limit = msg.charAt(section);
                continue;
            }
            if (!first) {
                break;
            }
            // Second block, decoded with another base key
            first = false;
            msg = "";
            len = "".length();
            limit = '\u001c';
            section = -1;
            base = 120;
        }

        // Published only after both blocks are done, so every method sees the complete table.
        strings = decoded;
        cache = new String[36];
    }

    /**
     * Turns a pair of keys into final text. ikey, mixed with keyVar, chooses the entry, and ukey,
     * mixed with keyVar, seeds the two running XOR keys. The result is computed once per index and
     * cached.
     */
    private static String decodeString(int ikey, int ukey, int keyVar) {
        // The index is masked to 16 bits, but the tables only have 36 slots. Any argument triple
        // whose index falls outside 0..35 throws ArrayIndexOutOfBoundsException on the strings
        // read below.
        int hash = (ikey ^ keyVar ^ 0x5166) & 0xffff;
        if (cache[hash] == null) {
            char[] chars = strings[hash].toCharArray();
            int key;
            // The low byte of the entry's first character picks a fixed offset from a 256-case
            // lookup, so entries with different leading bytes use different offsets.
            switch (chars[0] & 255) {
            case 0:
                key = 208;
                break;
            case 1:
                key = 210;
                break;
            case 2:
                key = 177;
                break;
            case 3:
                key = 30;
                break;
            case 4:
                key = 162;
                break;
            case 5:
                key = 114;
                break;
            case 6:
                key = 133;
                break;
            case 7:
                key = 58;
                break;
            case 8:
                key = 178;
                break;
            case 9:
                key = 146;
                break;
            case 10:
                key = 222;
                break;
            case 11:
                key = 145;
                break;
            case 12:
                key = 63;
                break;
            case 13:
                key = 156;
                break;
            case 14:
                key = 230;
                break;
            case 15:
                key = 38;
                break;
            case 16:
                key = 21;
                break;
            case 17:
                key = 209;
                break;
            case 18:
                key = 185;
                break;
            case 19:
                key = 102;
                break;
            case 20:
                key = 90;
                break;
            case 21:
                key = 9;
                break;
            case 22:
                key = 29;
                break;
            case 23:
                key = 252;
                break;
            case 24:
                key = 211;
                break;
            case 25:
                key = 166;
                break;
            case 26:
                key = 108;
                break;
            case 27:
                key = 195;
                break;
            case 28:
                key = 215;
                break;
            case 29:
                key = 22;
                break;
            case 30:
                key = 74;
                break;
            case 31:
                key = 115;
                break;
            case 32:
                key = 20;
                break;
            case 33:
                key = 155;
                break;
            case 34:
                key = 85;
                break;
            case 35:
                key = 126;
                break;
            case 36:
                key = 116;
                break;
            case 37:
                key = 227;
                break;
            case 38:
                key = 180;
                break;
            case 39:
                key = 11;
                break;
            case 40:
                key = 55;
                break;
            case 41:
                key = 244;
                break;
            case 42:
                key = 83;
                break;
            case 43:
                key = 49;
                break;
            case 44:
                key = 204;
                break;
            case 45:
                key = 171;
                break;
            case 46:
                key = 66;
                break;
            case 47:
                key = 214;
                break;
            case 48:
                key = 131;
                break;
            case 49:
                key = 1;
                break;
            case 50:
                key = 41;
                break;
            case 51:
                key = 109;
                break;
            case 52:
                key = 53;
                break;
            case 53:
                key = 246;
                break;
            case 54:
                key = 202;
                break;
            case 55:
                key = 8;
                break;
            case 56:
                key = 149;
                break;
            case 57:
                key = 60;
                break;
            case 58:
                key = 64;
                break;
            case 59:
                key = 201;
                break;
            case 60:
                key = 57;
                break;
            case 61:
                key = 92;
                break;
            case 62:
                key = 232;
                break;
            case 63:
                key = 212;
                break;
            case 64:
                key = 188;
                break;
            case 65:
                key = 141;
                break;
            case 66:
                key = 59;
                break;
            case 67:
                key = 251;
                break;
            case 68:
                key = 213;
                break;
            case 69:
                key = 36;
                break;
            case 70:
                key = 172;
                break;
            case 71:
                key = 62;
                break;
            case 72:
                key = 254;
                break;
            case 73:
                key = 61;
                break;
            case 74:
                key = 101;
                break;
            case 75:
                key = 100;
                break;
            case 76:
                key = 174;
                break;
            case 77:
                key = 249;
                break;
            case 78:
                key = 157;
                break;
            case 79:
                key = 75;
                break;
            case 80:
                key = 224;
                break;
            case 81:
                key = 17;
                break;
            case 82:
                key = 179;
                break;
            case 83:
                key = 225;
                break;
            case 84:
                key = 50;
                break;
            case 85:
                key = 23;
                break;
            case 86:
                key = 93;
                break;
            case 87:
                key = 72;
                break;
            case 88:
                key = 176;
                break;
            case 89:
                key = 35;
                break;
            case 90:
                key = 142;
                break;
            case 91:
                key = 168;
                break;
            case 92:
                key = 79;
                break;
            case 93:
                key = 77;
                break;
            case 94:
                key = 154;
                break;
            case 95:
                key = 191;
                break;
            case 96:
                key = 81;
                break;
            case 97:
                key = 130;
                break;
            case 98:
                key = 167;
                break;
            case 99:
                key = 203;
                break;
            case 100:
                key = 104;
                break;
            case 101:
                key = 43;
                break;
            case 102:
                key = 16;
                break;
            case 103:
                key = 32;
                break;
            case 104:
                key = 189;
                break;
            case 105:
                key = 132;
                break;
            case 106:
                key = 134;
                break;
            case 107:
                key = 97;
                break;
            case 108:
                key = 164;
                break;
            case 109:
                key = 95;
                break;
            case 110:
                key = 183;
                break;
            case 111:
                key = 88;
                break;
            case 112:
                key = 200;
                break;
            case 113:
                key = 106;
                break;
            case 114:
                key = 173;
                break;
            case 115:
                key = 231;
                break;
            case 116:
                key = 51;
                break;
            case 117:
                key = 12;
                break;
            case 118:
                key = 236;
                break;
            case 119:
                key = 245;
                break;
            case 120:
                key = 139;
                break;
            case 121:
                key = 153;
                break;
            case 122:
                key = 28;
                break;
            case 123:
                key = 70;
                break;
            case 124:
                key = 220;
                break;
            case 125:
                key = 175;
                break;
            case 126:
                key = 122;
                break;
            case 127:
                key = 197;
                break;
            case 128:
                key = 111;
                break;
            case 129:
                key = 110;
                break;
            case 130:
                key = 182;
                break;
            case 131:
                key = 226;
                break;
            case 132:
                key = 105;
                break;
            case 133:
                key = 31;
                break;
            case 134:
                key = 125;
                break;
            case 135:
                key = 193;
                break;
            case 136:
                key = 78;
                break;
            case 137:
                key = 235;
                break;
            case 138:
                key = 161;
                break;
            case 139:
                key = 98;
                break;
            case 140:
                key = 233;
                break;
            case 141:
                key = 119;
                break;
            case 142:
                key = 194;
                break;
            case 143:
                key = 68;
                break;
            case 144:
                key = 48;
                break;
            case 145:
                key = 107;
                break;
            case 146:
                key = 84;
                break;
            case 147:
                key = 127;
                break;
            case 148:
                key = 248;
                break;
            case 149:
                key = 94;
                break;
            case 150:
                key = 73;
                break;
            case 151:
                key = 117;
                break;
            case 152:
                key = 237;
                break;
            case 153:
                key = 158;
                break;
            case 154:
                key = 7;
                break;
            case 155:
                key = 240;
                break;
            case 156:
                key = 136;
                break;
            case 157:
                key = 10;
                break;
            case 158:
                key = 250;
                break;
            case 159:
                key = 120;
                break;
            case 160:
                key = 169;
                break;
            case 161:
                key = 37;
                break;
            case 162:
                key = 112;
                break;
            case 163:
                key = 159;
                break;
            case 164:
                key = 25;
                break;
            case 165:
                key = 247;
                break;
            case 166:
                key = 138;
                break;
            case 167:
                key = 0;
                break;
            case 168:
                key = 118;
                break;
            case 169:
                key = 221;
                break;
            case 170:
                key = 34;
                break;
            case 171:
                key = 243;
                break;
            case 172:
                key = 219;
                break;
            case 173:
                key = 103;
                break;
            case 174:
                key = 42;
                break;
            case 175:
                key = 137;
                break;
            case 176:
                key = 52;
                break;
            case 177:
                key = 26;
                break;
            case 178:
                key = 217;
                break;
            case 179:
                key = 223;
                break;
            case 180:
                key = 242;
                break;
            case 181:
                key = 4;
                break;
            case 182:
                key = 151;
                break;
            case 183:
                key = 113;
                break;
            case 184:
                key = 33;
                break;
            case 185:
                key = 123;
                break;
            case 186:
                key = 152;
                break;
            case 187:
                key = 229;
                break;
            case 188:
                key = 47;
                break;
            case 189:
                key = 205;
                break;
            case 190:
                key = 186;
                break;
            case 191:
                key = 160;
                break;
            case 192:
                key = 207;
                break;
            case 193:
                key = 187;
                break;
            case 194:
                key = 196;
                break;
            case 195:
                key = 144;
                break;
            case 196:
                key = 228;
                break;
            case 197:
                key = 45;
                break;
            case 198:
                key = 170;
                break;
            case 199:
                key = 192;
                break;
            case 200:
                key = 150;
                break;
            case 201:
                key = 234;
                break;
            case 202:
                key = 15;
                break;
            case 203:
                key = 18;
                break;
            case 204:
                key = 44;
                break;
            case 205:
                key = 96;
                break;
            case 206:
                key = 65;
                break;
            case 207:
                key = 165;
                break;
            case 208:
                key = 206;
                break;
            case 209:
                key = 91;
                break;
            case 210:
                key = 87;
                break;
            case 211:
                key = 56;
                break;
            case 212:
                key = 147;
                break;
            case 213:
                key = 181;
                break;
            case 214:
                key = 218;
                break;
            case 215:
                key = 86;
                break;
            case 216:
                key = 121;
                break;
            case 217:
                key = 27;
                break;
            case 218:
                key = 216;
                break;
            case 219:
                key = 124;
                break;
            case 220:
                key = 71;
                break;
            case 221:
                key = 46;
                break;
            case 222:
                key = 39;
                break;
            case 223:
                key = 239;
                break;
            case 224:
                key = 148;
                break;
            case 225:
                key = 80;
                break;
            case 226:
                key = 143;
                break;
            case 227:
                key = 19;
                break;
            case 228:
                key = 253;
                break;
            case 229:
                key = 76;
                break;
            case 230:
                key = 5;
                break;
            case 231:
                key = 54;
                break;
            case 232:
                key = 135;
                break;
            case 233:
                key = 13;
                break;
            case 234:
                key = 99;
                break;
            case 235:
                key = 6;
                break;
            case 236:
                key = 67;
                break;
            case 237:
                key = 69;
                break;
            case 238:
                key = 2;
                break;
            case 239:
                key = 163;
                break;
            case 240:
                key = 190;
                break;
            case 241:
                key = 14;
                break;
            case 242:
                key = 128;
                break;
            case 243:
                key = 140;
                break;
            case 244:
                key = 255;
                break;
            case 245:
                key = 129;
                break;
            case 246:
                key = 3;
                break;
            case 247:
                key = 40;
                break;
            case 248:
                key = 238;
                break;
            case 249:
                key = 24;
                break;
            case 250:
                key = 82;
                break;
            case 251:
                key = 198;
                break;
            case 252:
                key = 199;
                break;
            case 253:
                key = 241;
                break;
            case 254:
                key = 184;
                break;
            default:
                key = 89;
            }

            // Each method passes its own seed as keyVar. The same ukey therefore gives different
            // XOR keys in different methods.
            int key2 = ukey ^ keyVar;
            // Subtracts the table offset from the low byte modulo 256. For example, a low byte of
            // 10 and an offset of 20 give -10, corrected to 246.
            int evenKey = (key2 & 255) - key;
            if (evenKey < 0) {
                evenKey += 256;
            }

            // Same step for the second byte of the lower 16 bits. The mask drops the upper bits
            // before the shift, so this is always in 0..255 before the offset is subtracted.
            int oddKey = ((key2 & '\uffff') >>> 8) - key;
            if (oddKey < 0) {
                oddKey += 256;
            }

            // Even and odd positions use separate running keys, so each key depends only on the
            // characters at its own parity.
            for (int i = 0; i < chars.length; ++i) {
                if (i % 2 == 0) {
                    chars[i] = (char)(chars[i] ^ evenKey);
                    // Rotates the 8-bit key right by 3 (for example 1 becomes 32) and XORs in the
                    // character just produced. Each later character's key therefore depends on all
                    // earlier characters of the same parity.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 255;
                } else {
                    chars[i] = (char)(chars[i] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 255;
                }
            }

            // Caches the interned result so later calls with the same index skip the decoding.
            // Calls that reach the same index with a different ukey still get this first cached
            // value.
            cache[hash] = (new String(chars)).intern();
        }

        return cache[hash];
    }
}
