/*
 * Drives startup for one host plugin descriptor. It wraps each given descriptor in an entry, runs
 * the supplied project action, and then either runs default startup when no entries are collected
 * or schedules itself and reports an error once the project future completes. Project and
 * licensing callbacks reach their consumers on the UI thread via invokeLater, and only after the
 * project future has a result. stopServices clears the active flag, so shouldLoad turns false, and
 * disposes each binding's handlers before delegating to the superclass. Title text comes from a
 * string table filled in the static initializer and decoded lazily by decodeString2.
 */
package com.app.startup.plugins;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;

import com.app.startup.core.Disposable2;
import com.app.ErrorHandler;
import com.app.startup.core.LicenseScheduler;
import com.app.PluginDescriptorInfo;
import com.app.startup.core.PluginInfo;
import com.app.startup.core.ProjectAction;
import com.app.startup.core.StateStore;
import com.app.Text;
import com.app.startup.core.model.PluginDescriptors;
import com.app.startup.core.model.ReportOptions;
import com.app.notify.ErrorDialogHandler;
import com.app.startup.plugins.context.PluginContext;

public class LicenseCheckActivity extends AbstractPluginLoader {

    private final String label;
    /**
     * Read with a 10 ms timeout in notifyConsumer, and read without waiting in the licensing
     * callback, which is only scheduled once the future is done.
     */
    private final Future<? extends Project> projectFuture;
    /**
     * Receives the project plus a flag that is true when called through loadPluginsAsync and false
     * through loadPlugins.
     */
    private final BiConsumer<? super Project, Boolean> projectConsumer;
    private final PluginInfo settings;
    /**
     * Holds the error dialog handler built in the constructor and is returned by getConfig.
     */
    private final ErrorHandler config;
    private final StateStore stateStore;
    private final PluginDescriptorInfo host;
    private final String path;
    /**
     * Handed to every PluginEntry created in startup, together with path.
     */
    private final File sourceFile;
    private final BiConsumer<? super Project, ? super LicensingFacade> licensingConsumer;
    /**
     * Immutable copy of the caller's descriptors, iterated once per startup call.
     */
    private final Collection<PluginDescriptors> items;
    /**
     * Volatile so the write in stopServices is visible to any thread that later calls shouldLoad.
     */
    private volatile boolean active = true;

    public LicenseCheckActivity(final PluginDescriptorInfo host, final int errorHandler, final String label,
                                final Collection<PluginDescriptors> items, final PluginContext pluginLoading,
                                final String location, final Future<? extends Project> projectFuture,
                                final BiConsumer<? super Project, Boolean> startupAction,
                                final BiConsumer<? super Project, ? super LicensingFacade> licensingConsumer,
                                @NotNull final File sourceFile) {

        super(new Scheduler(() -> null), pluginLoading);

        //init plugin info from plugin repr
        this.host = host;
        this.path = location;
        // List.copyOf detaches this from later changes to the caller's collection and throws
        // NullPointerException on a null collection or null element.
        this.items = List.copyOf(items);
        this.projectFuture = projectFuture;
        this.label = label;
        this.sourceFile = sourceFile;
        // The int passed in as errorHandler goes to the state store, not to the error handler
        // field.
        this.stateStore = new PluginStateStore(host, label, errorHandler);
        this.settings = new PluginInfo(host);
        // The report options carry the host's name plus fixed numeric settings used by the dialog
        // handler.
        this.config = new ErrorDialogHandler(
                new ReportOptions(host.getName(), 28921, 4133, (short) 10793));
        this.projectConsumer = startupAction;
        this.licensingConsumer = licensingConsumer;
    }

    @Override
    protected boolean shouldLoad() {
        // Stays true from construction until stopServices clears it; there is no way back to true.
        return active;
    }

    @Override
    public ErrorHandler getConfig() {
        return config;
    }

    @NotNull
    @Override
    public PluginInfo getSettings() {
        return settings;
    }

