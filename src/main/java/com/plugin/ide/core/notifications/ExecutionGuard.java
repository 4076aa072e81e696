/*
 * Shows IDE notifications and holds work back until the IntelliJ application has reached the
 * APP_READY loading state. showNotification first tries to read its content as XML carrying
 * severity and link actions, and falls back to the plain title and content. Both paths go through
 * postNotification, which waits in runWhenAppReady, registers a sticky-balloon group and publishes
 * on the notification bus. runWhenAppReady, runAfterAppReady and runWhenStarted each poll the
 * loading state on a delay and call themselves again until it is reached. Literal strings come
 * from one table filled in the static initializer and decoded lazily by decode with a per-call
 * key.
 */
package com.plugin.ide.core.notifications;

import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.BrowserUtil;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationDisplayType;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsConfiguration;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.plugin.ide.core.DeferredMapper;
import com.norrivex.task.LogLevel;
import com.norrivex.task.Notification2;
import com.norrivex.task.NotificationActionItem;

import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Helpers for showing notifications and for running tasks once the application is ready.
 */
public final class ExecutionGuard {

    // Encoded string table and the lazily filled cache of decoded entries.
    private static final String[] encodedStrings;
    /**
     * Slot i holds the decoded form of encodedStrings[i] once decode has filled it; a null slot
     * means that entry has not been decoded yet.
     */
    private static final String[] decodedStrings;

    static {
        // The table has 21 slots; the second unpack call starts at the count returned by the
        // first, so its entries follow directly after the first call's.
        String[] strings = new String[21];
        int count = unpack(strings, 0, "", 11, 38);
        unpack(strings, count, "", 39, 65);
        encodedStrings = strings;
        // The cache has the same length as the table so decode can use one index for both.
        decodedStrings = new String[21];
    }

    /**
     * Sets the forward and backward focus traversal keys of the text area.
     *
     * @param key  key for the string table.
     * @param area text area to configure.
     */
    public static void installTabTraversal(long key, JTextArea area) {
        // The int cast keeps only the low 32 bits of key, which decode mixes into both the table
        // index and the character masks; each traversal direction gets a one-element set in place
        // of the component's current keys.
        area.setFocusTraversalKeys(
                KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                Set.of(KeyStroke.getKeyStroke(decode(1252111710 - 23046, -1252111710 - -(char) -22046, (int) key)))
        );
        // Uses the neighbouring table id, one above the forward key's. If a decoded string does
        // not parse, KeyStroke.getKeyStroke returns null and Set.of throws NullPointerException.
        area.setFocusTraversalKeys(
                KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                Set.of(KeyStroke.getKeyStroke(decode(1252111710 - 23045, -1252111710 - -(char) -26590, (int) key)))
        );
    }

    /**
     * Shows a notification built from XML, falling back to the plain title and content.
     *
     * @param notificationTitle   fallback notification title.
     * @param notificationContent XML payload, also used as fallback content.
     * @param key                 key for the string table.
     * @param notificationType    notification type used when the XML has no severity.
     */
    public static void showNotification(
            @NlsContexts.NotificationTitle String notificationTitle,
            @NlsContexts.NotificationContent String notificationContent,
            long key,
            NotificationType notificationType
    ) {
        // The caller's key is XORed with a fixed constant before parsing, so parseNotificationXml
        // decodes its element names under a different key than the one passed in here.
        Notification2 notification =
                parseNotificationXml(
                        notificationTitle,
                        key ^ 0x2542f0a19b79L,
                        notificationContent
                );
        // Null covers content that is not XML, since parse errors are swallowed, as well as XML
        // whose root name or required group id does not match; the content is then shown unchanged
        // through an identity enhancer.
        if (notification == null) {
            postNotification(
                    notificationTitle,
                    notificationContent,
                    notificationType,
                    n -> n
            );
        } else {
            LogLevel severity =
                    notification.getSeverity();
            String title = notification.getTitle();
            String content = notification.getContent();
            // A severity the XML leaves out, or gives with an unrecognised value, leaves the
            // caller's type in force; otherwise LogLevel converts itself, e.g. WARN through
            // toNotificationType().
            NotificationType type = severity == null ?
                    notificationType :
                    severity.toNotificationType();
            postNotification(
                    title,
                    content,
                    type,
                    n -> {
                        // Adds one action per parsed entry in XML order; addAction returns the
                        // notification, so n is reassigned to keep the chain. Each action's text
                        // is read lazily, and its URL is opened in the browser only when the
                        // action is clicked.
                        for (NotificationActionItem action :
                                notification.getActions()) {
                            n = n.addAction(
                                    NotificationAction.createSimple(
                                            () -> action.getText(),
                                            () ->
                                                    BrowserUtil.browse(action.getUrl())
                                    )
                            );
                        }
                        // The enhancer's return value is what postNotification publishes.
                        return n;
                    }
            );
        }
    }

