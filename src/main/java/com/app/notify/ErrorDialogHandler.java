/*
 * Shows modal error and choice dialogs for plugin license problems and builds the lines of a
 * license report for a record. Several methods read NotificationUtil.getSessionState(), and
 * whether that array is null selects the message key, the button-to-action mapping or the branch
 * taken. Message keys come from decodeString, which reads a table filled once by the static
 * initializer and caches each decoded key; Text.message turns the key into display text. Most
 * dialogs run through invokeAndWaitIfNeeded and hand the pressed button back through a Ref, and
 * some then open a browser on a URL from the LinkProvider. buildReport performs its list and
 * comparison steps through methods looked up by ReflectionHelper.
 */
package com.app.notify;

import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.app.core.base.BaseAction;
import com.app.ErrorHandler;
import com.app.PluginDescriptorInfo;
import com.app.Text;
import com.app.hub.parsing.errors.HubParseException;
import com.app.core.model.AssetRecord;
import com.app.startup.plugins.DateKey;
import com.app.startup.plugins.LicenseChecker;
import com.app.startup.plugins.LicenseInfo;
import com.app.startup.plugins.ReflectionHelper;
import com.app.startup.plugins.Silent;
import com.app.startup.plugins.TaskException;
import com.app.startup.plugins.ValidationContext;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Implements ErrorHandler with IntelliJ Messages dialogs; every URL or link it opens or returns
 * comes from the injected LinkProvider.
 */
public class ErrorDialogHandler implements ErrorHandler {
  /**
   * Protected so subclasses can read or replace it; askOpenBrowser, showOpenBrowserChoice,
   * showOpenBrowserDialog, getUrl and getLinks all read it at call time.
   */
  protected LinkProvider links;

  /**
   * The provider is stored without a check, so a null provider only fails once a URL or link is
   * requested.
   */
  public ErrorDialogHandler(LinkProvider links) {
    this.links = links;
  }