    @Override
    public String getTitle() {
        // Offset and seed give slots 0 and 1 for these two calls, since (offset ^ seed) leaves
        // 0x45AE or 0x45AF in the low 16 bits and XOR with 0x45AE cancels it; the label is placed
        // before the second decoded part.
        return Text.combine(decodeString2(882168494, -882162448, 882153216), label +
                decodeString2(882168495, -882176908, 882153216));
    }

    @Override
    public StateStore getStateStore() {
        return stateStore;
    }

    @Override
    public boolean isDumbAware() {
        // Reports that this activity cannot run while the IDE is in dumb (indexing) mode.
        return false;
    }

    @Override
    public void startup(@NotNull final ProjectAction projectAction) {

        //load plugins
        for (final PluginDescriptors descriptor : items)
            descriptors.add(new PluginEntry(this, descriptor, path, sourceFile));

        // The finally block makes the entry reset, the started flag and the follow-up scheduling
        // happen even when execute throws.
        try {
            projectAction.execute();
        } finally {
            // Entries are reset before collecting, and the branch below depends only on whether
            // collectEntries returns anything.
            setEntries(Collections.emptyList());
            final Collection<?> plugins = collectEntries(true, null);
            // Set before either branch runs, so it is true even if runStartup or schedule throws.
            started = true;
            if (plugins.isEmpty()) {
                runStartup(ProjectAction.DEFAULT);
            } else {
                // Only reached when entries were collected; this loader is scheduled with the
                // fixed delay value.
                scheduler.schedule(900000L, this);
                // Only the first collected entry's descriptor is reported, and the cast requires
                // every element to be a PluginEntry.
                final PluginDescriptorInfo descriptor = ((PluginEntry) plugins.iterator().next()).getDescriptor();
                // The error is shown only after the project future completes, with the resolved
                // project passed as the first argument.
                FutureCallbacks.whenDone(projectFuture, application -> showError(application, descriptor, null));
            }
        }
    }

    @Override
    protected final void loadPlugins() {
        // Same delivery path as loadPluginsAsync; only the flag handed to the consumer differs.
        notifyConsumer(false);
    }

    @Override
    protected final void loadPluginsAsync() {
        notifyConsumer(true);
    }

    private void notifyConsumer(boolean projectLoad) {
        try {
            // Waits at most 10 ms; a timeout, interruption or failed future jumps to the catch,
            // and nothing is delivered.
            final Project project = projectFuture.get(10, TimeUnit.MILLISECONDS);
            if (project == null) return;
            if (!project.isDisposed()) {
                final Application application = ApplicationManager.getApplication();
                // Without an application there is no UI queue to post to, so the call ends
                // quietly.
                if (application == null) return;
                // Disposal is checked again inside the runnable because the project can close
                // between posting and running; nonModal keeps it from running while a modal dialog
                // is open.
                application.invokeLater(() -> {
                    if (!project.isDisposed()) projectConsumer.accept(project, projectLoad);
                }, ModalityState.nonModal());
            }
        } catch (Throwable ignored) {}
    }

    @NotNull
    @Override
    public Deferred<?> scheduleLicensing() {
        // The superclass deferred is returned unchanged whenever the project future is still
        // pending or was cancelled.
        final Deferred<?> deferred = super.scheduleLicensing();
        // licensing callbacks need a finished, non-cancelled project future
        if (!projectFuture.isDone() || projectFuture.isCancelled()) return deferred;
        // Otherwise the deferred is wrapped with a transform that passes every value through
        // unchanged and only reacts to LicensingFacade results.
        return LicenseScheduler.schedule(
                11537,
                GlobalScope.INSTANCE,
                13639,
                deferred,
                o -> {
                    if (o instanceof LicensingFacade) {
                        try {
                            // The future was already done when this transform was set up, so get
                            // returns at once; a failed future throws, and the consumer is
                            // skipped.
                            final Project project = projectFuture.get();
                            final Application application = ApplicationManager.getApplication();
                            // ModalityState.any lets the licensing callback run even under a modal
                            // dialog, unlike the nonModal posting in notifyConsumer.
                            application.invokeLater(
                                    () -> licensingConsumer.accept(project, (LicensingFacade) o), ModalityState.any());
                        } catch (Throwable ignored) {}
                    }
                    // The value is returned as is, so later stages see the same result whether or
                    // not the consumer was called.
                    return o;
                }, (short) 0xAE86);
    }

