/*
 * Implements license-settings callbacks that show modal error, help, browse and option dialogs and
 * build lists of status messages for a licensing environment. Dialog titles, descriptions, button
 * labels and message templates come from decode, which reads a slot of a static string table
 * filled once by the static initializer and caches each decoded slot; Licenses.format then fills
 * in values such as the product title. Most dialog methods run on the event dispatch thread
 * through EdtInvocationManager.invokeAndWaitIfNeeded, carry the pressed button out in a Ref, and
 * then open a URL obtained from the stored Host or turn the button index into a boolean. Many
 * branches depend on whether Flags.getFlags() returns null. collectMessages builds its result
 * partly through methods looked up at runtime by StringDecryptor.resolveMethod and invoked
 * reflectively, rethrowing failures unchecked through sneakyThrow.
 */
package com.selbenor;

import com.app.common.info.Info;
import com.app.plugin.licensing.Environment;
import com.app.plugin.licensing.LicenseSettings;
import com.app.plugin.licensing.Licenses;
import com.app.plugin.licensing.model.DateResolveRequest;
import com.melrolin.cache.Preference;
import com.melrolin.cache.ResolveRequest;
import com.melrolin.cache.RuleEvaluator;
import com.melrolin.cache.StringDecryptor;
import com.melrolin.cache.WrappedError;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.nls.NlsMessages;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.ui.EdtInvocationManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Apart from the host field, all state is static and shared by every instance: the two string
 * arrays are built once during class initialization and the cache is filled lazily by decode.
 */
public class ErrorDialogs implements LicenseSettings {

    // Encoded string table and its lazily filled decoded counterpart, see decode(int, int, int)
    private static final String[] encodedStrings;
    /**
     * Same length as encodedStrings. An entry stays null until decode first resolves that slot;
     * after that decode returns the cached string for the slot whatever mask it is given.
     */
    private static final String[] decodedStrings;

