/*
 * Shows the plugin's license UI and reports license state for a PluginTree. showLicenseDialog is
 * the entry point: it builds a license frame, and while startup is still running and the plugin is
 * not enabled it first shows a fixed-size modal dialog, then asks checkLicenseStatus whether the
 * selected item has an unexpired asset entry to decide whether the frame still appears. Several
 * steps call methods that ReflectionHelper resolves from numeric keys, and user-visible text comes
 * from decodeString, which decodes entries of a static table once and caches them by slot. Callers
 * pass a long key from which each step derives its own by XOR, and every reflective failure is
 * rethrown unchanged through sneakyThrow.
 */
package com.j.D.j.n.notifications;

import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.platform.ide.bootstrap.StartupUtil;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBUI;
import com.app.core.base.ActionContext;
import com.app.core.base.ClientContext;
import com.app.core.base.Localizer;
import com.app.core.base.PluginItemDetails;
import com.app.startup.plugins.ReflectionHelper;
import com.app.core.base.stats.LicenseReporter;
import com.app.core.base.stats.LicenseType;
import com.app.shared.model.AssetEntry;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.function.Function;
import java.util.function.Supplier;

import kotlinx.coroutines.CompletableDeferred;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;

public final class LicenseDialogHelper {
    /**
     * Encoded text table built once in the static initializer and indexed by the slot that
     * decodeString computes; it has the same length as decodeCache so both share one slot range.
     */
    private static final String[] encodedStrings;
    /**
     * Lazily filled decoded values, one per slot of encodedStrings; a null entry means that slot
     * has not been decoded yet.
     */
    private static final String[] decodeCache;