    @Override
    protected void stopServices() {
        try {
            // The flag is cleared before disposal starts, so shouldLoad already reports false
            // while handlers are torn down.
            active = false;
            for (final TaskBinding binding : descriptors)
                for (final Disposable2 disposable2 : binding.getHandlers())
                    disposable2.dispose();
        } finally {
            // If a dispose call throws, the remaining handlers are skipped, but the superclass
            // stop still runs.
            super.stopServices();
        }
    }

    // decodes the packed string at the slot derived from the keys and caches it
    private static String decodeString2(int offset, int length, int seed) {
        // The slot is the 16-bit mask of offset ^ seed ^ 0x45AE, and it indexes both the encoded
        // and the decoded arrays.
        int keyIndex = (offset ^ seed ^ 0x45AE) & 0xFFFF;
        // Each slot is decoded at most once and then answered from the cache.
        if (decodedStrings2[keyIndex] == null) {
            // A slot with no encoded text yields an empty string, and that result is not cached.
            if (encodedStrings2[keyIndex] == null) return "";
            char[] data = encodedStrings2[keyIndex].toCharArray();
            // A fixed lookup on the low byte of the first character picks the base key subtracted
            // from both stream keys.
            int key = switch (data[0] & 0xFF) {
                case 254 -> 173;
                case 253 -> 229;
                case 252 -> 202;
                case 251 -> 226;
                case 250 -> 210;
                case 249 -> 105;
                case 248 -> 180;
                case 247 -> 33;
                case 246 -> 137;
                case 245 -> 194;
                case 244 -> 142;
                case 243 -> 55;
                case 242 -> 67;
                case 241 -> 124;
                case 240 -> 190;
                case 239 -> 44;
                case 238 -> 206;
                case 237 -> 81;
                case 236 -> 125;
                case 235 -> 212;
                case 234 -> 5;
                case 233 -> 209;
                case 232 -> 52;
                case 231 -> 193;
                case 230 -> 182;
                case 229 -> 232;
                case 228 -> 30;
                case 227 -> 253;
                case 226 -> 195;
                case 225 -> 11;
                case 224 -> 218;
                case 223 -> 187;
                case 222 -> 247;
                case 221 -> 80;
                case 220 -> 135;
                case 219 -> 191;
                case 218 -> 152;
                case 217 -> 87;
                case 216 -> 215;
                case 215 -> 7;
                case 214 -> 111;
                case 213 -> 98;
                case 212 -> 94;
                case 211 -> 246;
                case 210 -> 254;
                case 209 -> 220;
                case 208 -> 21;
                case 207 -> 204;
                case 206 -> 141;
                case 205 -> 20;
                case 204 -> 158;
                case 203 -> 76;
                case 202 -> 200;
                case 201 -> 245;
                case 200 -> 23;
                case 199 -> 122;
                case 198 -> 120;
                case 197 -> 222;
                case 196 -> 144;
                case 195 -> 92;
                case 194 -> 16;
                case 193 -> 184;
                case 192 -> 86;
                case 191 -> 45;
                case 190 -> 27;
                case 189 -> 24;
                case 188 -> 100;
                case 187 -> 207;
                case 186 -> 57;
                case 185 -> 69;
                case 184 -> 171;
                case 183 -> 2;
                case 182 -> 102;
                case 181 -> 183;
                case 180 -> 169;
                case 179 -> 19;
                case 178 -> 114;
                case 177 -> 172;
                case 176 -> 18;
                case 175 -> 46;
                case 174 -> 238;
                case 173 -> 203;
                case 172 -> 49;
                case 171 -> 12;
                case 170 -> 121;
                case 169 -> 214;
                case 168 -> 162;
                case 167 -> 239;
                case 166 -> 108;
                case 165 -> 29;
                case 164 -> 107;
                case 163 -> 50;
                case 162 -> 38;
                case 161 -> 117;
                case 160 -> 71;
                case 159 -> 236;
                case 158 -> 130;
                case 157 -> 13;
                case 156 -> 244;
                case 155 -> 77;
                case 154 -> 146;
                case 153 -> 140;
                case 152 -> 208;
                case 151 -> 235;
                case 150 -> 251;
                case 149 -> 223;
                case 148 -> 74;
                case 147 -> 66;
                case 146 -> 159;
                case 145 -> 28;
                case 144 -> 216;
                case 143 -> 196;
                case 142 -> 36;
                case 141 -> 61;
                case 140 -> 176;
                case 139 -> 138;
                case 138 -> 101;
                case 137 -> 161;
                case 136 -> 248;
                case 135 -> 113;
                case 134 -> 198;
                case 133 -> 84;
                case 132 -> 58;
                case 131 -> 82;
                case 130 -> 231;
                case 129 -> 89;
                case 128 -> 56;
                case 127 -> 255;
                case 126 -> 75;
                case 125 -> 233;
                case 124 -> 96;
                case 123 -> 106;
                case 122 -> 17;
                case 121 -> 167;
                case 120 -> 34;
                case 119 -> 237;
                case 118 -> 112;
                case 117 -> 10;
                case 116 -> 48;
                case 115 -> 119;
                case 114 -> 51;
                case 113 -> 189;
                case 112 -> 205;
                case 111 -> 59;
                case 110 -> 60;
                case 109 -> 41;
                case 108 -> 97;
                case 107 -> 177;
                case 106 -> 131;
                case 105 -> 188;
                case 104 -> 192;
                case 103 -> 37;
                case 102 -> 230;
                case 101 -> 241;
                case 100 -> 64;
                case 99 -> 116;
                case 98 -> 150;
                case 97 -> 186;
                case 96 -> 148;
                case 95 -> 134;
                case 94 -> 165;
                case 93 -> 25;
                case 92 -> 228;
                case 91 -> 126;
                case 90 -> 73;
                case 89 -> 15;
                case 88 -> 70;
                case 87 -> 185;
                case 86 -> 174;
                case 85 -> 110;
                case 84 -> 157;
                case 83 -> 0;
                case 82 -> 104;
                case 81 -> 225;
                case 80 -> 213;
                case 79 -> 14;
                case 78 -> 127;
                case 77 -> 197;
                case 76 -> 72;
                case 75 -> 1;
                case 74 -> 103;
                case 73 -> 243;
                case 72 -> 211;
                case 71 -> 88;
                case 70 -> 35;
                case 69 -> 252;
                case 68 -> 43;
                case 67 -> 199;
                case 66 -> 166;
                case 65 -> 234;
                case 64 -> 4;
                case 63 -> 78;
                case 62 -> 160;
                case 61 -> 143;
                case 60 -> 163;
                case 59 -> 39;
                case 58 -> 201;
                case 57 -> 93;
                case 56 -> 139;
                case 55 -> 6;
                case 54 -> 53;
                case 53 -> 175;
                case 52 -> 118;
                case 51 -> 123;
                case 50 -> 91;
                case 49 -> 54;
                case 48 -> 47;
                case 47 -> 179;
                case 46 -> 132;
                case 45 -> 109;
                case 44 -> 151;
                case 43 -> 26;
                case 42 -> 224;
                case 41 -> 8;
                case 40 -> 9;
                case 39 -> 22;
                case 38 -> 136;
                case 37 -> 85;
                case 36 -> 227;
                case 35 -> 217;
                case 34 -> 129;
                case 33 -> 154;
                case 32 -> 83;
                case 31 -> 249;
                case 30 -> 156;
                case 29 -> 65;
                case 28 -> 115;
                case 27 -> 63;
                case 26 -> 250;
                case 25 -> 145;
                case 24 -> 219;
                case 23 -> 68;
                case 22 -> 40;
                case 21 -> 32;
                case 20 -> 181;
                case 19 -> 79;
                case 18 -> 133;
                case 17 -> 242;
                case 16 -> 153;
                case 15 -> 90;
                case 14 -> 95;
                case 13 -> 3;
                case 12 -> 240;
                case 11 -> 31;
                case 10 -> 221;
                case 9 -> 128;
                case 8 -> 168;
                case 7 -> 155;
                case 6 -> 170;
                case 5 -> 42;
                case 4 -> 99;
                case 3 -> 164;
                case 2 -> 178;
                case 1 -> 149;
                case 0 -> 147;
                default -> 62;
            };
            // Each stream key is one byte of length ^ seed minus the base key, mod 256; for
            // example, low byte 10 with base key 20 gives (10 - 20 + 256) & 0xFF = 246.
            int k1 = (length ^ seed) & 0xFF;
            k1 = (k1 - key + 256) & 0xFF;

            // The second stream key is taken from bits 8 to 15 of the same value.
            int k2 = ((length ^ seed) & 0xFFFF) >>> 8;
            k2 = (k2 - key + 256) & 0xFF;
            // Even positions use k1 and odd positions use k2, so the two interleaved streams are
            // keyed on their own.
            for (int i = 0; i < data.length; i++){
                if ((i % 2) == 0) {
                    data[i] = (char) (data[i] ^ k1);
                    // After each character, its key is rotated right by 3 within 8 bits and mixed
                    // with the decoded character, so characters must be processed in order from
                    // the start.
                    k1 = ((k1 >>> 3 | k1 << 5) ^ data[i]) & 0xFF;
                } else {
                    data[i] = (char) (data[i] ^ k2);
                    k2 = ((k2 >>> 3 | k2 << 5) ^ data[i]) & 0xFF;
                }
            }
            // Interning lets repeated lookups return the same String instance.
            decodedStrings2[keyIndex] = (new String(data)).intern();
        }
        return decodedStrings2[keyIndex];
    }

