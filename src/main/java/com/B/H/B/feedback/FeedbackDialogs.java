/*
 * Shows the application's feedback, consent and manual-login dialogs, each finished by one shared
 * helper that sets size, colors, title and a window listener. Public entry points take a 64-bit
 * key, XOR it with a per-method constant and pass it on, sometimes split into a 16-bit high char
 * and a 48-bit low part that the callee joins back together. The final value selects and
 * unscrambles the title text from a string table that the static initializer fills. The EAP and
 * context paths wrap a UserAccountStore in a LicenseStateImpl handler, while the manual-login path
 * uses a handler supplied by its caller. requestFeedbackAsync runs the manual-login flow on the
 * Swing event thread and returns a future handed to a listener on that handler.
 */
package com.B.H.B.feedback;

import com.app.notify.NameSource;
import com.account.session.EventSource;
import com.account.session.Session;
import com.account.session.TaskResult;
import com.account.session.UserAccountStore;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.gdpr.Consent;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.platform.ide.bootstrap.SplashManagerKt;
import com.intellij.ui.JBColor;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedbackDialogs {
    /**
     * EAP entry point: derives a new key from the caller's and forwards to showFeedbackDialog in
     * the EAP login context, so the dialog's handler is built over usageTracker.
     */
    public static void showEapFeedbackDialog(
            UserAccountStore usageTracker,
            long key,
            @NotNull @NlsSafe String applicationVersion
    ) {
        long dialogKey = key ^ 0x607029e9da9dL;
        showFeedbackDialog(dialogKey, usageTracker, LoginContext.EAPContext, applicationVersion);
    }

    /**
     * Shows a consent dialog for the first EAP feedback consent, titled with version; when no such
     * consent exists nothing is shown and the splash screen is left as it is.
     */
    public static void showConsentDialog(long key, @NotNull @NlsSafe String version) {
        long lookupKey = key ^ 0x28fb4fce3978L;
        // The top 16 bits go to the high part, and the shift pair clears them to keep the low 48,
        // e.g. 0x0001000000000005 gives high 1 and low 5; createConsentDialog joins the two back
        // into one long.
        int lookupHigh = (int) (lookupKey >>> 48);
        long lookupLow = lookupKey << 16 >>> 16;
        // Uses a different constant from the lookup key, so the consent lookup and the dialog
        // title get separate keys.
        long dialogKey = key ^ 0xf7e141613c4L;
        int dialogHigh = (int) (dialogKey >>> 48);
        long dialogLow = dialogKey << 16 >>> 16;
        Consent consent = findConsent((char) lookupHigh, lookupLow);
        if (consent != null) {
            DialogWrapper dialog = createConsentDialog(version, (char) dialogHigh, dialogLow, consent);
            // The splash screen is hidden only once a dialog is about to be shown.
            SplashManagerKt.hideSplash();
            dialog.show();
        }
    }


    /**
     * Same as showFeedbackDialog, except that the version shown is the running application's
     * version name.
     */
    public static void showContextFeedbackDialog(
            long key,
            UserAccountStore store,
            LoginContext context
    ) {
        showFeedbackDialog(key ^ 0x406adb178aaL, store, context, getAppVersion());
    }

    /**
     * Every context dialog built here gets a handler with EventSource.EAP, whatever context is
     * passed; the splash screen is hidden before show().
     */
    public static void showFeedbackDialog(
            long key,
            UserAccountStore store,
            LoginContext context,
            @NotNull @NlsSafe String version
    ) {
        long dialogKey = key ^ 0x6de34e1c88bfL;
        DialogWrapper dialog = createEapDialog(store, dialogKey, context, version);
        SplashManagerKt.hideSplash();
        dialog.show();
    }

    /**
     * Takes a key that is already split into high and low parts, rejoins it, applies this method's
     * constant and forwards with the application's version.
     */
    public static void showVersionedDialog(
            ListenerEventManager handler,
            char keyHigh,
            boolean showMessage,
            @Nullable String hintCode,
            long keyLow
    ) {
        // The shift pair drops any bits above the low 48 of keyLow, so they cannot mix with
        // keyHigh in the top 16 bits.
        showManualLoginDialog(((long) keyHigh << 48 | keyLow << 16 >>> 16) ^ 0x22d78b9c7ab1L, handler, showMessage,
                hintCode, getAppVersion());
    }

    /**
     * Shows the manual-login dialog around the caller's handler; unlike the feedback and consent
     * paths, this one does not hide the splash screen.
     */
    public static void showManualLoginDialog(
            long key,
            ListenerEventManager handler,
            boolean showMessage,
            @Nullable String hintCode,
            @NotNull @NlsSafe String appVersion
    ) {
        long dialogKey = key ^ 0x805c5f4edefL;
        int dialogHigh = (int) (dialogKey >>> 48);
        long dialogLow = dialogKey << 16 >>> 16;
        // Derived from the incoming key, not from dialogKey, so the hint and the dialog get
        // independent keys.
        long hintKey = key ^ 0xca7a7c14dd6L;
        DialogWrapper dialog = createContextDialog((char) dialogHigh, dialogLow, handler,
                LoginContext.ManualLoginContext, appVersion);
        // The hint is applied after the dialog is built and before show(), so the handler already
        // holds it when the dialog is displayed.
        handler.applyHint(hintKey, showMessage, hintCode);
        dialog.show();
    }

    /**
     * Returns the future at once, before the dialog exists; the future is handed to a
     * FutureCallback registered on a fresh handler. All the Swing work is deferred to the event
     * thread through invokeLater.
     */
    private static CompletableFuture<TaskResult<NameSource>> requestFeedbackAsync(
            UserAccountStore store,
            EventSource source,
            boolean showMessage,
            @Nullable String hintCode,
            @NotNull @NlsSafe String version) {
        CompletableFuture<TaskResult<NameSource>> future = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            // A fixed starting key, so every call produces the same listener key and dialog key.
            long key = 23771466302893L;
            long listenerKey = key ^ 0x4040150e6fd0L;
            long dialogKey = key ^ 0x3eb3345ebfc3L;
            ListenerEventManager handler = new LicenseStateImpl(store, source);
            handler.addListener(new FutureCallback(future), listenerKey);
            showManualLoginDialog(dialogKey, handler, showMessage, hintCode, version);
        });
        return future;
    }

    @NlsSafe
    private static String getAppVersion() {
        return ApplicationInfoImpl.getShadowInstance().getVersionName();
    }

    // Decides whether the manual login dialog has to be shown for this result.
    private static boolean isResultPositive(TaskResult<NameSource> result) {
        // True when the result is missing, has no value, has no first name, or is successful;
        // false only for a non-null, unsuccessful result whose value has a first name.
        return result == null || result.getValue() == null || result.getValue().getFirstName() == null
                || result.isSuccess();
    }

    // First consent offered for EAP feedback, or null when there is none.
    @Nullable
    static Consent findConsent(char keyHigh, long keyLow) {
        // getConsents returns a pair whose first element is the list of consents matching the EAP
        // feedback condition; only that list's first entry is used.
        List consents = (List) ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent())
                .getFirst();
        Iterator iterator = consents.iterator();
        if (!iterator.hasNext()) {
            return null;
        }
        return (Consent) iterator.next();
    }

    private static DialogWrapper createEapDialog(
            UserAccountStore store,
            long key,
            LoginContext context,
            @NotNull @NlsSafe String version
    ) {
        // The derived key is split into high and low parts, which createContextDialog expects and
        // joins back together.
        long dialogKey = key ^ 0x5cf6c4942c23L;
        int dialogHigh = (int) (dialogKey >>> 48);
        long dialogLow = dialogKey << 16 >>> 16;
        return createContextDialog((char) dialogHigh, dialogLow, new LicenseStateImpl(store, EventSource.EAP),
                context, version);
    }

    /**
     * Rejoins the key parts and XORs them into the title key; subject serves both as the title's
     * message argument and as an argument to ContextDialog.
     */
    private static DialogWrapper createContextDialog(
            char keyHigh,
            long keyLow,
            ListenerEventManager handler,
            LoginContext context,
            @NotNull @NlsSafe String subject
    ) {
        long titleKey = ((long) keyHigh << 48 | keyLow << 16 >>> 16) ^ 0x4b8abc1127c9L;
        return buildDialog(subject, titleKey,
                () -> new ContextDialog(handler, 0x5e5b246119f5L ^ 0x706969930562L, context, subject));
    }

    /**
     * Same shape as createContextDialog, but the content is a ConsentDialog for the given consent
     * and version.
     */
    private static DialogWrapper createConsentDialog(
            @NotNull @NlsSafe String version,
            char keyHigh,
            long keyLow,
            Consent consent
    ) {
        long titleKey = ((long) keyHigh << 48 | keyLow << 16 >>> 16) ^ 0x606f2644c59eL;
        return buildDialog(version, titleKey,
                () -> new ConsentDialog(0x1c49234c7516L ^ 0x76cb86bf68e0L, version, consent));
    }

    private static DialogWrapper buildDialog(
            @NotNull @NlsSafe String trackerName,
            long key,
            @NotNull Supplier<DialogWrapper> dialogCreator
    ) {
        // Common finishing steps for every dialog in this class; trackerName is used only as the
        // argument of the title message.
        DialogWrapper dialog = dialogCreator.get();
        // A fixed 600 by 500 size with resizing turned off keeps every dialog from this helper at
        // the same dimensions.
        dialog.setSize(600, 500);
        // JBColor.background() follows the current IDE theme; the content panel and the root pane
        // both get it.
        dialog.getContentPanel().setBackground(JBColor.background());
        dialog.getRootPane().setBackground(JBColor.background());
        dialog.setResizable(false);
        // Only the low 32 bits of key reach decryptString, through the int cast; the decoded text
        // is the IdeBundle message key, and trackerName is its single argument.
        dialog.setTitle(IdeBundle.message(decryptString(-193590390 + -(char) -14318, -193590390 + -(char) -28053, (int) key), new Object[]{trackerName}));
        // The listener is given the dialog itself, so it can act on that dialog when window events
        // arrive.
        dialog.getWindow().addWindowListener(new BoxListener(dialog));
        return dialog;
    }

    private static TaskResult awaitResult(Session session) {
        // Blocks the calling thread for up to 30000 ms, that is 30 seconds, waiting for the
        // session's result, which is then cast without a type argument.
        return (TaskResult) session.get(30000L, TimeUnit.MILLISECONDS);
    }

    private static CompletionStage chainFeedbackFuture(UserAccountStore store, EventSource source, String version, TaskResult result) {
        // When isResultPositive holds, starts the manual-login flow with showMessage false and the
        // result's message as the hint.
        if (isResultPositive(result)) {
            return requestFeedbackAsync(store, source, false, result.getMessage(), version);
        }
        // Otherwise the result is wrapped in an already completed future, so callers get a
        // CompletionStage either way.
        return CompletableFuture.completedFuture(result);
    }

    /**
     * Encoded table entries; the static initializer fills them in order, across both of its
     * tables.
     */
    private static final String[] strings = new String[15];

    /**
     * Decoded entries, index for index with strings; each slot stays null until decryptString
     * first asks for it.
     */
    private static final String[] stringCache = new String[strings.length];

    // Decodes the string table read by decryptString.
    static {
        // Each segment is preceded by one char giving its length, except the first, whose length
        // is preset; position starts at -1 so the increment at the top of the loop lands on the
        // first segment.
        String data = "";
        int dataLength = ""
                .length();
        char segmentLength = '\u0012';
        int position = -1;
        int key = 37;
        boolean lastTable = false;
        int count = 0;
        while (true) {
            position++;
            char[] chars = data.substring(position, position + segmentLength).toCharArray();
            int i = 0;
            do {
                // Each char is XORed with the table key combined with a mask cycling over seven
                // values; e.g. with key 37 at i = 0 the mask is 81 and the char is XORed with 37 ^
                // 81 = 116.
                int mask = switch (i % 7) {
                    case 0 -> 81;
                    case 1 -> 106;
                    case 2 -> 30;
                    case 3 -> 127;
                    case 4 -> 45;
                    case 5 -> 81;
                    default -> 127;
                };
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            // count keeps running across both tables, so the second table's entries follow the
            // first table's.
            strings[count++] = new String(chars).intern();
            position += segmentLength;
            // The char that follows a segment is read as the next length, and the increment at the
            // loop top then steps past it.
            if (position < dataLength) {
                segmentLength = data.charAt(position);
                continue;
            }
            // The loop ends only after the second table is used up; the first time the data runs
            // out it switches tables instead.
            if (lastTable) {
                break;
            }
            // The second table has its own data and key.
            data = "";
            dataLength = ""
                    .length();
            // The second table starts with a preset segment length of 20 and uses key 79 in place
            // of 37.
            segmentLength = '\u0014';
            position = -1;
            key = 79;
            lastTable = true;
        }
    }

    // Decodes one table entry on first use and caches it.
    private static String decryptString(int id, int seed, int key) {
        // The index is the low 16 bits of id ^ key ^ 13104 and must fall within the 15 entries;
        // each entry is decoded once and then served from stringCache.
        int index = (id ^ key ^ 13104) & 0xFFFF;
        if (stringCache[index] == null) {
            char[] chars = strings[index].toCharArray();
            // The low byte of the entry's first char selects a shift value from a 256-entry
            // substitution.
            int shift = switch (chars[0] & 0xFF) {
                case 0 -> 191;
                case 1 -> 127;
                case 2 -> 112;
                case 3 -> 40;
                case 4 -> 109;
                case 5 -> 223;
                case 6 -> 243;
                case 7 -> 158;
                case 8 -> 123;
                case 9 -> 35;
                case 10 -> 201;
                case 11 -> 51;
                case 12 -> 11;
                case 13 -> 46;
                case 14 -> 96;
                case 15 -> 248;
                case 16 -> 239;
                case 17 -> 170;
                case 18 -> 172;
                case 19 -> 97;
                case 20 -> 82;
                case 21 -> 197;
                case 22 -> 205;
                case 23 -> 119;
                case 24 -> 252;
                case 25 -> 60;
                case 26 -> 254;
                case 27 -> 42;
                case 28 -> 104;
                case 29 -> 233;
                case 30 -> 187;
                case 31 -> 122;
                case 32 -> 177;
                case 33 -> 140;
                case 34 -> 113;
                case 35 -> 21;
                case 36 -> 144;
                case 37 -> 55;
                case 38 -> 190;
                case 39 -> 117;
                case 40 -> 89;
                case 41 -> 253;
                case 42 -> 26;
                case 43 -> 163;
                case 44 -> 105;
                case 45 -> 48;
                case 46 -> 56;
                case 47 -> 169;
                case 48 -> 250;
                case 49 -> 75;
                case 50 -> 224;
                case 51 -> 203;
                case 52 -> 99;
                case 53 -> 139;
                case 54 -> 168;
                case 55 -> 154;
                case 56 -> 182;
                case 57 -> 208;
                case 58 -> 186;
                case 59 -> 155;
                case 60 -> 192;
                case 61 -> 67;
                case 62 -> 184;
                case 63 -> 237;
                case 64 -> 25;
                case 65 -> 50;
                case 66 -> 242;
                case 67 -> 176;
                case 68 -> 87;
                case 69 -> 39;
                case 70 -> 135;
                case 71 -> 165;
                case 72 -> 143;
                case 73 -> 106;
                case 74 -> 215;
                case 75 -> 110;
                case 76 -> 244;
                case 77 -> 63;
                case 78 -> 131;
                case 79 -> 121;
                case 80 -> 20;
                case 81 -> 246;
                case 82 -> 95;
                case 83 -> 18;
                case 84 -> 29;
                case 85 -> 149;
                case 86 -> 129;
                case 87 -> 219;
                case 88 -> 1;
                case 89 -> 232;
                case 90 -> 185;
                case 91 -> 44;
                case 92 -> 179;
                case 93 -> 128;
                case 94 -> 65;
                case 95 -> 162;
                case 96 -> 229;
                case 97 -> 4;
                case 98 -> 217;
                case 99 -> 195;
                case 100 -> 116;
                case 101 -> 92;
                case 102 -> 45;
                case 103 -> 126;
                case 104 -> 8;
                case 105 -> 47;
                case 106 -> 64;
                case 107 -> 161;
                case 108 -> 159;
                case 109 -> 70;
                case 110 -> 249;
                case 111 -> 74;
                case 112 -> 124;
                case 113 -> 30;
                case 114 -> 85;
                case 115 -> 234;
                case 116 -> 251;
                case 117 -> 218;
                case 118 -> 17;
                case 119 -> 16;
                case 120 -> 199;
                case 121 -> 137;
                case 122 -> 78;
                case 123 -> 230;
                case 124 -> 7;
                case 125 -> 2;
                case 126 -> 77;
                case 127 -> 171;
                case 128 -> 111;
                case 129 -> 38;
                case 130 -> 15;
                case 131 -> 175;
                case 132 -> 236;
                case 133 -> 3;
                case 134 -> 107;
                case 135 -> 132;
                case 136 -> 114;
                case 137 -> 245;
                case 138 -> 118;
                case 139 -> 37;
                case 140 -> 222;
                case 141 -> 22;
                case 142 -> 41;
                case 143 -> 101;
                case 144 -> 19;
                case 145 -> 33;
                case 146 -> 194;
                case 147 -> 23;
                case 148 -> 36;
                case 149 -> 167;
                case 150 -> 34;
                case 151 -> 58;
                case 152 -> 68;
                case 153 -> 166;
                case 154 -> 181;
                case 155 -> 183;
                case 156 -> 211;
                case 157 -> 79;
                case 158 -> 220;
                case 159 -> 54;
                case 160 -> 206;
                case 161 -> 228;
                case 162 -> 188;
                case 163 -> 59;
                case 164 -> 103;
                case 165 -> 255;
                case 166 -> 196;
                case 167 -> 13;
                case 168 -> 238;
                case 169 -> 151;
                case 170 -> 200;
                case 171 -> 212;
                case 172 -> 98;
                case 173 -> 153;
                case 174 -> 145;
                case 175 -> 93;
                case 176 -> 235;
                case 177 -> 102;
                case 178 -> 198;
                case 179 -> 31;
                case 180 -> 209;
                case 181 -> 83;
                case 182 -> 138;
                case 183 -> 53;
                case 184 -> 28;
                case 185 -> 216;
                case 186 -> 91;
                case 187 -> 130;
                case 188 -> 14;
                case 189 -> 150;
                case 190 -> 146;
                case 191 -> 81;
                case 192 -> 214;
                case 193 -> 5;
                case 194 -> 32;
                case 195 -> 49;
                case 196 -> 173;
                case 197 -> 108;
                case 198 -> 210;
                case 199 -> 213;
                case 200 -> 141;
                case 201 -> 240;
                case 202 -> 227;
                case 203 -> 189;
                case 204 -> 84;
                case 205 -> 62;
                case 206 -> 71;
                case 207 -> 142;
                case 208 -> 115;
                case 209 -> 66;
                case 210 -> 157;
                case 211 -> 231;
                case 212 -> 193;
                case 213 -> 69;
                case 214 -> 204;
                case 215 -> 125;
                case 216 -> 61;
                case 217 -> 180;
                case 218 -> 76;
                case 219 -> 88;
                case 220 -> 90;
                case 221 -> 120;
                case 222 -> 148;
                case 223 -> 43;
                case 224 -> 73;
                case 225 -> 202;
                case 226 -> 10;
                case 227 -> 52;
                case 228 -> 0;
                case 229 -> 178;
                case 230 -> 86;
                case 231 -> 94;
                case 232 -> 6;
                case 233 -> 160;
                case 234 -> 221;
                case 235 -> 225;
                case 236 -> 241;
                case 237 -> 80;
                case 238 -> 100;
                case 239 -> 247;
                case 240 -> 152;
                case 241 -> 174;
                case 242 -> 72;
                case 243 -> 24;
                case 244 -> 136;
                case 245 -> 156;
                case 246 -> 207;
                case 247 -> 164;
                case 248 -> 12;
                case 249 -> 27;
                case 250 -> 226;
                case 251 -> 57;
                case 252 -> 147;
                case 253 -> 9;
                case 254 -> 134;
                default -> 133;
            };
            // The even lane starts from the low byte of seed ^ key and the odd lane from its
            // second byte, each less the shift and wrapped into 0 to 255: a low byte of 10 with
            // shift 40 gives -30, then 226.
            int mixed = seed ^ key;
            int even = (mixed & 0xFF) - shift;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mixed & 0xFFFF) >>> 8) - shift;
            if (odd < 0) {
                odd += 256;
            }
            // Chars alternate between the two lanes. After each char is decoded, its lane is
            // rotated right by 3 within 8 bits and XORed with it; e.g. 0x01 rotates to 0x20. Each
            // step depends on the chars before it, so decoding has to run from the first char
            // onward.
            for (int i = 0; i < chars.length; i++) {
                if (i % 2 == 0) {
                    chars[i] = (char) (chars[i] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[i]) & 0xFF;
                } else {
                    chars[i] = (char) (chars[i] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[i]) & 0xFF;
                }
            }
            // The decoded text is interned and cached, so later calls with the same index return
            // the same instance without decoding again.
            stringCache[index] = new String(chars).intern();
        }
        return stringCache[index];
    }
}