    /**
     * Parses notification xml.
     */
    @Nullable
    private static Notification2 parseNotificationXml(
            @NlsContexts.NotificationTitle String notificationTitle,
            long key,
            String notificationXml
    ) {
        // Any Throwable during loading or lookup, including malformed XML, is swallowed and ends
        // in the null return at the bottom.
        try {
            @NlsSafe Element e =
                    JDOMUtil.load(notificationXml);
            // Only a root whose name equals the first decoded tag is recognised; any other root
            // falls through to null.
            if (decode(-1023656700 - -6114, 1023656700 + 7300, (int) key).equals(e.getName())) {
                // All child lookups use the root's own namespace, so children declared in another
                // namespace are not found.
                Namespace namespace =
                        e.getNamespace();
                String notificationGroupId =
                        e.getChildText(
                                decode(-1023656700 - -6115, 1023656700 + 3790, (int) key),
                                namespace
                        );
                // The group id child is the one required field: without it the whole payload is
                // rejected, and showNotification falls back to plain content.
                if (notificationGroupId == null) {
                    return null;
                }
                // The text may be null here; it is passed on as it is.
                String notificationText =
                        e.getChildText(
                                decode(-1023656700 - -6108, -1023656700 - 2487, (int) key),
                                namespace
                        );
                LogLevel notificationSeverity;
                String severity = e.getChildText(
                        decode(-1023656700 - -6109, -1023656700 - -10816, (int) key),
                        namespace
                );
                // Severity is chosen by exact, case-sensitive equality against three decoded
                // values. A missing child gives null, which equals none of them.
                if (decode(-1023656700 - -6110, 1023656700 - 14742, (int) key).equals(severity)) {
                    notificationSeverity = LogLevel.ERR;
                } else if (decode(-1023656700 - -6111, 1023656700 - 4321, (int) key).equals(severity)) {
                    notificationSeverity = LogLevel.WARN;
                } else if (decode(-1023656700 - -6120, 1023656700 - 15804, (int) key).equals(severity)) {
                    notificationSeverity = LogLevel.INFO;
                } else {
                    // Null lets showNotification keep the caller's notification type.
                    notificationSeverity = null;
                }
                Element actionsTag =
                        e.getChild(
                                decode(-1023656700 - -6121, 1023656700 - 12059, (int) key),
                                namespace
                        );

                List<ParsedNotificationLine>
                        notificationLines;
                // An absent actions container yields an immutable empty list rather than null.
                if (actionsTag == null) {
                    notificationLines = List.of();
                } else {
                    notificationLines = new ArrayList<>();
                    // Only direct children that carry the decoded item name are visited.
                    for (Element action :
                            actionsTag.getChildren(
                                    decode(-1023656700 - -6122, 1023656700 + 6294, (int) key),
                                    namespace
                            )) {
                        String notificationName =
                                action.getChildText(
                                        decode(-1023656700 - -6123, 1023656700 + 8580, (int) key),
                                        namespace
                                );
                        // Items that lack a name or a target are dropped one by one instead of
                        // failing the whole notification; e.g. three items, one of them without a
                        // target, give two entries.
                        if (notificationName == null) {
                            continue;
                        }
                        String target =
                                action.getChildText(
                                        decode(-1023656700 - -6116, 1023656700 - 1906, (int) key),
                                        namespace
                                );
                        if (target != null) {
                            notificationLines.add(
                                    new ParsedNotificationLine(
                                            notificationName,
                                            target
                                    )
                            );
                        }
                    }
                }
                // The title comes from the caller's parameter, not from the XML; the parsed group
                // id travels along with severity, text and actions.
                return new XmlNotification(
                        notificationSeverity,
                        notificationText,
                        notificationTitle,
                        notificationGroupId,
                        notificationLines
                );
            }
        } catch (Throwable ignored) {
        }

        // Reached when the root name does not match or when parsing threw.
        return null;
    }