    static {
        // unpacks two runs of length-prefixed chunks into the encoded string table
        final int[] masks = {101, 93, 6, 103, 71, 23, 51};
        // Twelve entries, matching the length of decodeCache, so every slot written here has a
        // cache cell.
        String[] strings = new String[12];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        int chunkLength = '\u0015';
        int chunkKey = 16;
        boolean lastRun = false;
        int position = -1;
        while (true) {
            // The loop ends when the current packed run is empty, or after the second run has been
            // used up.
            if (packed.isEmpty()) break;
            position++;
            // position starts at -1 and is incremented first, so each chunk begins one character
            // past its length prefix.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                // Each character is XORed with the run key combined with a mask chosen by its
                // position modulo 7, so character 7 reuses the mask of character 0.
                chars[index] = (char) (chars[index] ^ (chunkKey ^ masks[index % 7]));
            }
            // Interning makes equal decoded chunks share one String instance.
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            // If characters remain in this run, the character at position is the length of the
            // next chunk, and the loop goes on reading.
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // The first run is followed by a second with its own initial chunk length and key;
            // after the second run the loop stops.
            if (lastRun) {
                break;
            }
            lastRun = true;
            packed = "";
            packedLength = "".length();
            chunkLength = '\u0013';
            chunkKey = 83;
            position = -1;
        }
        encodedStrings = strings;
        decodeCache = new String[12];
    }

    /**
     * Only the two ends of the call are always the same: the reporter instance is obtained first
     * and released in the finally block, whether the call returns or throws.
     */
    public static void showLicenseDialog(final PluginTree pluginTree, long secretKey) {
        // Each later step gets its own key by XORing secretKey with a fixed constant, so a single
        // caller value serves the frame, the enabled check, the status check and the display call.
        final long frameKey = secretKey ^ 0xbaed4091097L;
        final long enabledKey = secretKey ^ 0x2b33c3cae69bL;
        final long statusKey = secretKey ^ 0x7a12830d58d5L;
        final long displayKey = secretKey ^ 0x5edfd612ca2fL;
        LicenseReporter.getInstance();

        try {
            final ClientContext clientContext = ClientContext.getInstance();
            // The frame is created before any branch is chosen, so it is built even on the path
            // where the dialog is shown and the frame is never displayed.
            final StatusSink statusSink = createLicenseFrame(frameKey, pluginTree);

            if (isStartupComplete()
                    && !clientContext.isPluginEnabled((int) (enabledKey >>> 32), (int) (enabledKey << 32 >>> 32))) {
                final DialogWrapper licenseDialog = createDialog(pluginTree);
                // show() blocks because createDialog makes the dialog modal, so the license status
                // is checked only after the user has closed it.
                licenseDialog.show();
                final boolean activated = checkLicenseStatus(pluginTree, (int) (statusKey >>> 32), (int) (statusKey << 32 >>> 32));
                if (!activated) {
                    // The frame is displayed only when no license is active and the dialog did not
                    // end with exit code 3; with either an active license or that exit code the
                    // method returns without showing anything else.
                    if (licenseDialog.getExitCode() != 3) {
                        statusSink.display(displayKey);
                    }
                }
                // Returning here keeps the dialog path from reaching the unconditional display
                // below.
                return;
            }
            // Reached when startup is no longer in progress or the plugin is already enabled: the
            // frame is shown directly and no dialog is opened.
            statusSink.display(displayKey);
        } finally {
            LicenseReporter.getInstance().release();
        }
    }

    private static boolean isStartupComplete() {
        // true while StartupUtil.isInitialStart is set but not yet completed
        final CompletableDeferred<?> isInitialStart = StartupUtil.isInitialStart;
        // A null deferred counts as false, so the dialog branch in showLicenseDialog is never
        // taken when no initial-start marker is present.
        return isInitialStart != null
                ? !isInitialStart.isCompleted()
                : false;
    }

    // the Optional-style chain is dispatched through methods resolved from keys at runtime
    private static boolean checkLicenseStatus(PluginTree pluginTree, int keyHigh, int keyLow) {
        try {
            // Rejoins the two halves into the caller's long; the low half is masked with << 32 >>>
            // 32 so a negative int does not sign-extend over the high half. For example, high 1
            // and low -1 give 0x00000001FFFFFFFF and not -1.
            long methodKey = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            Object[] contextArgs = ReflectionHelper.packArgs(pluginTree.getActionContext());
            // The first resolved method is invoked with a null receiver, i.e. as a static call,
            // and wraps the tree's current action context.
            Method wrapMethod = ReflectionHelper.resolveMethod(6786187952144147458L, methodKey);
            Object wrapped;
            try {
                // InvocationTargetException is unwrapped so the exception thrown by the called
                // method itself propagates, rather than the reflection wrapper.
                wrapped = wrapMethod.invoke(null, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] detailsArgs = ReflectionHelper.packArgs(
                    (Function<ActionContext, PluginItemDetails>) context -> pluginTree.getItemDetails(context));
            // The same key resolves this mapping step and the next two; each is invoked on the
            // previous step's result, so the chain is context to details to asset entry to a
            // Boolean.
            Method detailsMethod = ReflectionHelper.resolveMethod(6786257868188601755L, methodKey);
            Object details;
            try {
                details = detailsMethod.invoke(wrapped, detailsArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] entryArgs = ReflectionHelper.packArgs(
                    (Function<PluginItemDetails, AssetEntry>) itemDetails -> itemDetails.getAssetEntry());
            Method entryMethod = ReflectionHelper.resolveMethod(6786257868188601755L, methodKey);
            Object entry;
            try {
                entry = entryMethod.invoke(details, entryArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] statusArgs = ReflectionHelper.packArgs(
                    (Function<AssetEntry, Boolean>) assetEntry -> {
                        // An entry counts as active when it is not expired; any of the earlier
                        // steps that has no value leaves nothing for this function to receive.
                        return !assetEntry.isExpired();
                    });
            Method statusMethod = ReflectionHelper.resolveMethod(6786257868188601755L, methodKey);
            Object status;
            try {
                status = statusMethod.invoke(entry, statusArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Boolean.FALSE is the value used when the chain produced nothing, so a missing
            // context, details object or asset entry reads as not activated.
            Object[] fallbackArgs = ReflectionHelper.packArgs(Boolean.valueOf(false));
            Method fallbackMethod = ReflectionHelper.resolveMethod(6785320703255475517L, methodKey);
            Object result;
            try {
                result = fallbackMethod.invoke(status, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The final result is cast to Boolean and auto-unboxed, so a null result here would
            // throw a NullPointerException.
            return (Boolean) result;
        } catch (Throwable e) {
            // sneakyThrow rethrows the Throwable unchanged, including checked exceptions from the
            // reflective calls, without wrapping them or declaring them.
            throw sneakyThrow(e);
        }
    }

    private static DialogWrapper createDialog(final PluginTree pluginTree) {
        final DialogWrapper dialog = new LicenseDialog(pluginTree);
        int preferredWidth = 670;
        int preferredHeight = 520;
        // Width and height are set in raw pixels without JBUI.scale, unlike createLicenseFrame,
        // which scales its minimum sizes.
        dialog.setSize(preferredWidth, preferredHeight);
        // Modality is what makes show() in showLicenseDialog wait until the dialog closes.
        dialog.setModal(true);
        dialog.setResizable(false);
        return dialog;
    }

    public static boolean hasVisibleFrame() {
        Frame visibleFrame = null;
        // Scans every window the AWT runtime knows about and stops at the first Frame that is
        // visible; with no windows, or none visible, the result is false.
        for (Window window : Window.getWindows()) {
            if (window instanceof Frame && window.isVisible()) {
                visibleFrame = (Frame) window;
                break;
            }
        }
        return visibleFrame != null;
    }

    @NotNull
    private static StatusSink createLicenseFrame(long secretKey, final PluginTree pluginTree) {
        // The frame gets a further key derived from the one passed in, so it never sees the
        // caller's original value.
        final LicenseFrame licenseFrame = new LicenseFrame(secretKey ^ 0x381885d2ef08L, pluginTree);
        licenseFrame.setModal(true);
        // The title lookup uses the low 32 bits of secretKey as the salt, so the slot that
        // decodeString selects depends on the key passed in.
        licenseFrame.setTitle(Localizer.message(decodeString(158987910 - 24390, 158987910 - 10926, (int) secretKey)));

        // pack() must run before getPreferredSize so the preferred size reflects the laid-out
        // contents.
        licenseFrame.pack();

        Dimension prefSize = licenseFrame.getPreferredSize();
        // Both dimensions are at least the scaled minimum and grow with the content. For example,
        // at scale 1 a preferred size of 700x600 becomes 800x600.
        int width = Math.max(JBUI.scale(800), prefSize.width);
        int height = Math.max(JBUI.scale(540), prefSize.height);
        prefSize.width = width;
        prefSize.height = height;

        licenseFrame.setSize(prefSize.width, prefSize.height);
        // The minimum is applied to the underlying window, so the user cannot shrink the frame
        // below 800x540 (scaled) after it opens.
        licenseFrame.getWindow().setMinimumSize(new JBDimension(800, 540));
        return licenseFrame;
    }

    /**
     * Maps the selected item to a LicenseType for reporting; a missing context, details object or
     * asset entry gives None.
     */
    private static LicenseType getLicenseType(PluginTree pluginTree) {
        final ActionContext actionContext = pluginTree.getActionContext();
        if (actionContext == null) {
            return LicenseType.None;
        }
        PluginItemDetails itemDetails = pluginTree.getItemDetails(actionContext);
        if (itemDetails == null) {
            return LicenseType.None;
        } else if (itemDetails.isTrial()) {
            return LicenseType.Trial;
        } else {
            AssetEntry assetEntry = itemDetails.getAssetEntry();
            if (assetEntry == null) {
                return LicenseType.None;
            } else if (assetEntry.isStudent()) {
                return LicenseType.Student;
            } else if (assetEntry.isOpenSource()) {
                return LicenseType.OpenSource;
            } else {
                return LicenseType.Pro;
            }
        }
    }

    @Nls
    @NotNull
    private static String getVersionLabel(int keyHigh, int keyLow, PluginTree pluginTree) {
        try {
            // Same key reassembly as in checkLicenseStatus; the low 32 bits of the result are also
            // the salt for every decodeString call below.
            long methodKey = (long) keyHigh << 32 | (long) keyLow << 32 >>> 32;
            Object[] contextArgs = ReflectionHelper.packArgs(pluginTree.getActionContext());
            Method wrapMethod = ReflectionHelper.resolveMethod(-4126351768854987629L, methodKey);
            Object wrapped;
            try {
                // Static call, with a null receiver, that wraps the current action context, as the
                // first step of a chain in which each later call runs on the previous result.
                wrapped = wrapMethod.invoke(null, contextArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] versionArgs = ReflectionHelper.packArgs(
                    (Function<ActionContext, String>) context -> pluginTree.getVersionName(context));
            Method versionMethod = ReflectionHelper.resolveMethod(-4126281862239398646L, methodKey);
            Object version;
            try {
                version = versionMethod.invoke(wrapped, versionArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] fallbackArgs = ReflectionHelper.packArgs(
                    (Supplier<String>) () -> ApplicationInfoImpl.getShadowInstance().getVersionName());
            Method fallbackMethod = ReflectionHelper.resolveMethod(-4134979230596370849L, methodKey);
            Object result;
            try {
                result = fallbackMethod.invoke(version, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            String versionName = (String) result;
            // A blank or empty name, whether from the plugin or the IDE, selects a message that
            // takes no argument.
            if (StringUtil.isEmptyOrSpaces(versionName)) {
                return Localizer.message(decodeString(872139780 + 31630, -872139780 + -(char) -30279, (int) methodKey));
            } else {
                // Names longer than 25 characters keep their first 24 and get a decoded suffix
                // appended. For example, a 30-character name keeps 24 characters, while a name of
                // exactly 25 is passed on unchanged.
                if (versionName.length() > 25) {
                    versionName = versionName.substring(0, 24) + decodeString(872139780 + 31629, 872139780 + 23058, (int) methodKey);
                }
                // The possibly shortened name is passed as the message argument.
                return Localizer.message(decodeString(872139780 + 31628, -872139780 - 16664, (int) methodKey), versionName);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Asks a yes/no question built from four localized strings and returns true only when the user
     * picks the yes button.
     */
    private static boolean confirmWithUser(Component parentComponent, long secretKey) {
        // The product name is the argument of the message text, so the dialog names the running
        // IDE.
        final String appName = ApplicationNamesInfo.getInstance().getFullProductName();
        final String question = Localizer.message(
                decodeString(1084079970 + 12224, 1084079970 - 2688, (int) secretKey));
        final String message =
                Localizer.message(
                        decodeString(1084079970 + 12225, 1084079970 - 9947, (int) secretKey),
                        appName);
        final String yesText =
                Localizer.message(
                        decodeString(1084079970 + 12222, -1084079970 - 9787, (int) secretKey));
        final String noText =
                Localizer.message(
                        decodeString(1084079970 + 12223, -1084079970 - 11320, (int) secretKey));

        // The no option comes first in the button order, and the return value is judged by button
        // text, not by position.
        String[] options = {noText, yesText};
        String value = new MessageDialogBuilder
                .Message(message, question)
                .buttons(options).show(null, parentComponent);
        // Comparing with yesText.equals avoids a NullPointerException when show returns null.
        return yesText.equals(value);
    }

    static void reportLicenseState(long secretKey, PluginTree pluginTree) {
        try {
            // The reporter receives a derived key, while the reflective lookup below uses
            // secretKey unchanged.
            final long reportKey = secretKey ^ 0x1d6a35060b3aL;
            final boolean licenseRequested = pluginTree.getLicenseRequest().isRequested();
            // A non-null action context is what counts as a selected primary cell here.
            final boolean isPrimaryCellSelected = pluginTree.getActionContext() != null;
            Collection<?> entries = pluginTree.getEntries();
            Object[] noArgs = ReflectionHelper.emptyArgs();
            // A no-argument method is resolved from the key and invoked on the entries collection;
            // its Boolean result is negated to form the enabled flag.
            Method method = ReflectionHelper.resolveMethod(-7735104307337079587L, secretKey);
            boolean queryResult;
            try {
                // The cast to Boolean, followed by auto-unboxing, throws if the resolved method
                // returns null.
                queryResult = (Boolean) method.invoke(entries, noArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            final boolean isEnabled = !queryResult;
            LicenseReporter.getInstance().reportState(licenseRequested, reportKey, isPrimaryCellSelected, isEnabled);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    static void reportLicenseType(long secretKey, PluginTree pluginTree) {
        // Splits the derived key into high and low 32-bit halves, the same form showLicenseDialog
        // passes to its key-taking calls.
        long reportKey = secretKey ^ 0x31aee1f7a07aL;
        int reportKeyHigh = (int) (reportKey >>> 32);
        int reportKeyLow = (int) (reportKey << 32 >>> 32);
        final boolean licenseRequested = pluginTree.getLicenseRequest().isRequested();
        // The type comes from getLicenseType, so a missing context, details object or entry is
        // reported as None.
        LicenseReporter.getInstance().reportType(reportKeyHigh, reportKeyLow, licenseRequested, LicenseDialogHelper.getLicenseType(pluginTree));
    }

    /**
     * Returns the text for the slot chosen by index and salt, decoding it on first use and serving
     * it from decodeCache afterwards; an empty slot in the table yields an empty string.
     */
    private static String decodeString(int index, int key, int salt) {
        // Only the low 16 bits of index ^ salt ^ constant make up the slot; a slot of 12 or more
        // is outside both tables and throws ArrayIndexOutOfBoundsException.
        int slot = 65535 & (index ^ salt ^ 0xffff817d);
        if (encodedStrings[slot] == null) return "";
        if (decodeCache[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            // The low byte of the first encoded character picks the seed, so the same string
            // always decodes with the same seed; values 0 to 254 have their own case, and 255
            // falls to the default.
            switch (chars[0] & 255) {
                case 0: {
                    seed = 197;
                    break;
                }
                case 1: {
                    seed = 252;
                    break;
                }
                case 2: {
                    seed = 79;
                    break;
                }
                case 3: {
                    seed = 227;
                    break;
                }
                case 4: {
                    seed = 188;
                    break;
                }
                case 5: {
                    seed = 215;
                    break;
                }
                case 6: {
                    seed = 146;
                    break;
                }
                case 7: {
                    seed = 71;
                    break;
                }
                case 8: {
                    seed = 128;
                    break;
                }
                case 9: {
                    seed = 34;
                    break;
                }
                case 10: {
                    seed = 118;
                    break;
                }
                case 11: {
                    seed = 16;
                    break;
                }
                case 12: {
                    seed = 84;
                    break;
                }
                case 13: {
                    seed = 139;
                    break;
                }
                case 14: {
                    seed = 130;
                    break;
                }
                case 15: {
                    seed = 242;
                    break;
                }
                case 16: {
                    seed = 159;
                    break;
                }
                case 17: {
                    seed = 167;
                    break;
                }
                case 18: {
                    seed = 32;
                    break;
                }
                case 19: {
                    seed = 253;
                    break;
                }
                case 20: {
                    seed = 149;
                    break;
                }
                case 21: {
                    seed = 153;
                    break;
                }
                case 22: {
                    seed = 154;
                    break;
                }
                case 23: {
                    seed = 97;
                    break;
                }
                case 24: {
                    seed = 174;
                    break;
                }
                case 25: {
                    seed = 225;
                    break;
                }
                case 26: {
                    seed = 145;
                    break;
                }
                case 27: {
                    seed = 40;
                    break;
                }
                case 28: {
                    seed = 112;
                    break;
                }
                case 29: {
                    seed = 123;
                    break;
                }
                case 30: {
                    seed = 113;
                    break;
                }
                case 31: {
                    seed = 158;
                    break;
                }
                case 32: {
                    seed = 165;
                    break;
                }
                case 33: {
                    seed = 189;
                    break;
                }
                case 34: {
                    seed = 76;
                    break;
                }
                case 35: {
                    seed = 80;
                    break;
                }
                case 36: {
                    seed = 46;
                    break;
                }
                case 37: {
                    seed = 108;
                    break;
                }
                case 38: {
                    seed = 236;
                    break;
                }
                case 39: {
                    seed = 19;
                    break;
                }
                case 40: {
                    seed = 98;
                    break;
                }
                case 41: {
                    seed = 161;
                    break;
                }
                case 42: {
                    seed = 115;
                    break;
                }
                case 43: {
                    seed = 31;
                    break;
                }
                case 44: {
                    seed = 135;
                    break;
                }
                case 45: {
                    seed = 35;
                    break;
                }
                case 46: {
                    seed = 111;
                    break;
                }
                case 47: {
                    seed = 101;
                    break;
                }
                case 48: {
                    seed = 66;
                    break;
                }
                case 49: {
                    seed = 233;
                    break;
                }
                case 50: {
                    seed = 129;
                    break;
                }
                case 51: {
                    seed = 223;
                    break;
                }
                case 52: {
                    seed = 100;
                    break;
                }
                case 53: {
                    seed = 213;
                    break;
                }
                case 54: {
                    seed = 186;
                    break;
                }
                case 55: {
                    seed = 22;
                    break;
                }
                case 56: {
                    seed = 221;
                    break;
                }
                case 57: {
                    seed = 175;
                    break;
                }
                case 58: {
                    seed = 196;
                    break;
                }
                case 59: {
                    seed = 65;
                    break;
                }
                case 60: {
                    seed = 224;
                    break;
                }
                case 61: {
                    seed = 5;
                    break;
                }
                case 62: {
                    seed = 64;
                    break;
                }
                case 63: {
                    seed = 166;
                    break;
                }
                case 64: {
                    seed = 247;
                    break;
                }
                case 65: {
                    seed = 63;
                    break;
                }
                case 66: {
                    seed = 140;
                    break;
                }
                case 67: {
                    seed = 68;
                    break;
                }
                case 68: {
                    seed = 74;
                    break;
                }
                case 69: {
                    seed = 124;
                    break;
                }
                case 70: {
                    seed = 38;
                    break;
                }
                case 71: {
                    seed = 204;
                    break;
                }
                case 72: {
                    seed = 143;
                    break;
                }
                case 73: {
                    seed = 163;
                    break;
                }
                case 74: {
                    seed = 229;
                    break;
                }
                case 75: {
                    seed = 226;
                    break;
                }
                case 76: {
                    seed = 93;
                    break;
                }
                case 77: {
                    seed = 157;
                    break;
                }
                case 78: {
                    seed = 20;
                    break;
                }
                case 79: {
                    seed = 184;
                    break;
                }
                case 80: {
                    seed = 62;
                    break;
                }
                case 81: {
                    seed = 195;
                    break;
                }
                case 82: {
                    seed = 231;
                    break;
                }
                case 83: {
                    seed = 85;
                    break;
                }
                case 84: {
                    seed = 155;
                    break;
                }
                case 85: {
                    seed = 201;
                    break;
                }
                case 86: {
                    seed = 59;
                    break;
                }
                case 87: {
                    seed = 92;
                    break;
                }
                case 88: {
                    seed = 4;
                    break;
                }
                case 89: {
                    seed = 183;
                    break;
                }
                case 90: {
                    seed = 237;
                    break;
                }
                case 91: {
                    seed = 217;
                    break;
                }
                case 92: {
                    seed = 218;
                    break;
                }
                case 93: {
                    seed = 182;
                    break;
                }
                case 94: {
                    seed = 179;
                    break;
                }
                case 95: {
                    seed = 14;
                    break;
                }
                case 96: {
                    seed = 18;
                    break;
                }
                case 97: {
                    seed = 53;
                    break;
                }
                case 98: {
                    seed = 102;
                    break;
                }
                case 99: {
                    seed = 207;
                    break;
                }
                case 100: {
                    seed = 41;
                    break;
                }
                case 101: {
                    seed = 147;
                    break;
                }
                case 102: {
                    seed = 203;
                    break;
                }
                case 103: {
                    seed = 255;
                    break;
                }
                case 104: {
                    seed = 239;
                    break;
                }
                case 105: {
                    seed = 73;
                    break;
                }
                case 106: {
                    seed = 126;
                    break;
                }
                case 107: {
                    seed = 88;
                    break;
                }
                case 108: {
                    seed = 21;
                    break;
                }
                case 109: {
                    seed = 137;
                    break;
                }
                case 110: {
                    seed = 178;
                    break;
                }
                case 111: {
                    seed = 77;
                    break;
                }
                case 112: {
                    seed = 125;
                    break;
                }
                case 113: {
                    seed = 44;
                    break;
                }
                case 114: {
                    seed = 54;
                    break;
                }
                case 115: {
                    seed = 171;
                    break;
                }
                case 116: {
                    seed = 214;
                    break;
                }
                case 117: {
                    seed = 194;
                    break;
                }
                case 118: {
                    seed = 67;
                    break;
                }
                case 119: {
                    seed = 37;
                    break;
                }
                case 120: {
                    seed = 244;
                    break;
                }
                case 121: {
                    seed = 243;
                    break;
                }
                case 122: {
                    seed = 205;
                    break;
                }
                case 123: {
                    seed = 25;
                    break;
                }
                case 124: {
                    seed = 107;
                    break;
                }
                case 125: {
                    seed = 191;
                    break;
                }
                case 126: {
                    seed = 232;
                    break;
                }
                case 127: {
                    seed = 82;
                    break;
                }
                case 128: {
                    seed = 45;
                    break;
                }
                case 129: {
                    seed = 70;
                    break;
                }
                case 130: {
                    seed = 209;
                    break;
                }
                case 131: {
                    seed = 245;
                    break;
                }
                case 132: {
                    seed = 238;
                    break;
                }
                case 133: {
                    seed = 211;
                    break;
                }
                case 134: {
                    seed = 177;
                    break;
                }
                case 135: {
                    seed = 251;
                    break;
                }
                case 136: {
                    seed = 202;
                    break;
                }
                case 137: {
                    seed = 228;
                    break;
                }
                case 138: {
                    seed = 168;
                    break;
                }
                case 139: {
                    seed = 33;
                    break;
                }
                case 140: {
                    seed = 134;
                    break;
                }
                case 141: {
                    seed = 164;
                    break;
                }
                case 142: {
                    seed = 109;
                    break;
                }
                case 143: {
                    seed = 250;
                    break;
                }
                case 144: {
                    seed = 23;
                    break;
                }
                case 145: {
                    seed = 219;
                    break;
                }
                case 146: {
                    seed = 254;
                    break;
                }
                case 147: {
                    seed = 49;
                    break;
                }
                case 148: {
                    seed = 176;
                    break;
                }
                case 149: {
                    seed = 141;
                    break;
                }
                case 150: {
                    seed = 58;
                    break;
                }
                case 151: {
                    seed = 131;
                    break;
                }
                case 152: {
                    seed = 48;
                    break;
                }
                case 153: {
                    seed = 89;
                    break;
                }
                case 154: {
                    seed = 246;
                    break;
                }
                case 155: {
                    seed = 117;
                    break;
                }
                case 156: {
                    seed = 10;
                    break;
                }
                case 157: {
                    seed = 138;
                    break;
                }
                case 158: {
                    seed = 29;
                    break;
                }
                case 159: {
                    seed = 234;
                    break;
                }
                case 160: {
                    seed = 220;
                    break;
                }
                case 161: {
                    seed = 133;
                    break;
                }
                case 162: {
                    seed = 249;
                    break;
                }
                case 163: {
                    seed = 27;
                    break;
                }
                case 164: {
                    seed = 160;
                    break;
                }
                case 165: {
                    seed = 127;
                    break;
                }
                case 166: {
                    seed = 110;
                    break;
                }
                case 167: {
                    seed = 162;
                    break;
                }
                case 168: {
                    seed = 60;
                    break;
                }
                case 169: {
                    seed = 47;
                    break;
                }
                case 170: {
                    seed = 208;
                    break;
                }
                case 171: {
                    seed = 15;
                    break;
                }
                case 172: {
                    seed = 57;
                    break;
                }
                case 173: {
                    seed = 151;
                    break;
                }
                case 174: {
                    seed = 212;
                    break;
                }
                case 175: {
                    seed = 200;
                    break;
                }
                case 176: {
                    seed = 7;
                    break;
                }
                case 177: {
                    seed = 122;
                    break;
                }
                case 178: {
                    seed = 103;
                    break;
                }
                case 179: {
                    seed = 61;
                    break;
                }
                case 180: {
                    seed = 240;
                    break;
                }
                case 181: {
                    seed = 36;
                    break;
                }
                case 182: {
                    seed = 86;
                    break;
                }
                case 183: {
                    seed = 51;
                    break;
                }
                case 184: {
                    seed = 235;
                    break;
                }
                case 185: {
                    seed = 96;
                    break;
                }
                case 186: {
                    seed = 144;
                    break;
                }
                case 187: {
                    seed = 241;
                    break;
                }
                case 188: {
                    seed = 8;
                    break;
                }
                case 189: {
                    seed = 170;
                    break;
                }
                case 190: {
                    seed = 26;
                    break;
                }
                case 191: {
                    seed = 99;
                    break;
                }
                case 192: {
                    seed = 180;
                    break;
                }
                case 193: {
                    seed = 120;
                    break;
                }
                case 194: {
                    seed = 3;
                    break;
                }
                case 195: {
                    seed = 119;
                    break;
                }
                case 196: {
                    seed = 116;
                    break;
                }
                case 197: {
                    seed = 91;
                    break;
                }
                case 198: {
                    seed = 156;
                    break;
                }
                case 199: {
                    seed = 90;
                    break;
                }
                case 200: {
                    seed = 181;
                    break;
                }
                case 201: {
                    seed = 11;
                    break;
                }
                case 202: {
                    seed = 150;
                    break;
                }
                case 203: {
                    seed = 152;
                    break;
                }
                case 204: {
                    seed = 83;
                    break;
                }
                case 205: {
                    seed = 55;
                    break;
                }
                case 206: {
                    seed = 13;
                    break;
                }
                case 207: {
                    seed = 0;
                    break;
                }
                case 208: {
                    seed = 17;
                    break;
                }
                case 209: {
                    seed = 173;
                    break;
                }
                case 210: {
                    seed = 52;
                    break;
                }
                case 211: {
                    seed = 56;
                    break;
                }
                case 212: {
                    seed = 75;
                    break;
                }
                case 213: {
                    seed = 6;
                    break;
                }
                case 214: {
                    seed = 78;
                    break;
                }
                case 215: {
                    seed = 9;
                    break;
                }
                case 216: {
                    seed = 187;
                    break;
                }
                case 217: {
                    seed = 190;
                    break;
                }
                case 218: {
                    seed = 210;
                    break;
                }
                case 219: {
                    seed = 193;
                    break;
                }
                case 220: {
                    seed = 222;
                    break;
                }
                case 221: {
                    seed = 172;
                    break;
                }
                case 222: {
                    seed = 95;
                    break;
                }
                case 223: {
                    seed = 169;
                    break;
                }
                case 224: {
                    seed = 24;
                    break;
                }
                case 225: {
                    seed = 28;
                    break;
                }
                case 226: {
                    seed = 121;
                    break;
                }
                case 227: {
                    seed = 132;
                    break;
                }
                case 228: {
                    seed = 230;
                    break;
                }
                case 229: {
                    seed = 216;
                    break;
                }
                case 230: {
                    seed = 69;
                    break;
                }
                case 231: {
                    seed = 142;
                    break;
                }
                case 232: {
                    seed = 81;
                    break;
                }
                case 233: {
                    seed = 2;
                    break;
                }
                case 234: {
                    seed = 199;
                    break;
                }
                case 235: {
                    seed = 136;
                    break;
                }
                case 236: {
                    seed = 72;
                    break;
                }
                case 237: {
                    seed = 43;
                    break;
                }
                case 238: {
                    seed = 105;
                    break;
                }
                case 239: {
                    seed = 104;
                    break;
                }
                case 240: {
                    seed = 87;
                    break;
                }
                case 241: {
                    seed = 94;
                    break;
                }
                case 242: {
                    seed = 1;
                    break;
                }
                case 243: {
                    seed = 248;
                    break;
                }
                case 244: {
                    seed = 30;
                    break;
                }
                case 245: {
                    seed = 39;
                    break;
                }
                case 246: {
                    seed = 206;
                    break;
                }
                case 247: {
                    seed = 42;
                    break;
                }
                case 248: {
                    seed = 50;
                    break;
                }
                case 249: {
                    seed = 185;
                    break;
                }
                case 250: {
                    seed = 148;
                    break;
                }
                case 251: {
                    seed = 198;
                    break;
                }
                case 252: {
                    seed = 192;
                    break;
                }
                case 253: {
                    seed = 12;
                    break;
                }
                case 254: {
                    seed = 106;
                    break;
                }
                default: {
                    seed = 114;
                }
            }
            // key and salt are combined first; the low byte of the result starts the key for even
            // positions, and the next byte starts the key for odd positions.
            int mixedKey = key ^ salt;
            // Subtracting the seed may go negative, so 256 is added to keep the result in 0 to
            // 255. For example, a low byte of 10 with seed 20 gives -10, which becomes 246.
            int evenKey = (mixedKey & 255) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixedKey & 65535) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            // even and odd positions each run their own rolling key
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    // The key is rotated right by 3 within 8 bits and then XORed with the
                    // character just decoded, so each character's key depends on all earlier
                    // decoded characters at the same parity. For example, key 1 rotates to 32.
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 255;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    // Same update for odd positions, kept separate so the two interleaved
                    // sequences do not affect each other.
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 255;
                }
            }
            // The result is cached and interned, so later calls for this slot return the same
            // String instance without decoding again.
            decodeCache[slot] = new String(chars).intern();
        }
        return decodeCache[slot];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