    // Unpacks the encoded string table from its packed chunks
    static {
        // The table has room for 36 entries; count is the next free index and rises by one for
        // every chunk unpacked from either packed source.
        String[] table = new String[36];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        // The chunk length is held in a char and used as an int, so the length of each chunk is
        // the code of the character stored just before it.
        char chunkLength = '<';
        // Starting at -1 makes the pos++ at the top of the loop land on index 0. Later rounds use
        // the same pos++ to step over the length character that precedes each chunk.
        int pos = -1;
        outer:
        while (true) {
            // Chunks from the first packed source are transformed with key 118; the switch to the
            // second source below sets the key to 1 instead.
            int key = 118;
            pos++;
            String chunk = packed.substring(pos, pos + chunkLength);
            // Stage -1 marks the first packed source and lands in the default branch of the
            // switch; stage 0 marks the second source, whose exhaustion publishes the finished
            // arrays.
            int stage = -1;
            while (true) {
                int mode = stage;
                char[] chars = chunk.toCharArray();
                int limit = chars.length;
                int index = 0;
                // The check flag alternates between testing whether the whole chunk has been
                // transformed and transforming one more character, so each pass of this loop
                // handles at most one character.
                boolean check = limit > 1;
                while (true) {
                    if (check) {
                        if (limit <= index) {
                            // A finished chunk is interned, so equal decoded chunks share a single
                            // String instance.
                            String value = new String(chars).intern();
                            switch (mode) {
                                case 0:
                                    table[count++] = value;
                                    // pos skips past the chunk to the next length character. If
                                    // one remains, the switch is left and the code below reads the
                                    // next chunk of the second source while staying in stage 0.
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        break;
                                    }
                                    // Once the second source runs out, the arrays are published
                                    // and the labelled break leaves the whole initializer. Both
                                    // final fields are assigned only here.
                                    encodedStrings = table;
                                    decodedStrings = new String[36];
                                    break outer;
                                default:
                                    table[count++] = value;
                                    // In the first source a further chunk restarts the outer loop,
                                    // which resets the key to 118 and the stage to -1 before
                                    // reading it.
                                    if ((pos += chunkLength) < packedLength) {
                                        chunkLength = packed.charAt(pos);
                                        continue outer;
                                    }
                                    // The first source is exhausted, so the state is reset for the
                                    // second one: new data, a new first chunk length, and pos back
                                    // to -1. The lines after the switch then set key 1 and stage
                                    // 0.
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '\u001c';
                                    pos = -1;
                                    break;
                            }
                            key = 1;
                            pos++;
                            chunk = packed.substring(pos, pos + chunkLength);
                            stage = 0;
                            break;
                        }
                        check = false;
                        continue;
                    }
                    // keyValue and at are working copies of the key and the index used by the
                    // transform below.
                    int keyValue = key;
                    int at = index;
                    while (true) {
                        char original = chars[at];
                        int salt;
                        // The salt repeats every seven positions of the chunk. For example, index
                        // 8 gives 8 % 7 = 1 and so salt 70, which is XORed with the stage key and
                        // then with the character.
                        switch (index % 7) {
                            case 0:
                                salt = 30;
                                break;
                            case 1:
                                salt = 70;
                                break;
                            case 2:
                                salt = 90;
                                break;
                            case 3:
                                salt = 97;
                                break;
                            case 4:
                                salt = 66;
                                break;
                            case 5:
                                salt = 55;
                                break;
                            default:
                                salt = 65;
                                break;
                        }
                        // Each character is XORed with key ^ salt. Applying the same XOR again
                        // would restore the input, so the transform depends only on the key, the
                        // position and the character.
                        chars[at] = (char) (original ^ (keyValue ^ salt));
                        index++;
                        // The key is only ever set to 118 or 1, so this test always passes and the
                        // loop exits after one character, handing control back to the end-of-chunk
                        // check.
                        if (key != 0) {
                            check = true;
                            break;
                        }
                        keyValue = key;
                        at = key;
                    }
                }
            }
        }
    }

    /**
     * Supplies every URL the dialogs open and is returned by getHost. It is set only by the
     * constructor, but subclasses can reach it because it is protected.
     */
    protected Host host;



    /**
     * The host is stored as given. The URL-opening branches and getHost use it later without
     * checking it.
     */
    public ErrorDialogs(final Host host) {
        this.host = host;
    }

    @Override
    public void showError(final Environment environment) {
        // Runs the dialog on the event dispatch thread and blocks the caller until the dialog is
        // closed, so this method returns only after the user dismisses it.
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            // The seed is cast to int and shared by every decode call in this block. decode XORs
            // it with the first argument to pick a table slot and with the second argument to
            // derive the character keys.
            long seed = 59747162497467L;
            // Messages.showMessageDialog takes the message before the title. The two decode calls
            // differ only in their first and second arguments, so they read different slots of the
            // table.
            Messages.showMessageDialog(
                    JOptionPane.getRootFrame(),
                    Licenses.format(decode(-127531110 + -(char) -31994, -127531110 - 20874, (int) seed)),
                    Licenses.format(decode(-127531110 + -(char) -31995, -127531110 - 22501, (int) seed)),
                    Messages.getErrorIcon()
            );
        });
    }

    @Override
    public void showThrowable(final Environment environment, final WrappedError wrappedError) {
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long seed = 32337534591215L;
            // Flags.getFlags() decides, together with the cause, which message is shown in the
            // dialog.
            final String[] flags = Flags.getFlags();
            final Throwable cause = wrappedError.getCause();
            // When flags is non-null and the wrapped error has no cause, the wrapper's own message
            // is shown. In every other case the cause's message is shown.
            Messages.showMessageDialog(
                    JOptionPane.getRootFrame(),
                    Licenses.format(decode(725865660 - (char) -12550, 725865660 - (char) -29648, (int) seed),
                            flags != null && cause == null ? wrappedError.getMessage() : cause.getMessage()),
                    Licenses.format(decode(725865660 - (char) -12551, 725865660 - (char) -26020, (int) seed)),
                    Messages.getErrorIcon()
            );
        });
    }

    @Override
    public boolean showHelpDialog(final Environment environment, final boolean detailed, final boolean purchareDialog) {
        // The flags are read once here, on the calling thread, to post-process the chosen button
        // after the dialog closes. The lambda reads them again as flags2 to choose the texts.
        final String[] flags = Flags.getFlags();
        // A lambda can capture only effectively final locals, so the pressed button index travels
        // out of the event-thread block through this Ref.
        final Ref<Integer> result = new Ref<>();
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long seed = 97457341445896L;
            final String[] flags2 = Flags.getFlags();
            final String productTitle = getProductTitle(environment, detailed);
            // If flags2 is non-null and detailed is true, purchareDialog chooses between the first
            // two templates. Otherwise the selector is purchareDialog when flags2 is non-null and
            // detailed when it is null. For example, flags2 null, detailed true and purchareDialog
            // false gives the third template.
            final String title = Licenses.format(
                    flags2 != null && detailed ?
                            (purchareDialog ? decode(238547400 - 24503, -238547400 - -1913, (int) seed)
                                    : decode(238547400 - 24504, -238547400 - -26539, (int) seed))
                            : ((flags2 != null ? purchareDialog : detailed)
                                    ? decode(238547400 - 24501, -238547400 - -22834, (int) seed)
                                    : decode(238547400 - 24502, 238547400 - 14033, (int) seed)),
                    productTitle
            );
            // The description depends only on purchareDialog, unlike the title, which also depends
            // on detailed and the flags.
            final String description = Licenses.format(
                    purchareDialog ? decode(238547400 - 24496, -238547400 - -2228, (int) seed)
                            : decode(238547400 - 24493, 238547400 - 10558, (int) seed),
                    productTitle
            );
            // Two buttons with index 0 as the default. showDialog returns the index of the button
            // the user pressed.
            result.set(Messages.showDialog(
                    JOptionPane.getRootFrame(),
                    description,
                    title,
                    new String[]{
                            Licenses.format(decode(238547400 - 24494, -238547400 - -20890, (int) seed)),
                            Licenses.format(decode(238547400 - 24490, 238547400 - 16965, (int) seed))
                    },
                    0,
                    Messages.getErrorIcon()
            ));
        });
        // Only when flags is non-null does the second button open a browser. detailed chooses the
        // environment-specific help page from host.getHelpUrl(id); otherwise the host's default
        // help page opens.
        if (flags != null && result.get() == 1) {
            BrowserUtil.browse(detailed ? host.getHelpUrl(environment.getId()) : host.getDefaultHelpUrl());
        }
        // With flags non-null, 0 becomes 1 and any other value becomes 0. The low bit is then
        // returned. For example, button 1 gives true when flags is null, but 0 and therefore false
        // when flags is non-null.
        int choice = result.get();
        if (flags != null) {
            choice = choice == 0 ? 1 : 0;
        }
        return (choice & 1) != 0;
    }

    @Override
    public Host getHost() {
        return this.host;
    }

    @Override
    public boolean showBrowseDialog(final Environment environment, final boolean detailed, final boolean purchareDialog) {
        // As in showHelpDialog, these flags control only the final inversion of the result, while
        // flags2 inside the lambda controls the texts and the browser.
        final String[] flags = Flags.getFlags();
        final Ref<Integer> result = new Ref<>();
        EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
            long seed = 132515181205971L;
            final String[] flags2 = Flags.getFlags();
            final String productTitle = getProductTitle(environment, detailed);
            // The title uses the same selection as showHelpDialog, with its own templates. The
            // description again depends only on purchareDialog.
            final String title = Licenses.format(
                    flags2 != null && detailed ?
                            (purchareDialog ? decode(-1739692110 + -(char) -21784, 1739692110 + (char) -23780, (int) seed)
                                    : decode(-1739692110 + -(char) -21785, 1739692110 + (char) -15638, (int) seed))
                            : ((flags2 != null ? purchareDialog : detailed)
                                    ? decode(-1739692110 + -(char) -21782, 1739692110 + (char) -20125, (int) seed)
                                    : decode(-1739692110 + -(char) -21783, -1739692110 + -(char) -11386, (int) seed)),
                    productTitle
            );
            final String description = Licenses.format(
                    purchareDialog ? decode(-1739692110 + -(char) -21780, -1739692110 + -(char) -30132, (int) seed)
                            : decode(-1739692110 + -(char) -21781, -1739692110 + -(char) -10323, (int) seed),
                    productTitle
            );
            // Three buttons here, with index 0 as the default.
            result.set(Messages.showDialog(
                    JOptionPane.getRootFrame(),
                    description,
                    title,
                    new String[]{
                            Licenses.format(decode(-1739692110 + -(char) -21778, 1739692110 + (char) -8946, (int) seed)),
                            Licenses.format(decode(-1739692110 + -(char) -21779, -1739692110 + -(char) -6566, (int) seed)),
                            Licenses.format(decode(-1739692110 + -(char) -21776, 1739692110 + (char) -30625, (int) seed))
                    },
                    0,
                    Messages.getErrorIcon()
            ));
            // When flags2 is non-null, only button 1 opens a page, and detailed chooses which one.
            // When flags2 is null, index 0 opens host.getDefaultUrl() and any other index opens
            // the product help page. For example, button 2 gives getProductHelpUrl(id).
            int selected = result.get();
            if (flags2 != null) {
                if (selected != 1) {
                    return;
                }
                selected = detailed ? 1 : 0;
            }
            // The browser is opened inside the event-thread block, so it happens before the method
            // returns.
            BrowserUtil.browse(selected != 0 ? host.getProductHelpUrl(environment.getId()) : host.getDefaultUrl());
        });
        // Same inversion as showHelpDialog: with flags non-null, index 0 returns true and anything
        // else false; without flags, the low bit of the index is returned.
        int choice = result.get();
        if (flags != null) {
            choice = choice == 0 ? 1 : 0;
        }
        return (choice & 1) != 0;
    }

    @Override
    public String getHelpUrl(final Environment environment, final boolean detailed) {
        // Uses the same URL choice as the help button of showHelpDialog: the environment's help
        // page when detailed is true, otherwise the host's default help page.
        return detailed ? host.getHelpUrl(environment.getId()) : host.getDefaultHelpUrl();
    }

    @Override
    public void showOptionDialog(final Environment environment, final boolean detailed, final boolean purchareDialog) {
        // Unlike the other dialog methods, this one is not wrapped in invokeAndWaitIfNeeded, so it
        // builds and shows the dialog on whichever thread calls it.
        long seed = 76699670784467L;
        String[] flags = Flags.getFlags();
        final String productTitle = getProductTitle(environment, detailed);
        // Both the title and the description follow the selection scheme of showHelpDialog's
        // title, each with its own four templates filled with the product title.
        final String title = Licenses.format(
                flags != null && detailed ?
                        (purchareDialog ? decode(144832350 - 27272, 144832350 - 18605, (int) seed)
                                : decode(144832350 - 27271, 144832350 - 19624, (int) seed))
                        : ((flags != null ? purchareDialog : detailed)
                                ? decode(144832350 - 27274, -144832350 - -20459, (int) seed)
                                : decode(144832350 - 27273, -144832350 - 661, (int) seed)),
                productTitle
        );
        final String description = Licenses.format(
                flags != null && detailed ?
                        (purchareDialog ? decode(144832350 - 27276, -144832350 - -7198, (int) seed)
                                : decode(144832350 - 27275, 144832350 - 28637, (int) seed))
                        : ((flags != null ? purchareDialog : detailed)
                                ? decode(144832350 - 27278, 144832350 - 15075, (int) seed)
                                : decode(144832350 - 27277, -144832350 - -5946, (int) seed)),
                productTitle
        );
        // Two buttons with index 0 as the default. The returned index decides below which page, if
        // any, is opened.
        int result = Messages.showDialog(
                JOptionPane.getRootFrame(),
                description,
                title,
                new String[]{
                        Licenses.format(decode(144832350 - 27280, -144832350 - 665, (int) seed)),
                        Licenses.format(decode(144832350 - 27279, 144832350 - 573, (int) seed))
                },
                0,
                Messages.getErrorIcon()
        );
        // With flags non-null, any result other than 0 opens nothing, and button 0 opens a page
        // chosen by detailed. With flags null, every result opens a page: any nonzero result gives
        // the environment's help URL, and 0 gives the default help URL.
        if (flags != null) {
            if (result != 0) {
                return;
            }
            result = detailed ? 1 : 0;
        }
        BrowserUtil.browse(result != 0 ? host.getHelpUrl(environment.getId()) : host.getDefaultHelpUrl());
    }

    @Override
    public String describe(final Environment environment, final boolean detailed) {
        long seed = 88971676822824L;
        // The detailed text is filled with the title for preferredWare false, which is the full
        // product name of the running application, or the environment name when flags is non-null
        // and that name is null. The short text takes no arguments.
        if (detailed) {
            return Licenses.format(decode(1429318350 - (char) -23913, -1429318350 - -15625, (int) seed),
                    getProductTitle(environment, false));
        }
        return Licenses.format(decode(1429318350 - (char) -23912, -1429318350 - -17878, (int) seed));
    }



    @Override
    @SuppressWarnings("unchecked")
    public List<String> collectMessages(final Environment e, final Info info) {
        // Every exception in this method, including those unwrapped from reflective calls, leaves
        // through sneakyThrow, so checked exceptions reach the caller without being declared.
        try {
            long seed = 55134326968703L;
            String[] flags = Flags.getFlags();
            final List<String> result = new ArrayList<>();
            // When flags is non-null and info is not a Preference, all parts are joined into one
            // string, and a reflectively resolved static method turns that string into the
            // returned list. result stays unused on this path.
            if (flags != null && !(info instanceof Preference)) {
                final StringBuilder preferred = new StringBuilder();
                final Date expiryDate = info.getExpiryDate();
                // The expiry date is formatted in English long style and inserted into a template.
                // hasTime takes priority over isRelative, so when both are true only the hasTime
                // wrapper is applied.
                if (expiryDate != null) {
                    String formatted = Licenses.format(decode(-168162810 + -(char) -27243, 168162810 + (char) -17637,
                            (int) seed), formatDate(expiryDate));
                    if (info.hasTime()) {
                        preferred.append(Licenses.format(decode(-168162810 + -(char) -27248,
                                -168162810 + -(char) -28947, (int) seed), formatted));
                    } else if (info.isRelative()) {
                        preferred.append(Licenses.format(decode(-168162810 + -(char) -27249,
                                -168162810 + -(char) -14309, (int) seed), formatted));
                    } else {
                        preferred.append(formatted);
                    }
                } else if (info.isUnlimited()) {
                    preferred.append(Licenses.format(decode(-168162810 + -(char) -27246,
                            -168162810 + -(char) -25354, (int) seed)));
                }
                String message = info.getMessage();
                // The separator is added only when earlier text exists, so a message on its own is
                // not preceded by it.
                if (message != null && !message.isEmpty()) {
                    boolean hasPreferred = !preferred.isEmpty();
                    if (hasPreferred) {
                        preferred.append(decode(-168162810 + -(char) -27247, -168162810 + -(char) -7674, (int) seed));
                    }
                    preferred.append(message);
                    if (hasPreferred && !message.endsWith("")) {
                        preferred.append("");
                    }
                }
                // pack turns the value into the argument array for the call, and resolveMethod
                // uses the constant and the seed to look up the method. The null receiver makes it
                // a static call. Unwrapping InvocationTargetException lets the caller see the
                // method's own exception.
                Object[] args = StringDecryptor.pack(preferred.toString());
                Method method = StringDecryptor.resolveMethod(5848425001714268777L, seed);
                try {
                    return (List<String>) method.invoke(null, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }

            // From here on, info is used as a Preference. Its rule decides, for this environment
            // id and the preference level, whether the extra line is added. Only Boolean.TRUE
            // counts, so a null or non-Boolean result counts as false.
            final Preference preference = (Preference) info;
            final RuleEvaluator rule = preference.getRule();
            boolean isPreferred = Boolean.TRUE.equals(rule.resolve(new ResolveRequest(e.getId(), preference.getLevel())));
            // result is passed as the receiver, so the resolved method acts on the list itself.
            // Its Boolean return is unboxed and then discarded.
            if (flags != null && isPreferred) {
                Object[] args = StringDecryptor.pack(Licenses.format(decode(-168162810 + -(char) -27244,
                        168162810 + (char) -15138, (int) seed)));
                Method method = StringDecryptor.resolveMethod(5859454379500535828L, seed);
                try {
                    ((Boolean) method.invoke(result, args)).booleanValue();
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            final Date expiryDate = info.getExpiryDate();
            // The rule also resolves a date for the environment. checkedDate only decides whether
            // a date line is added: with flags null it is the preferred date; with flags non-null
            // and a preferred date present it becomes expiryDate; with flags non-null and no
            // preferred date no line is added.
            final Date preferredDate = (Date) rule.resolve(new DateResolveRequest(e.getId()));
            Date checkedDate = preferredDate;
            if (flags != null && checkedDate != null) {
                checkedDate = expiryDate;
            }
            if (checkedDate != null) {
                Date now = new Date();
                // The current time is the receiver and preferredDate the argument of the resolved
                // method, and its Boolean result chooses the template. True uses expiryDate, false
                // uses preferredDate, and both are shown as long localized dates through
                // NlsMessages.
                Object[] args = StringDecryptor.pack(preferredDate);
                Method method = StringDecryptor.resolveMethod(5852623683206585169L, seed);
                boolean isExpired;
                try {
                    isExpired = (Boolean) method.invoke(now, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
                String text = isExpired
                        ? Licenses.format(decode(-168162810 + -(char) -27245, -168162810 + -(char) -27007, (int) seed),
                        NlsMessages.formatDateLong(expiryDate))
                        : Licenses.format(decode(-168162810 + -(char) -27242, 168162810 + (char) -27991, (int) seed),
                        NlsMessages.formatDateLong(preferredDate));
                Object[] textArgs = StringDecryptor.pack(text);
                Method addMethod = StringDecryptor.resolveMethod(5859454379500535828L, seed);
                try {
                    // The chosen text is added to result through the same kind of reflective call
                    // used above for the preferred line, with the list as receiver.
                    addMethod.invoke(result, textArgs);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // StringUtil.isEmpty treats null and "" alike, so only a non-empty message becomes an
            // entry of its own, after any date line.
            String message = info.getMessage();
            if (!StringUtil.isEmpty(message)) {
                String text = flags != null && message.endsWith("") ? message : message + "";
                Object[] args = StringDecryptor.pack(text);
                Method method = StringDecryptor.resolveMethod(5859454379500535828L, seed);
                try {
                    method.invoke(result, args);
                } catch (InvocationTargetException ex) {
                    throw ex.getTargetException();
                }
            }
            // The collected list goes to one more static method resolved at runtime, and whatever
            // that method returns is the value of this method.
            Object[] resultArgs = StringDecryptor.pack(result);
            Method resultMethod = StringDecryptor.resolveMethod(5855540764876272678L, seed);
            try {
                return (List<String>) resultMethod.invoke(null, resultArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String formatDate(final Date date) {
        // Style 1 is DateFormat.LONG. The English locale fixes the wording regardless of the
        // user's locale, unlike the NlsMessages dates used later in collectMessages.
        return DateFormat.getDateInstance(1, Locale.ENGLISH).format(date);
    }

    private static String getProductTitle(final Environment environment, final boolean preferredWare) {
        final String[] flags = Flags.getFlags();
        // preferredWare true uses the environment's name; false uses the full name of the running
        // application from ApplicationNamesInfo. A null name falls back to the environment name
        // only when flags is non-null.
        String name = preferredWare ? environment.getName() : ApplicationNamesInfo.getInstance().getFullProductName();
        if (flags != null && name == null) {
            name = environment.getName();
        }
        return name;
    }

    // Decodes and caches the string stored at the table slot derived from the given keys
    private static String decode(int slot, int mask, int seed) {
        // The low 16 bits of slot ^ seed ^ 0x250d give the slot. It must fall below 36, or the
        // array access throws ArrayIndexOutOfBoundsException. Different slot and seed pairs can
        // share a position, and they then share its cached value.
        int position = (slot ^ seed ^ 0x250d) & 0xffff;
        if (decodedStrings[position] == null) {
            char[] chars = encodedStrings[position].toCharArray();
            int shift;
            // The low byte of the first stored character selects one of 256 shifts; the default
            // covers byte value 255. That first character is then decoded along with the rest.
            switch (chars[0] & 0xff) {
                case 0: shift = 55; break;
                case 1: shift = 239; break;
                case 2: shift = 22; break;
                case 3: shift = 165; break;
                case 4: shift = 66; break;
                case 5: shift = 5; break;
                case 6: shift = 20; break;
                case 7: shift = 168; break;
                case 8: shift = 109; break;
                case 9: shift = 194; break;
                case 10: shift = 93; break;
                case 11: shift = 189; break;
                case 12: shift = 10; break;
                case 13: shift = 24; break;
                case 14: shift = 249; break;
                case 15: shift = 56; break;
                case 16: shift = 45; break;
                case 17: shift = 101; break;
                case 18: shift = 125; break;
                case 19: shift = 59; break;
                case 20: shift = 9; break;
                case 21: shift = 230; break;
                case 22: shift = 245; break;
                case 23: shift = 28; break;
                case 24: shift = 242; break;
                case 25: shift = 191; break;
                case 26: shift = 210; break;
                case 27: shift = 232; break;
                case 28: shift = 166; break;
                case 29: shift = 71; break;
                case 30: shift = 60; break;
                case 31: shift = 94; break;
                case 32: shift = 139; break;
                case 33: shift = 153; break;
                case 34: shift = 213; break;
                case 35: shift = 26; break;
                case 36: shift = 100; break;
                case 37: shift = 126; break;
                case 38: shift = 17; break;
                case 39: shift = 253; break;
                case 40: shift = 238; break;
                case 41: shift = 104; break;
                case 42: shift = 7; break;
                case 43: shift = 57; break;
                case 44: shift = 240; break;
                case 45: shift = 141; break;
                case 46: shift = 16; break;
                case 47: shift = 88; break;
                case 48: shift = 209; break;
                case 49: shift = 216; break;
                case 50: shift = 173; break;
                case 51: shift = 175; break;
                case 52: shift = 43; break;
                case 53: shift = 144; break;
                case 54: shift = 200; break;
                case 55: shift = 86; break;
                case 56: shift = 124; break;
                case 57: shift = 143; break;
                case 58: shift = 119; break;
                case 59: shift = 21; break;
                case 60: shift = 130; break;
                case 61: shift = 75; break;
                case 62: shift = 44; break;
                case 63: shift = 8; break;
                case 64: shift = 142; break;
                case 65: shift = 63; break;
                case 66: shift = 181; break;
                case 67: shift = 47; break;
                case 68: shift = 172; break;
                case 69: shift = 132; break;
                case 70: shift = 195; break;
                case 71: shift = 40; break;
                case 72: shift = 67; break;
                case 73: shift = 51; break;
                case 74: shift = 3; break;
                case 75: shift = 82; break;
                case 76: shift = 36; break;
                case 77: shift = 90; break;
                case 78: shift = 95; break;
                case 79: shift = 250; break;
                case 80: shift = 199; break;
                case 81: shift = 105; break;
                case 82: shift = 48; break;
                case 83: shift = 228; break;
                case 84: shift = 158; break;
                case 85: shift = 110; break;
                case 86: shift = 188; break;
                case 87: shift = 113; break;
                case 88: shift = 128; break;
                case 89: shift = 202; break;
                case 90: shift = 120; break;
                case 91: shift = 217; break;
                case 92: shift = 156; break;
                case 93: shift = 184; break;
                case 94: shift = 135; break;
                case 95: shift = 127; break;
                case 96: shift = 185; break;
                case 97: shift = 174; break;
                case 98: shift = 221; break;
                case 99: shift = 79; break;
                case 100: shift = 37; break;
                case 101: shift = 246; break;
                case 102: shift = 78; break;
                case 103: shift = 0; break;
                case 104: shift = 163; break;
                case 105: shift = 14; break;
                case 106: shift = 248; break;
                case 107: shift = 62; break;
                case 108: shift = 112; break;
                case 109: shift = 81; break;
                case 110: shift = 247; break;
                case 111: shift = 97; break;
                case 112: shift = 35; break;
                case 113: shift = 223; break;
                case 114: shift = 235; break;
                case 115: shift = 73; break;
                case 116: shift = 131; break;
                case 117: shift = 69; break;
                case 118: shift = 224; break;
                case 119: shift = 187; break;
                case 120: shift = 39; break;
                case 121: shift = 159; break;
                case 122: shift = 115; break;
                case 123: shift = 108; break;
                case 124: shift = 150; break;
                case 125: shift = 178; break;
                case 126: shift = 122; break;
                case 127: shift = 2; break;
                case 128: shift = 74; break;
                case 129: shift = 30; break;
                case 130: shift = 198; break;
                case 131: shift = 72; break;
                case 132: shift = 231; break;
                case 133: shift = 4; break;
                case 134: shift = 106; break;
                case 135: shift = 197; break;
                case 136: shift = 133; break;
                case 137: shift = 215; break;
                case 138: shift = 222; break;
                case 139: shift = 34; break;
                case 140: shift = 65; break;
                case 141: shift = 58; break;
                case 142: shift = 190; break;
                case 143: shift = 180; break;
                case 144: shift = 196; break;
                case 145: shift = 203; break;
                case 146: shift = 23; break;
                case 147: shift = 171; break;
                case 148: shift = 155; break;
                case 149: shift = 160; break;
                case 150: shift = 33; break;
                case 151: shift = 96; break;
                case 152: shift = 151; break;
                case 153: shift = 229; break;
                case 154: shift = 218; break;
                case 155: shift = 13; break;
                case 156: shift = 254; break;
                case 157: shift = 46; break;
                case 158: shift = 207; break;
                case 159: shift = 38; break;
                case 160: shift = 201; break;
                case 161: shift = 61; break;
                case 162: shift = 140; break;
                case 163: shift = 252; break;
                case 164: shift = 77; break;
                case 165: shift = 157; break;
                case 166: shift = 220; break;
                case 167: shift = 193; break;
                case 168: shift = 176; break;
                case 169: shift = 103; break;
                case 170: shift = 15; break;
                case 171: shift = 214; break;
                case 172: shift = 129; break;
                case 173: shift = 111; break;
                case 174: shift = 237; break;
                case 175: shift = 25; break;
                case 176: shift = 50; break;
                case 177: shift = 1; break;
                case 178: shift = 70; break;
                case 179: shift = 29; break;
                case 180: shift = 162; break;
                case 181: shift = 234; break;
                case 182: shift = 52; break;
                case 183: shift = 123; break;
                case 184: shift = 31; break;
                case 185: shift = 169; break;
                case 186: shift = 255; break;
                case 187: shift = 243; break;
                case 188: shift = 152; break;
                case 189: shift = 83; break;
                case 190: shift = 107; break;
                case 191: shift = 226; break;
                case 192: shift = 49; break;
                case 193: shift = 186; break;
                case 194: shift = 27; break;
                case 195: shift = 192; break;
                case 196: shift = 167; break;
                case 197: shift = 87; break;
                case 198: shift = 6; break;
                case 199: shift = 91; break;
                case 200: shift = 225; break;
                case 201: shift = 98; break;
                case 202: shift = 251; break;
                case 203: shift = 64; break;
                case 204: shift = 170; break;
                case 205: shift = 233; break;
                case 206: shift = 227; break;
                case 207: shift = 99; break;
                case 208: shift = 12; break;
                case 209: shift = 177; break;
                case 210: shift = 117; break;
                case 211: shift = 18; break;
                case 212: shift = 118; break;
                case 213: shift = 76; break;
                case 214: shift = 54; break;
                case 215: shift = 179; break;
                case 216: shift = 136; break;
                case 217: shift = 182; break;
                case 218: shift = 114; break;
                case 219: shift = 32; break;
                case 220: shift = 145; break;
                case 221: shift = 85; break;
                case 222: shift = 134; break;
                case 223: shift = 11; break;
                case 224: shift = 146; break;
                case 225: shift = 80; break;
                case 226: shift = 236; break;
                case 227: shift = 68; break;
                case 228: shift = 211; break;
                case 229: shift = 147; break;
                case 230: shift = 84; break;
                case 231: shift = 208; break;
                case 232: shift = 206; break;
                case 233: shift = 205; break;
                case 234: shift = 183; break;
                case 235: shift = 42; break;
                case 236: shift = 244; break;
                case 237: shift = 149; break;
                case 238: shift = 148; break;
                case 239: shift = 121; break;
                case 240: shift = 89; break;
                case 241: shift = 212; break;
                case 242: shift = 219; break;
                case 243: shift = 204; break;
                case 244: shift = 138; break;
                case 245: shift = 102; break;
                case 246: shift = 53; break;
                case 247: shift = 92; break;
                case 248: shift = 19; break;
                case 249: shift = 241; break;
                case 250: shift = 137; break;
                case 251: shift = 164; break;
                case 252: shift = 116; break;
                case 253: shift = 41; break;
                case 254: shift = 161; break;
                default: shift = 154; break;
            }
            // mask ^ seed supplies two key bytes: bits 0 to 7 for even positions and bits 8 to 15
            // for odd positions. Each has the shift subtracted and is wrapped back into 0 to 255.
            // For example, a low byte of 10 with shift 55 gives 10 - 55 + 256 = 211.
            int mixed = mask ^ seed;
            int evenKey = (mixed & 0xff) - shift;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - shift;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // After each character, its key is rotated right by three bits within a byte and XORed
            // with the decoded character. Each key therefore depends on all earlier output at
            // positions of the same parity, so characters must be decoded in order from the start.
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            // The result is interned and cached, so later calls for this position skip the work
            // and return the same instance.
            decodedStrings[position] = new String(chars).intern();
        }
        return decodedStrings[position];
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so any Throwable, checked
        // or not, is thrown as it is. The declared RuntimeException return lets callers write
        // throw sneakyThrow(x), which satisfies flow analysis even though the method never returns
        // normally.
        throw (T) thrown;
    }
}