    /**
     * Posts notification.
     */
    public static void postNotification(
            @NlsContexts.NotificationTitle String notificationTitle,
            @NlsContexts.NotificationContent String notificationContent,
            NotificationType notificationType,
            Function<? super Notification, ? extends Notification>
                    enhancer
    ) {
        // All work is deferred to runWhenAppReady, so this can be called before the application
        // exists; the lambda runs on the EDT once the application is ready.
        runWhenAppReady(application -> {
            // The key is fixed here, so the group id and tag decoded below are the same on every
            // call and come from the cache after the first call.
            long key = 19743419016382L;
            String tag = decode(545644410 + 504, 545644410 + 8149, (int) key);
            // Registering the group as STICKY_BALLOON happens before notifying. The same decoded
            // id is handed to the request below, so that registration is the one this
            // notification's group uses.
            NotificationsConfiguration.getNotificationsConfiguration()
                    .register(
                            decode(545644410 + 503, -545644410 - -7173, (int) key),
                            NotificationDisplayType.STICKY_BALLOON
                    );
            NotificationRequest snapshot = new NotificationRequest(
                    decode(545644410 + 503, -545644410 - -7173, (int) key),
                    notificationTitle,
                    notificationContent,
                    notificationType,
                    tag
            );
            // The enhancer may return the snapshot itself, as the plain path does, or a changed
            // notification; whatever it returns is published.
            Notification notification = enhancer.apply(snapshot);
            // With no project argument, the notification is published application-wide.
            Notifications.Bus.notify(notification);
        });
    }

    /**
     * Wraps a success consumer and a failure runnable into one AppReadyTask and hands it to
     * runWhenAppReady, which calls onReady or onDisposed on it on the EDT.
     */
    public static void runOnAppEvent(
            Consumer<? super LoginResult> onSuccess,
            Runnable onFailure
    ) {
        runWhenAppReady(new ConsumerRunnableAdapter(onSuccess, onFailure));
    }

    /**
     * Runs the task on the EDT once the application is ready, retrying later while it is not.
     */
    public static void runWhenAppReady(@NotNull AppReadyTask t) {
        // Every check, including each retry, happens on the EDT via invokeLater, so onReady and
        // onDisposed are never called synchronously from the caller.
        SwingUtilities.invokeLater(() -> {
            long key = 0x667c2c364089L ^ 0x1a937d54af18L;
            // Splits the 64-bit key into halves for DeferredMapper.schedule: the unsigned shift
            // takes the upper 32 bits, and shifting left and then unsigned right by 32 clears
            // them; e.g. 0x0000000100000002 gives keyHigh 1 and keyLow 2.
            int keyHigh = (int) (key >>> 32);
            int keyLow = (int) (key << 32 >>> 32);
            Application app = ApplicationManager.getApplication();
            // A missing application waits 3000 ms before the next try, while an existing one that
            // has not reached APP_READY waits only 100 ms. The retry re-enters runWhenAppReady and
            // queues a fresh EDT check.
            if (app == null || !LoadingState.APP_READY.isOccurred()) {
                DeferredMapper.schedule(
                        app == null ? 3000L : 100L,
                        keyHigh,
                        keyLow,
                        () -> runWhenAppReady(t)
                );
            } else if (app.isDisposed()) {
                // Readiness is checked before disposal, so a disposed application is only noticed
                // once APP_READY has occurred.
                t.onDisposed();
            } else {
                t.onReady(app);
            }
        });
    }