    private static final String[] encodedStrings2;
    private static final String[] decodedStrings2;

    static {
        // Twelve slots, matching the size of the decoded cache.
        String[] strings = new String[12];
        int count = 0;
        // Parts of a block sit back to back, each one after a single character that gives the
        // length of the next part.
        String packed = "";
        int packedLength = packed.length();
        int partLength = 21;
        // Starts at -1 because the increment at the top of the loop skips a length character
        // before each part.
        int position = -1;
        int key = 109;
        boolean lastBlock = false;
        // each block holds length-prefixed parts, every part masked with the block key
        while (true) {
            // An empty block ends decoding, and the table keeps whatever parts were stored so far.
            if (packed.isEmpty()) break;
            position++;
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                // The mask cycles through seven values by position within the part and is combined
                // with the block key before the XOR.
                int mask = switch (index % 7) {
                    case 0 -> 36;
                    case 1 -> 90;
                    case 2 -> 14;
                    case 3 -> 43;
                    case 4 -> 25;
                    case 5 -> 76;
                    default -> 35;
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Parts are stored in the order read, so a part's slot is its position across both
            // blocks.
            strings[count++] = new String(chars).intern();
            // When the block has more text, the character at the new position is the length of the
            // next part.
            if ((position += partLength) < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            // The second block is the last one, so its end stops the loop.
            if (lastBlock) break;
            packed = "";
            packedLength = packed.length();
            // The second block starts with a part length of 6 and uses key 11.
            partLength = 6;
            position = -1;
            key = 11;
            lastBlock = true;
        }
        // Whatever count parts were read fill the leading slots; the rest stay null, and
        // decodeString2 returns an empty string for those slots.
        encodedStrings2 = strings;
        decodedStrings2 = new String[12];
    }
}