  @Override
  public void showError(PluginDescriptorInfo plugin) {
    // Runs the dialog at once when already on the event dispatch thread, otherwise blocks the
    // calling thread until the dialog is closed, since Swing dialogs must be built on that thread.
    EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
      // Only the low 32 bits survive the (int) cast; decodeString mixes them with each call's id
      // and mask to pick and unmask a key.
      long seed = 112233037833327L;
      // JOptionPane.getRootFrame() gives a shared parent frame, so no component is needed to
      // anchor the dialog.
      Messages.showMessageDialog(JOptionPane.getRootFrame(),
          Text.message(decodeString(-1247393190 - 29233, -1247393190 - 25741, (int) seed)),
          Text.message(decodeString(-1247393190 - 29234, 1247393190 + (char) -27387, (int) seed)), Messages.getErrorIcon());
    });
  }

  @Override
  public void showErrorCause(PluginDescriptorInfo plugin, TaskException cause) {
    EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
      long seed = 88212335757478L;
      // Read inside the lambda, so the value reflects the state on the event dispatch thread when
      // the dialog is built.
      BaseAction[] sess = NotificationUtil.getSessionState();
      Throwable rootCause = cause.getCause();
      // The wrapped cause's message is used when a cause exists or session state is present; the
      // TaskException's own message is used only when both are null.
      String message = rootCause != null || sess != null ? rootCause.getMessage() : cause.getMessage();
      // The chosen message is passed as a parameter of the localized text, and the second key
      // supplies the title.
      Messages.showMessageDialog(JOptionPane.getRootFrame(),
          Text.message(decodeString(1997506800 + 27634, -1997506800 - 24952, (int) seed), message),
          Text.message(decodeString(1997506800 + 27635, 1997506800 + 29273, (int) seed)), Messages.getErrorIcon());
    });
  }

  @Override
  public List<String> buildReport(PluginDescriptorInfo plugin, AssetRecord data) {
    // Everything sits inside one try so any Throwable, including exceptions unwrapped from
    // reflective calls, leaves through sneakyThrow without a throws clause.
    try {
      long seed = 41076522032628L;
      BaseAction[] sess = NotificationUtil.getSessionState();
      // Collects report lines for the license path; the summary path further down returns without
      // using it.
      List<String> report = new ArrayList<>();

      // Records without license details are summed up in a single text
      if (sess == null && !(data instanceof LicenseInfo)) {
        // Holds the date or status part first and the record text after it, joined into one
        // string.
        StringBuilder details = new StringBuilder();
        Date date = data.getDate();
        if (date != null) {
          // formatDate always uses an English long date, whatever the default locale, and the
          // result is embedded in a message.
          String currentDate = Text.message(decodeString(545251200 - (char) -531, 545251200 - (char) -6329, (int) seed), formatDate(date));
          // Primary status wins over secondary; with neither, the bare date is appended unless the
          // record is Silent, which adds nothing for the date.
          if (data.hasPrimaryStatus()) {
            details.append(Text.message(decodeString(545251200 - (char) -532, -545251200 - -(char) -6066, (int) seed), currentDate));
          } else if (data.hasSecondaryStatus()) {
            details.append(Text.message(decodeString(545251200 - (char) -533, 545251200 - (char) -1682, (int) seed), currentDate));
          } else if (!(data instanceof Silent)) {
            details.append(currentDate);
          }
        } else if (data.hasUndatedStatus()) {
          // A record with no date adds a fixed message only when it reports the undated status;
          // otherwise the date part stays empty.
          details.append(Text.message(decodeString(545251200 - (char) -534, -545251200 - -(char) -2843, (int) seed)));
        }

        String html = data.getText();
        if (html != null && !html.isEmpty()) {
          // Captured before anything is appended, so the separator goes in only when a date or
          // status part precedes the text.
          boolean hadDetails = !details.isEmpty();
          if (hadDetails) {
            // Separator between the date or status part and the record text.
            details.append(decodeString(545251200 - (char) -535, 545120130 + (char) -22794, (int) seed));
          }
          details.append(html);
          if (hadDetails && !html.endsWith("")) {
            details.append("");
          }
        }
        // The method is invoked with a null receiver, so it must be static; its result becomes the
        // whole return value and the license steps below are skipped.
        Object[] args = ReflectionHelper.toArgs(details.toString());
        Method method = ReflectionHelper.findMethod(2131665963374982409L, seed);
        try {
          return (List<String>) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Reached when the record is a LicenseInfo or session state is present; the checker answers
      // both the validity query and the expiry query below.
      LicenseInfo info = (LicenseInfo) data;
      LicenseChecker checker = info.getChecker();
      // Boolean.TRUE.equals counts a null or non-Boolean answer as not valid.
      boolean valid = Boolean.TRUE.equals(checker.getValue(new ValidationContext(plugin.getId(), info.getEntry())));
      if (sess == null && valid) {
        // A valid license with no session state adds one fixed message to report through a method
        // invoked on the list itself.
        Object[] args = ReflectionHelper.toArgs(Text.message(decodeString(545251200 - (char) -528, 545120130 + (char) -9128, (int) seed)));
        Method method = ReflectionHelper.findMethod(2140937578607984080L, seed);
        try {
          ((Boolean) method.invoke(report, args)).booleanValue();
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Date currentDate = data.getDate();
      // The expiry date is looked up per plugin id; a null expiry skips the date line entirely.
      Date expireDate = (Date) checker.getValue(new DateKey(plugin.getId()));
      if (expireDate != null && (sess != null || currentDate != null)) {
        // Taken once so the comparison below uses a single instant.
        Date now = new Date();
        Object[] args = ReflectionHelper.toArgs(expireDate);
        Method method = ReflectionHelper.findMethod(2136123047404259455L, seed);
        boolean matches;
        try {
          // The method is invoked on now with expireDate as its one argument, and its Boolean
          // result chooses which of the two messages is shown.
          matches = (Boolean) method.invoke(now, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        String html;
        // When matches is true the record's own date is shown, otherwise the expiry date; both use
        // the localized NlsMessages long format, unlike formatDate.
        if (matches) {
          html = Text.message(decodeString(545251200 - (char) -529, -545120130 + -(char) -12826, (int) seed), NlsMessages.formatDateLong(currentDate));
        } else {
          html = Text.message(decodeString(545251200 - (char) -530, -545120130 + -(char) -843, (int) seed), NlsMessages.formatDateLong(expireDate));
        }
        args = ReflectionHelper.toArgs(html);
        method = ReflectionHelper.findMethod(2140937578607984080L, seed);
        try {
          method.invoke(report, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The record text is appended last, after any validity and date lines.
      String html = data.getText();
      if (!StringUtil.isEmpty(html)) {
        if (sess != null || !html.endsWith("")) {
          html = html + "";
        }
        Object[] args = ReflectionHelper.toArgs(html);
        Method method = ReflectionHelper.findMethod(2140937578607984080L, seed);
        try {
          method.invoke(report, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The collected list is passed as the single argument of a static method, whose result is
      // returned.
      Object[] args = ReflectionHelper.toArgs(report);
      Method method = ReflectionHelper.findMethod(2140581806833874787L, seed);
      try {
        return (List<String>) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      // sneakyThrow never returns; the throw keyword only satisfies the compiler that this path
      // ends.
      throw sneakyThrow(t);
    }
  }

  @Override
  public boolean askOpenBrowser(PluginDescriptorInfo plugin, boolean blocker, boolean supported) {
    // A lambda cannot assign a local variable, so the pressed button index travels out through
    // this Ref.
    Ref<Integer> result = new Ref<>();
    BaseAction[] sess = NotificationUtil.getSessionState();
    EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
      long seed = 44411585282784L;
      BaseAction[] sess0 = NotificationUtil.getSessionState();

      String productName = getProductName(plugin, blocker);
      // With blocker set and no session state, supported picks between two titles; otherwise
      // blocker (with session) or supported (without) picks between two others.
      String title = Text.message(blocker && sess0 == null
          ? (supported ? decodeString(-1623433020 - 8756, -1623433020 - 15817, (int) seed) : decodeString(-1623433020 - 8755, -1623433020 - 17762, (int) seed))
          : ((sess0 != null ? blocker : supported) ? decodeString(-1623433020 - 8754, -1623433020 - 11110, (int) seed) : decodeString(-1623433020 - 8753, 1623433020 + 22370, (int) seed)), productName);
      String message = Text.message(supported ? decodeString(-1623433020 - 8747, 1623433020 + 24406, (int) seed) : decodeString(-1623433020 - 8746, 1623433020 - 6826, (int) seed), productName);
      // Two buttons; the 0 passed to showDialog below makes the first one the default.
      String[] options = new String[]{Text.message(decodeString(-1623433020 - 8745, 1623433020 - 4971, (int) seed)), Text.message(decodeString(-1623433020 - 8741, -1623433020 - -1734, (int) seed))};
      result.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon()));
    });
    // Safe to unbox here because invokeAndWaitIfNeeded returns only after the lambda has set the
    // value.
    int choice = result.get();
    if (sess == null && choice == 1) {
      BrowserUtil.browse(blocker ? links.getPluginUrl(plugin.getId()) : links.getProductUrl());
    }
    return sess == null ? choice == 0 : (choice & 1) != 0;
  }

  @Override
  public boolean showOpenBrowserChoice(PluginDescriptorInfo plugin, boolean blocker, boolean supported) {
    BaseAction[] sess0 = NotificationUtil.getSessionState();

    int result;
    try {
      Ref<Integer> result0 = new Ref<>();
      EdtInvocationManager.invokeAndWaitIfNeeded((Runnable)() -> {
        long seed = 37082581016951L;
        BaseAction[] sess2 = NotificationUtil.getSessionState();
        String productName = getProductName(plugin, blocker);
        String title = Text.message(blocker && sess2 == null
            ? (supported ? decodeString(166589970 + 26357, 166589970 + 19290, (int) seed) : decodeString(166589970 + 26356, 166589970 + (char) -32029, (int) seed))
            : ((sess2 != null ? blocker : supported) ? decodeString(166589970 + 26355, 166589970 + 24759, (int) seed) : decodeString(166589970 + 26354, -166589970 - 29925, (int) seed)), productName);
        String message = Text.message(supported ? decodeString(166589970 + 26361, 166589970 + 8897, (int) seed) : decodeString(166589970 + 26360, -166589970 + -(char) -30799, (int) seed), productName);
        // Three buttons, the first being the default.
        String[] options = new String[]{Text.message(decodeString(166589970 + 26359, 166589970 + 30707, (int) seed)), Text.message(decodeString(166589970 + 26358, 166589970 + 3595, (int) seed)), Text.message(decodeString(166589970 + 26365, 166589970 + 12084, (int) seed))};
        result0.set(Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon()));
        int choice = result0.get();
        if (sess2 == null) {
          if (choice != 1) {
            // Returns from the lambda only; the method still computes its result from result0
            // below.
            return;
          }
          choice = blocker ? 1 : 0;
        }
        BrowserUtil.browse(choice != 0 ? links.getPluginLink(plugin.getId()) : links.getProductLink());
      });
      result = result0.get();
      // Without session state only the first button yields true; with session state any odd index
      // does.
      return sess0 == null ? result == 0 : (result & 1) != 0;
    }
    catch (HubParseException e) {
      // HubParseException is rethrown as the same instance, since wrapException returns its
      // argument.
      throw wrapException(e);
    }
  }

  @Override
  public void showOpenBrowserDialog(PluginDescriptorInfo plugin, boolean blocker, boolean supported) {
    long seed = 1730956645490L;
    BaseAction[] sess0 = NotificationUtil.getSessionState();
    String productName = getProductName(plugin, blocker);
    String title = Text.message(blocker && sess0 == null
        ? (supported ? decodeString(-84802290 - 23792, 84802290 + 6124, (int) seed) : decodeString(-84802290 - 23791, -84802290 - 16590, (int) seed))
        : ((sess0 != null ? blocker : supported) ? decodeString(-84802290 - 23794, 84802290 + 10017, (int) seed) : decodeString(-84802290 - 23793, -84802290 - 32356, (int) seed)), productName);
    String message = Text.message(blocker && sess0 == null
        ? (supported ? decodeString(-84802290 - 23796, -84802290 - 22194, (int) seed) : decodeString(-84802290 - 23795, 84802290 + 2390, (int) seed))
        : ((sess0 != null ? blocker : supported) ? decodeString(-84802290 - 23798, 84802290 + 12313, (int) seed) : decodeString(-84802290 - 23797, -84802290 - 29647, (int) seed)), productName);
    String[] options = new String[]{Text.message(decodeString(-84802290 - 23816, 84802290 + 12986, (int) seed)), Text.message(decodeString(-84802290 - 23815, -84802290 - 26081, (int) seed))};
    int result = Messages.showDialog(JOptionPane.getRootFrame(), message, title, options, 0, Messages.getErrorIcon());
    int choice = result;
    if (sess0 == null) {
      if (choice != 0) {
        return;
      }
      choice = blocker ? 1 : 0;
    }
    // With session state the raw choice decides: non-zero opens the plugin URL, zero the product
    // URL.
    BrowserUtil.browse(choice != 0 ? links.getPluginUrl(plugin.getId()) : links.getProductUrl());
  }

  @Override
  public String getTitle(PluginDescriptorInfo plugin, boolean blocker) {
    long seed = 40332121856466L;
    return blocker
        ? Text.message(decodeString(1915981260 + (char) -26664, 1915981260 + (char) -32507, (int) seed), getProductName(plugin, false))
        : Text.message(decodeString(1915981260 + (char) -26663, -1915981260 + -(char) -5199, (int) seed));
  }

  private static String formatDate(Date date) {
    // Locale.ENGLISH fixes month names regardless of the default locale.
    return DateFormat.getDateInstance(DateFormat.LONG, Locale.ENGLISH).format(date);
  }

  @Override
  public String getUrl(PluginDescriptorInfo plugin, boolean blocker) {
    return blocker ? links.getPluginUrl(plugin.getId()) : links.getProductUrl();
  }

  @Override
  public LinkProvider getLinks() {
    return links;
  }

  /**
   * Gives the plugin name for a blocker, otherwise the IDE's full product name. Without session
   * state a null name falls back to the plugin name; with session state a null is returned as is.
   */
  private static String getProductName(PluginDescriptorInfo plugin, boolean blocker) {
    BaseAction[] sess0 = NotificationUtil.getSessionState();

    String text;
    try {
      text = blocker ? plugin.getName() : ApplicationNamesInfo.getInstance().getFullProductName();
      if (sess0 == null) {
        text = text != null ? text : plugin.getName();
      }
      return text;
    }
    catch (HubParseException e) {
      // The caught exception is rethrown unchanged through wrapException.
      throw wrapException(e);
    }
  }

  /**
   * Returns its argument unchanged, so callers rethrow the original exception object.
   */
  private static HubParseException wrapException(HubParseException e) {
    return e;
  }

  /**
   * T is inferred as RuntimeException at each call site, and the cast is erased at runtime, so a
   * checked Throwable escapes without a throws clause; the RuntimeException return type only lets
   * callers write throw before the call.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Holds the encoded key entries that decodeString indexes; decodedCache has the same 36 slots
   * and is filled lazily with decoded keys.
   */
  private static final String[] encodedStrings;
  private static final String[] decodedCache;

  static {
    // Builds the encoded string table read by decodeString
    String[] table = new String[36];
    int count = 0;
    String encodedBlob = "";
    int blobLength = "".length();
    char charLimit = '<';
    int charCursor = -1;

    m0:
    while (true) {
      // An empty blob ends the initializer at once with the table as built so far and a fresh,
      // empty cache.
      if (encodedBlob.isEmpty()) { encodedStrings = table; decodedCache = new String[36]; break; }
      int chunkKey = 78;
      charCursor++;
      // The first chunk's length is the initial charLimit; every later chunk is preceded by one
      // character holding its length, which the cursor skips at the top of the loop.
      String currentChunk = encodedBlob.substring(charCursor, charCursor + charLimit);
      int phaseFlag = -1;

      while (true) {
        int phase = phaseFlag;
        char[] chunkChars = currentChunk.toCharArray();
        int chunkLength = chunkChars.length;
        int decodeIndex = 0;
        int cycleCursor = chunkKey;
        boolean decodeLoopCondition = chunkLength > 1;
        while (true) {
          if (decodeLoopCondition) {
            if (chunkLength <= decodeIndex) {
              String currentItem = new String(chunkChars).intern();
              // Phase -1 chunks belong to the first blob and loop back through continue m0; when
              // it runs out, the state switches to the second blob with key 19 and phase 0.
              switch (phase) {
                case 0:
                  table[count++] = currentItem;
                  if ((charCursor += charLimit) < blobLength) {
                    charLimit = encodedBlob.charAt(charCursor);
                    break;
                  }
                  encodedStrings = table;
                  decodedCache = new String[36];
                  // Every exit assigns both static finals exactly once, which Java's definite
                  // assignment rules demand.
                  break m0;
                default:
                  table[count++] = currentItem;
                  if ((charCursor += charLimit) < blobLength) {
                    charLimit = encodedBlob.charAt(charCursor);
                    continue m0;
                  }
                  encodedBlob = "";
                  blobLength = "".length();
                  charLimit = '\u001c';
                  charCursor = -1;
                  break;
              }
              // Sets up the next second-blob chunk: a new key, the cursor moved past the length
              // character, and phase 0.
              chunkKey = 19;
              charCursor++;
              currentChunk = encodedBlob.substring(charCursor, charCursor + charLimit);
              phaseFlag = 0;
              break;
            }
            decodeLoopCondition = false;
            continue;
          }

          int keyByteCursor = cycleCursor;
          char[] target = chunkChars;
          int keyByteIndex = decodeIndex;
          while (true) {
            char rawByte = target[keyByteIndex];
            // Each character is XORed with the chunk key combined with a shift that depends on its
            // position modulo 7.
            int perIndexShift = switch (decodeIndex % 7) {
              case 0 -> 105;
              case 1 -> 123;
              case 2 -> 68;
              case 3 -> 41;
              case 4 -> 6;
              case 5 -> 107;
              default -> 68;
            };
            target[keyByteIndex] = (char) (rawByte ^ (keyByteCursor ^ perIndexShift));
            decodeIndex++;
            if (cycleCursor != 0) {
              decodeLoopCondition = true;
              break;
            }
            keyByteCursor = cycleCursor;
            target = chunkChars;
            keyByteIndex = cycleCursor;
          }
        }
      }
    }
  }

  /**
   * The low 16 bits of id ^ seed ^ constant must land in 0 to 35, or the array reads throw
   * ArrayIndexOutOfBoundsException. A null table entry yields an empty string, and that result is
   * not cached.
   */
  private static String decodeString(int id, int mask, int seed) {
    int index = (id ^ seed ^ 0xFFFFFC64) & 0xFFFF;
    if (decodedCache[index] == null) {
      if (encodedStrings[index] == null) return "";
      char[] chars = encodedStrings[index].toCharArray();
      // The low byte of the first character chooses a base value from this lookup.
      int base = switch (chars[0] & 0xFF) {
        case 0 -> 26;
        case 1 -> 234;
        case 2 -> 181;
        case 3 -> 75;
        case 4 -> 10;
        case 5 -> 131;
        case 6 -> 157;
        case 7 -> 85;
        case 8 -> 172;
        case 9 -> 245;
        case 10 -> 40;
        case 11 -> 9;
        case 12 -> 18;
        case 13 -> 220;
        case 14 -> 141;
        case 15 -> 67;
        case 16 -> 104;
        case 17 -> 250;
        case 18 -> 99;
        case 19 -> 203;
        case 20 -> 34;
        case 21 -> 118;
        case 22 -> 248;
        case 23 -> 63;
        case 24 -> 116;
        case 25 -> 70;
        case 26 -> 208;
        case 27 -> 43;
        case 28 -> 179;
        case 29 -> 183;
        case 30 -> 227;
        case 31 -> 91;
        case 32 -> 79;
        case 33 -> 186;
        case 34 -> 119;
        case 35 -> 1;
        case 36 -> 60;
        case 37 -> 97;
        case 38 -> 78;
        case 39 -> 80;
        case 40 -> 238;
        case 41 -> 35;
        case 42 -> 217;
        case 43 -> 236;
        case 44 -> 87;
        case 45 -> 71;
        case 46 -> 36;
        case 47 -> 121;
        case 48 -> 153;
        case 49 -> 145;
        case 50 -> 251;
        case 51 -> 254;
        case 52 -> 30;
        case 53 -> 17;
        case 54 -> 107;
        case 55 -> 171;
        case 56 -> 31;
        case 57 -> 231;
        case 58 -> 219;
        case 59 -> 224;
        case 60 -> 205;
        case 61 -> 89;
        case 62 -> 69;
        case 63 -> 4;
        case 64 -> 176;
        case 65 -> 81;
        case 66 -> 200;
        case 67 -> 90;
        case 68 -> 128;
        case 69 -> 190;
        case 70 -> 38;
        case 71 -> 46;
        case 72 -> 242;
        case 73 -> 167;
        case 74 -> 230;
        case 75 -> 232;
        case 76 -> 5;
        case 77 -> 20;
        case 78 -> 191;
        case 79 -> 239;
        case 80 -> 123;
        case 81 -> 23;
        case 82 -> 148;
        case 83 -> 223;
        case 84 -> 92;
        case 85 -> 212;
        case 86 -> 130;
        case 87 -> 173;
        case 88 -> 98;
        case 89 -> 93;
        case 90 -> 204;
        case 91 -> 49;
        case 92 -> 65;
        case 93 -> 209;
        case 94 -> 122;
        case 95 -> 170;
        case 96 -> 33;
        case 97 -> 11;
        case 98 -> 178;
        case 99 -> 25;
        case 100 -> 101;
        case 101 -> 142;
        case 102 -> 105;
        case 103 -> 47;
        case 104 -> 113;
        case 105 -> 86;
        case 106 -> 106;
        case 107 -> 55;
        case 108 -> 163;
        case 109 -> 73;
        case 110 -> 198;
        case 111 -> 111;
        case 112 -> 147;
        case 113 -> 28;
        case 114 -> 184;
        case 115 -> 246;
        case 116 -> 45;
        case 117 -> 166;
        case 118 -> 94;
        case 119 -> 120;
        case 120 -> 7;
        case 121 -> 135;
        case 122 -> 202;
        case 123 -> 19;
        case 124 -> 82;
        case 125 -> 24;
        case 126 -> 206;
        case 127 -> 185;
        case 128 -> 44;
        case 129 -> 22;
        case 130 -> 228;
        case 131 -> 100;
        case 132 -> 188;
        case 133 -> 169;
        case 134 -> 222;
        case 135 -> 103;
        case 136 -> 108;
        case 137 -> 133;
        case 138 -> 115;
        case 139 -> 21;
        case 140 -> 68;
        case 141 -> 74;
        case 142 -> 0;
        case 143 -> 76;
        case 144 -> 59;
        case 145 -> 221;
        case 146 -> 225;
        case 147 -> 197;
        case 148 -> 84;
        case 149 -> 151;
        case 150 -> 160;
        case 151 -> 51;
        case 152 -> 174;
        case 153 -> 182;
        case 154 -> 54;
        case 155 -> 96;
        case 156 -> 201;
        case 157 -> 3;
        case 158 -> 16;
        case 159 -> 14;
        case 160 -> 144;
        case 161 -> 110;
        case 162 -> 95;
        case 163 -> 53;
        case 164 -> 8;
        case 165 -> 77;
        case 166 -> 126;
        case 167 -> 132;
        case 168 -> 56;
        case 169 -> 195;
        case 170 -> 165;
        case 171 -> 48;
        case 172 -> 50;
        case 173 -> 199;
        case 174 -> 149;
        case 175 -> 243;
        case 176 -> 12;
        case 177 -> 213;
        case 178 -> 6;
        case 179 -> 37;
        case 180 -> 140;
        case 181 -> 124;
        case 182 -> 127;
        case 183 -> 229;
        case 184 -> 72;
        case 185 -> 52;
        case 186 -> 109;
        case 187 -> 139;
        case 188 -> 158;
        case 189 -> 249;
        case 190 -> 207;
        case 191 -> 155;
        case 192 -> 244;
        case 193 -> 15;
        case 194 -> 216;
        case 195 -> 138;
        case 196 -> 247;
        case 197 -> 162;
        case 198 -> 62;
        case 199 -> 210;
        case 200 -> 146;
        case 201 -> 152;
        case 202 -> 27;
        case 203 -> 134;
        case 204 -> 159;
        case 205 -> 194;
        case 206 -> 13;
        case 207 -> 215;
        case 208 -> 41;
        case 209 -> 253;
        case 210 -> 58;
        case 211 -> 117;
        case 212 -> 32;
        case 213 -> 88;
        case 214 -> 218;
        case 215 -> 189;
        case 216 -> 66;
        case 217 -> 102;
        case 218 -> 187;
        case 219 -> 196;
        case 220 -> 192;
        case 221 -> 154;
        case 222 -> 193;
        case 223 -> 214;
        case 224 -> 240;
        case 225 -> 237;
        case 226 -> 61;
        case 227 -> 241;
        case 228 -> 137;
        case 229 -> 64;
        case 230 -> 83;
        case 231 -> 235;
        case 232 -> 226;
        case 233 -> 57;
        case 234 -> 112;
        case 235 -> 164;
        case 236 -> 168;
        case 237 -> 211;
        case 238 -> 177;
        case 239 -> 233;
        case 240 -> 125;
        case 241 -> 129;
        case 242 -> 143;
        case 243 -> 29;
        case 244 -> 114;
        case 245 -> 252;
        case 246 -> 255;
        case 247 -> 156;
        case 248 -> 42;
        case 249 -> 161;
        case 250 -> 39;
        case 251 -> 2;
        case 252 -> 180;
        case 253 -> 150;
        case 254 -> 136;
        default -> 175;
      };

      // Worked example with made-up numbers: if combined is 0x1234 and base is 26, evenKey is 0x34
      // - 26 = 26 and oddKey is 0x12 - 26 = -8, wrapped to 248.
      int combined = mask ^ seed;
      int evenKey = (combined & 0xFF) - base;
      if (evenKey < 0) evenKey += 256;
      int oddKey = ((combined & 0xFFFF) >>> 8) - base;
      if (oddKey < 0) oddKey += 256;

      // Even and odd positions use separate running keys. After each character the key is rotated
      // right by 3 bits within a byte and XORed with the decoded character, so every output
      // depends on all earlier ones of the same parity. Example: key 26 rotates to 67 before that
      // XOR.
      for (int n = 0; n < chars.length; n++) {
        if (n % 2 == 0) {
          chars[n] = (char) (chars[n] ^ evenKey);
          evenKey = ((evenKey >>> 3) | (evenKey << 5)) ^ chars[n];
          evenKey &= 0xFF;
        } else {
          chars[n] = (char) (chars[n] ^ oddKey);
          oddKey = ((oddKey >>> 3) | (oddKey << 5)) ^ chars[n];
          oddKey &= 0xFF;
        }
      }
      // The cache is written without locking; two threads may both decode one entry, and each
      // stores an equal interned string.
      decodedCache[index] = new String(chars).intern();
    }
    return decodedCache[index];
  }

}