    /**
     * Submits the runnable to the application executor, retrying every 3 seconds until the application is ready.
     */
    public static void runAfterAppReady(
            @NotNull long key,
            @NotNull Runnable runnable
    ) {

        // APP_READY is checked first, then the application. While either check fails, the same
        // method is rescheduled on the shared scheduled executor every 3000 ms with a new fixed
        // key.
        if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
            AppExecutorUtil.getAppScheduledExecutorService().schedule(
                    () -> runAfterAppReady(0x3f4271501caaL ^ 0x7a28ba600e2dL, runnable), 3000L, TimeUnit.MILLISECONDS
            );
        } else {
            // Once ready, the runnable runs on the application's pooled executor rather than on
            // the EDT; the returned Future is not kept.
            AppExecutorUtil.getAppExecutorService().submit(runnable);
        }
    }

    /**
     * Runs a task on application start, retrying later while the application is not ready.
     *
     * @param key  key for the retry scheduling.
     * @param task task to run.
     */
    public static void runWhenStarted(
            @NotNull long key,
            @NotNull Runnable task
    ) {
        // The caller's key is mixed with a constant and split into halves the same way as in
        // runWhenAppReady; retries pass a fixed key, so only the first scheduling uses the
        // caller's.
        long mixedKey = key ^ 0x7ec485c6930eL;
        int keyHigh = (int) (mixedKey >>> 32);
        int keyLow = (int) (mixedKey << 32 >>> 32);
        // Polls every 3000 ms through DeferredMapper until APP_READY has occurred and the
        // application exists.
        if (!LoadingState.APP_READY.isOccurred() || ApplicationManager.getApplication() == null) {
            DeferredMapper.schedule(
                    3000L,
                    keyHigh,
                    keyLow,
                    () -> runWhenStarted(0x100730ef21d3L ^ 0x122ce44b5d4cL, task)
            );
            return;
        }
        Application application = ApplicationManager.getApplication();
        // For a disposed application, the task runs at once on the calling thread rather than
        // being subscribed to a start event.
        if (
                application.isDisposed()) {
            task.run();
            return;
        }
        // Otherwise the task is left to the app-start listener.
        subscribe(application, task);
    }

    /**
     * Connects to the application message bus and registers an AppStartListener wrapping the task
     * on AppLifecycleListener.TOPIC; the connection is not stored, so nothing here ever
     * disconnects it.
     */
    private static void subscribe(Application application, Runnable task) {
        application
                .getMessageBus()
                .simpleConnect()
                .subscribe(
                        AppLifecycleListener.TOPIC,
                        new AppStartListener(task)
                );
    }

    /**
     * Runs a task on the EDT unless the current modality dominates the non-modal state.
     *
     * @param task    task to run.
     * @param keyHigh upper half of the call key.
     * @param keyLow  lower half of the call key.
     * @return whether the task was run.
     */
    public static boolean runInModalContext(
            Runnable task,
            int keyHigh,
            int keyLow
    ) {
        com.jetbrains.http.E<Boolean> success =
                new com.jetbrains.http.E<>(true);
        // invokeAndWaitIfNeeded runs the lambda directly when already on the EDT and otherwise
        // blocks the caller until the EDT has run it, so the result read at the end is final.
        EdtInvocationManager.invokeAndWaitIfNeeded(
                () -> {
                    Application application =
                            ApplicationManager.getApplication();
                    // With no application, the task runs unconditionally. Otherwise it runs only
                    // while the current modality does not dominate the non-modal state, that is,
                    // when no modal context is active.
                    if (
                            application == null ||
                                    !ModalityState.current().dominates(
                                            ModalityState.nonModal()
                                    )
                    ) {
                        task.run();
                    } else {
                        // The task is skipped, not queued, and false is returned.
                        success.set(false);
                    }

                }
        );
        return success.get();
    }

    /**
     * Splits a length-prefixed blob into chunks, unmasks each chunk and stores it from {@code count} on.
     */
    private static int unpack(String[] target, int count, String blob, int firstLength, int mask) {
        // Blob layout: the first chunk's length is given by firstLength, and every later chunk is
        // preceded by one char holding its length.
        int length = blob.length();
        int chunkLength = firstLength;
        // Starts at -1 because the loop increments before reading; on later passes that increment
        // steps over the length char.
        int position = -1;
        while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                // Each char is XORed with mask combined with a position-dependent value that
                // repeats every 7 chars; e.g. mask 38 at index 1 gives 38 ^ 123 = 93.
                chars[index] = (char) (chars[index] ^ (mask ^ chunkMask(index)));
                index++;
            } while (index < chars.length);
            // Interning makes equal decoded strings share one instance; the returned count tells
            // the next call which slot to continue from.
            target[count++] = new String(chars).intern();
            position += chunkLength;
            // Stops when the chunk ended at or past the blob's end, returning the number of slots
            // now filled.
            if (position >= length) {
                return count;
            }
            // Reads the next chunk's length from the char right after the current chunk.
            chunkLength = blob.charAt(position);
        }
    }

    /**
     * Returns one of seven fixed numbers chosen by index modulo 7, so the XOR pattern in unpack
     * repeats with period 7.
     */
    private static int chunkMask(int index) {
        switch (index % 7) {
            case 0: return 24;
            case 1: return 123;
            case 2: return 44;
            case 3: return 55;
            case 4: return 17;
            case 5: return 80;
            default: return 125;
        }
    }

    /**
     * Decodes an entry of the string table with the caller's key and caches the result.
     */
    private static String decode(int id, int seed, int key) {
        // The table index is id XOR key XOR a fixed constant, keeping the low 16 bits; the result
        // must fall within the 21 slots, or the array access throws.
        int index = (id ^ key ^ 0xffffc5c1) & 0xffff;
        // Decoding happens once per slot; later calls return the cached string even when given a
        // different seed or key, so the first call for a slot fixes its value.
        if (decodedStrings[index] == null) {
            char[] chars = encodedStrings[index].toCharArray();
            // The first encoded char's low byte picks an offset from seedOffset, which is
            // subtracted from both starting mask bytes.
            int offset = seedOffset(chars[0] & 0xff);
            int mixed = seed ^ key;
            // Even positions start from the low byte of seed XOR key and odd positions from the
            // next byte, each reduced by the offset modulo 256; e.g. a low byte of 10 with offset
            // 57 gives -47, corrected to 209.
            int evenMask = (mixed & 0xff) - offset;
            if (evenMask < 0) {
                evenMask += 256;
            }
            int oddMask = ((mixed & 0xffff) >>> 8) - offset;
            if (oddMask < 0) {
                oddMask += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ evenMask);
                    // After each char, the mask is rotated right by 3 within 8 bits and XORed with
                    // the just-decoded char, so every output char depends on the earlier ones of
                    // the same parity; e.g. rotating 9 gives 33.
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (chars[i] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    /**
     * Maps a byte value from 0 to 254 to a fixed offset by table lookup; 255, the only other value
     * decode can pass after masking with 0xff, takes the default 33.
     */
    private static int seedOffset(int value) {
        switch (value) {
            case 0: return 57;
            case 1: return 141;
            case 2: return 196;
            case 3: return 217;
            case 4: return 114;
            case 5: return 189;
            case 6: return 129;
            case 7: return 228;
            case 8: return 245;
            case 9: return 16;
            case 10: return 52;
            case 11: return 58;
            case 12: return 21;
            case 13: return 176;
            case 14: return 219;
            case 15: return 104;
            case 16: return 134;
            case 17: return 5;
            case 18: return 147;
            case 19: return 132;
            case 20: return 13;
            case 21: return 156;
            case 22: return 142;
            case 23: return 7;
            case 24: return 109;
            case 25: return 216;
            case 26: return 175;
            case 27: return 120;
            case 28: return 140;
            case 29: return 100;
            case 30: return 185;
            case 31: return 36;
            case 32: return 76;
            case 33: return 9;
            case 34: return 88;
            case 35: return 253;
            case 36: return 74;
            case 37: return 242;
            case 38: return 103;
            case 39: return 41;
            case 40: return 19;
            case 41: return 138;
            case 42: return 155;
            case 43: return 10;
            case 44: return 112;
            case 45: return 246;
            case 46: return 146;
            case 47: return 49;
            case 48: return 135;
            case 49: return 127;
            case 50: return 96;
            case 51: return 225;
            case 52: return 101;
            case 53: return 123;
            case 54: return 39;
            case 55: return 169;
            case 56: return 29;
            case 57: return 198;
            case 58: return 26;
            case 59: return 151;
            case 60: return 86;
            case 61: return 121;
            case 62: return 24;
            case 63: return 53;
            case 64: return 38;
            case 65: return 210;
            case 66: return 17;
            case 67: return 223;
            case 68: return 218;
            case 69: return 102;
            case 70: return 122;
            case 71: return 56;
            case 72: return 95;
            case 73: return 182;
            case 74: return 235;
            case 75: return 159;
            case 76: return 240;
            case 77: return 214;
            case 78: return 107;
            case 79: return 50;
            case 80: return 92;
            case 81: return 252;
            case 82: return 106;
            case 83: return 130;
            case 84: return 37;
            case 85: return 173;
            case 86: return 124;
            case 87: return 209;
            case 88: return 133;
            case 89: return 22;
            case 90: return 251;
            case 91: return 192;
            case 92: return 42;
            case 93: return 91;
            case 94: return 183;
            case 95: return 51;
            case 96: return 3;
            case 97: return 83;
            case 98: return 171;
            case 99: return 194;
            case 100: return 30;
            case 101: return 69;
            case 102: return 75;
            case 103: return 55;
            case 104: return 250;
            case 105: return 15;
            case 106: return 40;
            case 107: return 71;
            case 108: return 31;
            case 109: return 65;
            case 110: return 110;
            case 111: return 241;
            case 112: return 224;
            case 113: return 77;
            case 114: return 244;
            case 115: return 98;
            case 116: return 153;
            case 117: return 248;
            case 118: return 63;
            case 119: return 243;
            case 120: return 2;
            case 121: return 111;
            case 122: return 99;
            case 123: return 181;
            case 124: return 89;
            case 125: return 172;
            case 126: return 180;
            case 127: return 200;
            case 128: return 144;
            case 129: return 34;
            case 130: return 206;
            case 131: return 184;
            case 132: return 212;
            case 133: return 237;
            case 134: return 238;
            case 135: return 232;
            case 136: return 139;
            case 137: return 186;
            case 138: return 23;
            case 139: return 201;
            case 140: return 35;
            case 141: return 68;
            case 142: return 191;
            case 143: return 113;
            case 144: return 215;
            case 145: return 163;
            case 146: return 197;
            case 147: return 14;
            case 148: return 27;
            case 149: return 61;
            case 150: return 54;
            case 151: return 211;
            case 152: return 193;
            case 153: return 79;
            case 154: return 25;
            case 155: return 167;
            case 156: return 115;
            case 157: return 187;
            case 158: return 164;
            case 159: return 131;
            case 160: return 125;
            case 161: return 233;
            case 162: return 162;
            case 163: return 93;
            case 164: return 157;
            case 165: return 174;
            case 166: return 6;
            case 167: return 137;
            case 168: return 220;
            case 169: return 59;
            case 170: return 80;
            case 171: return 60;
            case 172: return 208;
            case 173: return 47;
            case 174: return 136;
            case 175: return 239;
            case 176: return 119;
            case 177: return 45;
            case 178: return 85;
            case 179: return 78;
            case 180: return 117;
            case 181: return 108;
            case 182: return 168;
            case 183: return 145;
            case 184: return 165;
            case 185: return 227;
            case 186: return 126;
            case 187: return 64;
            case 188: return 195;
            case 189: return 118;
            case 190: return 188;
            case 191: return 12;
            case 192: return 154;
            case 193: return 152;
            case 194: return 230;
            case 195: return 81;
            case 196: return 32;
            case 197: return 166;
            case 198: return 67;
            case 199: return 202;
            case 200: return 97;
            case 201: return 87;
            case 202: return 116;
            case 203: return 44;
            case 204: return 255;
            case 205: return 11;
            case 206: return 149;
            case 207: return 226;
            case 208: return 203;
            case 209: return 18;
            case 210: return 66;
            case 211: return 229;
            case 212: return 8;
            case 213: return 0;
            case 214: return 247;
            case 215: return 82;
            case 216: return 222;
            case 217: return 170;
            case 218: return 28;
            case 219: return 46;
            case 220: return 161;
            case 221: return 48;
            case 222: return 179;
            case 223: return 177;
            case 224: return 4;
            case 225: return 207;
            case 226: return 231;
            case 227: return 158;
            case 228: return 204;
            case 229: return 73;
            case 230: return 236;
            case 231: return 150;
            case 232: return 221;
            case 233: return 160;
            case 234: return 105;
            case 235: return 205;
            case 236: return 62;
            case 237: return 148;
            case 238: return 94;
            case 239: return 190;
            case 240: return 199;
            case 241: return 90;
            case 242: return 1;
            case 243: return 178;
            case 244: return 70;
            case 245: return 213;
            case 246: return 84;
            case 247: return 72;
            case 248: return 143;
            case 249: return 43;
            case 250: return 128;
            case 251: return 249;
            case 252: return 20;
            case 253: return 254;
            case 254: return 234;
            default: return 33;
        }
    }

}
