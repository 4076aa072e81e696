package com.app.startup.plugins;

import com.app.common.status.ReportStatus;
import com.app.startup.ErrorHandler;
import com.app.startup.LicenseScheduler;
import com.app.startup.PendingTask;
import com.app.startup.ProjectAction;
import com.app.startup.Recipient;
import com.app.startup.ReportRequest;
import com.app.startup.Text;
import com.app.startup.model.HandlerConfig;
import com.app.startup.model.PluginDescriptors;
import com.app.notify.ErrorDialogHandler;
import com.app.startup.ui.SubmissionHandler;
import com.intellij.ide.gdpr.ConsentOptions;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;
import com.intellij.util.SmartList;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.GlobalScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FeedbackTask extends BaseSession {
    final Date date;
    final String id;
    static final String name;
    private final Recipient owner;
    private final int count;
    private final String title;
    private final Collection<PluginDescriptors> entries;
    private final String tag;
    private final Future<? extends Project> projectFuture;
    private final BiConsumer<? super Project, Boolean> projectCallback;
    private final BiConsumer<? super Project, ? super LicensingFacade> licenseCallback;
    private final ErrorHandler source;
    /**
     * Passed on to the request and to every plugin entry.
     */
    @NotNull
    private File file;
    private volatile boolean active = true;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Decodes the packed string table; each part is prefixed with its length.
    static {
        String[] strings = new String[11];
        int stored = 0;
        String data = "";
        int length = data.length();
        int partLength = '\u001a';
        int index = -1;
        int key = 124;
        boolean lastBlock = false;
        while (true) {
            index++;
            char[] chars = data.substring(index, index + partLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mix;
                switch (j % 7) {
                    case 0:
                        mix = 92;
                        break;
                    case 1:
                        mix = 25;
                        break;
                    case 2:
                        mix = 62;
                        break;
                    case 3:
                        mix = 67;
                        break;
                    case 4:
                        mix = 110;
                        break;
                    case 5:
                        mix = 18;
                        break;
                    default:
                        mix = 111;
                        break;
                }
                chars[j] = (char) (chars[j] ^ (key ^ mix));
            }
            strings[stored++] = new String(chars).intern();
            if ((index += partLength) < length) {
                partLength = data.charAt(index);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            length = data.length();
            partLength = '\u0006';
            index = -1;
            key = 21;
            lastBlock = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[11];
        String displayName = Recipient.Info.displayName();
        name = decrypt(-1791857970 - 2295, -1791857970 - -4840, (int) 54887178957090L) + displayName + "";
    }

    public FeedbackTask(Recipient owner,
                        final Date date,
                        final int count,
                        final String title,
                        final String id,
                        final Collection<PluginDescriptors> plugins,
                        final PluginContext pluginParams,
                        final String onBehalfOf,
                        final Future<? extends Project> projectFuture,
                        final BiConsumer<? super Project, Boolean> projectCallback,
                        final BiConsumer<? super Project, ? super LicensingFacade> licenseCallback,
                        final @NotNull File file) {
        super(new LoginContext(title, owner), pluginParams);
        this.owner = owner;
        this.date = ((date != null) ? date : new Date());
        this.count = count;
        this.title = title;
        this.id = id;
        this.tag = onBehalfOf;
        this.entries = List.copyOf(plugins);
        this.projectFuture = projectFuture;
        // The trailing numbers are the key arguments the callee expects.
        this.source = new ErrorDialogHandler(new HandlerConfig(owner.getProperties(), 28921, 4133, (short) 10793));
        this.projectCallback = projectCallback;
        this.licenseCallback = licenseCallback;
        this.file = file;
    }

    @Override
    protected boolean isActive() {
        return this.active;
    }

    @Override
    public ErrorHandler getSource() {
        return this.source;
    }

    @Override
    protected ReportRequest createRequest() {
        return new FeedbackRequest(this, this.owner, this.count, String.valueOf(this.count), this.tag, this, this.file);
    }

    @NotNull
    @Override
    protected SubmissionHandler createHandler(final Recipient s, final ProjectAction projectAction, @Nullable final String s2) {
        return new PluginSubmissionHandler(this, this.title, s, projectAction, s2);
    }

    @Override
    public void startFeedback(@NotNull final ProjectAction projectAction) {
        this.binding = new TaskBinding(this, this.bindingContext());
        for (final PluginDescriptors pluginDescriptors : this.entries) {
            this.pluginEntries.add(new PluginEntry(this, pluginDescriptors, this.tag, this.file));
        }
        try {
            projectAction.perform();
        }
        finally {
            final Outcome outcome = this.computeOutcome(Collections.emptyList());
            final Collection<PluginEntry> remaining = this.collectEntries(true, null);
            this.completed = true;
            final ReportStatus status = this.binding.getStatus();
            if (outcome == Outcome.COMPLETED && status != null) {
                this.scheduler.recordCompletion(this.binding.getReportId(), status, new Date());
            }
            if (outcome.isSuccessful() && remaining.isEmpty()) {
                this.notifyProjectAction(ProjectAction.FINISHED);
                ApplicationTasks.onProjectReady(this.projectFuture, application -> {
                    try {
                        if (this.canNotify(0x3E2C0D5A5F8EL) && this.getSettings().isFeedbackRequestEnabled()
                                && ConsentOptions.getInstance().getConsents(ConsentOptions.condEAPFeedbackConsent()).getSecond()) {
                            application.invokeLater(() -> this.requestFeedback(true), ModalityState.nonModal());
                        }
                    }
                    finally {
                        this.startDeferred();
                    }
                });
            }
            else {
                this.scheduler.scheduleRetry(900000L, this);
                ApplicationTasks.onProjectReady(this.projectFuture, application -> {
                    if (outcome == Outcome.FAILED) {
                        this.showFailure(application);
                        return;
                    }
                    if (this.canComplete(outcome, remaining)) {
                        this.notifyProjectAction(ProjectAction.FINISHED);
                        return;
                    }
                    Recipient recipient = null;
                    if (outcome.isSuccessful() && (!(status instanceof Silent) || ((Silent) status).isEnabled())) {
                        for (final PluginEntry pluginEntry : remaining) {
                            if (pluginEntry.getStatus() == null) {
                                recipient = pluginEntry.getRecipient();
                                break;
                            }
                        }
                    }
                    com.jetbrains.html.M message;
                    if (!outcome.isSuccessful() && this.canNotify(0x3E2C0D5A5F8EL)) {
                        message = new com.jetbrains.html.M<>(null, Text.format(decrypt(1811518470 + 29088,
                                -1811518470 + -(char) -9403, (int) 19127972762962L), this.title));
                    }
                    else {
                        message = null;
                    }
                    this.showResult(application, recipient, message);
                });
            }
        }
    }

    private void notifyProject(final boolean b) {
        try {
            final Project project = projectFuture.get(10L, TimeUnit.MILLISECONDS);
            if (project == null) {
                return;
            }
            if (!project.isDisposed()) {
                final Application application = ApplicationManager.getApplication();
                if (application == null) {
                    return;
                }
                application.invokeLater(() -> {
                    if (!project.isDisposed()) {
                        this.projectCallback.accept(project, b);
                    }
                }, ModalityState.nonModal());
            }
        }
        catch (Throwable t) {}
    }

    @Override
    protected final void cancel() {
        this.notifyProject(false);
    }

    @Override
    protected final void onDispose() {
        this.notifyProject(true);
    }

    @NotNull
    @Override
    public Deferred<?> startDeferred() {
        final Deferred<?> startDeferred = super.startDeferred();
        if (!this.projectFuture.isDone() || this.projectFuture.isCancelled()) {
            return startDeferred;
        }
        // The numeric arguments are the key values the callee expects.
        return LicenseScheduler.transform(11537, GlobalScope.INSTANCE, 13639, startDeferred, licensingFacade -> {
            if (licensingFacade instanceof LicensingFacade) {
                try {
                    final Project project = this.projectFuture.get();
                    final Application application = ApplicationManager.getApplication();
                    application.invokeLater(() -> this.licenseCallback.accept(project, (LicensingFacade) licensingFacade),
                            ModalityState.any());
                }
                catch (Throwable t) {}
            }
            return licensingFacade;
        }, (short) -20858);
    }

    @Override
    protected void dispose() {
        try {
            this.active = false;
            this.indicator.update(null);
            final SmartList<TaskBinding> list = new SmartList<>();
            if (this.binding != null) {
                list.add(this.binding);
            }
            list.addAll(this.pluginEntries);
            for (final TaskBinding taskBinding : list) {
                for (final PendingTask pendingTask : taskBinding.getTasks()) {
                    pendingTask.cancel();
                }
            }
        }
        finally {
            super.dispose();
        }
    }

    private static String decrypt(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffff90f4) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
                case 0: shift = 168; break;
                case 1: shift = 150; break;
                case 2: shift = 146; break;
                case 3: shift = 161; break;
                case 4: shift = 85; break;
                case 5: shift = 42; break;
                case 6: shift = 177; break;
                case 7: shift = 41; break;
                case 8: shift = 156; break;
                case 9: shift = 90; break;
                case 10: shift = 155; break;
                case 11: shift = 182; break;
                case 12: shift = 110; break;
                case 13: shift = 96; break;
                case 14: shift = 202; break;
                case 15: shift = 81; break;
                case 16: shift = 101; break;
                case 17: shift = 26; break;
                case 18: shift = 190; break;
                case 19: shift = 193; break;
                case 20: shift = 38; break;
                case 21: shift = 15; break;
                case 22: shift = 152; break;
                case 23: shift = 181; break;
                case 24: shift = 217; break;
                case 25: shift = 170; break;
                case 26: shift = 165; break;
                case 27: shift = 51; break;
                case 28: shift = 86; break;
                case 29: shift = 35; break;
                case 30: shift = 53; break;
                case 31: shift = 207; break;
                case 32: shift = 21; break;
                case 33: shift = 119; break;
                case 34: shift = 243; break;
                case 35: shift = 87; break;
                case 36: shift = 104; break;
                case 37: shift = 251; break;
                case 38: shift = 57; break;
                case 39: shift = 125; break;
                case 40: shift = 235; break;
                case 41: shift = 27; break;
                case 42: shift = 138; break;
                case 43: shift = 220; break;
                case 44: shift = 185; break;
                case 45: shift = 139; break;
                case 46: shift = 121; break;
                case 47: shift = 68; break;
                case 48: shift = 233; break;
                case 49: shift = 73; break;
                case 50: shift = 56; break;
                case 51: shift = 29; break;
                case 52: shift = 192; break;
                case 53: shift = 223; break;
                case 54: shift = 100; break;
                case 55: shift = 60; break;
                case 56: shift = 147; break;
                case 57: shift = 142; break;
                case 58: shift = 99; break;
                case 59: shift = 10; break;
                case 60: shift = 84; break;
                case 61: shift = 59; break;
                case 62: shift = 105; break;
                case 63: shift = 98; break;
                case 64: shift = 162; break;
                case 65: shift = 179; break;
                case 66: shift = 250; break;
                case 67: shift = 252; break;
                case 68: shift = 128; break;
                case 69: shift = 97; break;
                case 70: shift = 149; break;
                case 71: shift = 109; break;
                case 72: shift = 76; break;
                case 73: shift = 16; break;
                case 74: shift = 200; break;
                case 75: shift = 12; break;
                case 76: shift = 5; break;
                case 77: shift = 216; break;
                case 78: shift = 143; break;
                case 79: shift = 122; break;
                case 80: shift = 103; break;
                case 81: shift = 247; break;
                case 82: shift = 187; break;
                case 83: shift = 160; break;
                case 84: shift = 184; break;
                case 85: shift = 33; break;
                case 86: shift = 169; break;
                case 87: shift = 191; break;
                case 88: shift = 153; break;
                case 89: shift = 124; break;
                case 90: shift = 55; break;
                case 91: shift = 95; break;
                case 92: shift = 163; break;
                case 93: shift = 61; break;
                case 94: shift = 78; break;
                case 95: shift = 194; break;
                case 96: shift = 222; break;
                case 97: shift = 201; break;
                case 98: shift = 108; break;
                case 99: shift = 92; break;
                case 100: shift = 178; break;
                case 101: shift = 208; break;
                case 102: shift = 28; break;
                case 103: shift = 4; break;
                case 104: shift = 47; break;
                case 105: shift = 131; break;
                case 106: shift = 111; break;
                case 107: shift = 120; break;
                case 108: shift = 72; break;
                case 109: shift = 74; break;
                case 110: shift = 154; break;
                case 111: shift = 52; break;
                case 112: shift = 13; break;
                case 113: shift = 180; break;
                case 114: shift = 238; break;
                case 115: shift = 130; break;
                case 116: shift = 46; break;
                case 117: shift = 157; break;
                case 118: shift = 17; break;
                case 119: shift = 214; break;
                case 120: shift = 22; break;
                case 121: shift = 209; break;
                case 122: shift = 69; break;
                case 123: shift = 188; break;
                case 124: shift = 231; break;
                case 125: shift = 224; break;
                case 126: shift = 240; break;
                case 127: shift = 107; break;
                case 128: shift = 171; break;
                case 129: shift = 164; break;
                case 130: shift = 140; break;
                case 131: shift = 65; break;
                case 132: shift = 197; break;
                case 133: shift = 77; break;
                case 134: shift = 249; break;
                case 135: shift = 211; break;
                case 136: shift = 37; break;
                case 137: shift = 113; break;
                case 138: shift = 45; break;
                case 139: shift = 206; break;
                case 140: shift = 245; break;
                case 141: shift = 205; break;
                case 142: shift = 212; break;
                case 143: shift = 189; break;
                case 144: shift = 118; break;
                case 145: shift = 228; break;
                case 146: shift = 39; break;
                case 147: shift = 242; break;
                case 148: shift = 93; break;
                case 149: shift = 237; break;
                case 150: shift = 176; break;
                case 151: shift = 203; break;
                case 152: shift = 246; break;
                case 153: shift = 58; break;
                case 154: shift = 141; break;
                case 155: shift = 135; break;
                case 156: shift = 18; break;
                case 157: shift = 49; break;
                case 158: shift = 14; break;
                case 159: shift = 11; break;
                case 160: shift = 129; break;
                case 161: shift = 106; break;
                case 162: shift = 36; break;
                case 163: shift = 133; break;
                case 164: shift = 196; break;
                case 165: shift = 94; break;
                case 166: shift = 151; break;
                case 167: shift = 71; break;
                case 168: shift = 31; break;
                case 169: shift = 83; break;
                case 170: shift = 136; break;
                case 171: shift = 204; break;
                case 172: shift = 25; break;
                case 173: shift = 91; break;
                case 174: shift = 137; break;
                case 175: shift = 172; break;
                case 176: shift = 44; break;
                case 177: shift = 7; break;
                case 178: shift = 70; break;
                case 179: shift = 67; break;
                case 180: shift = 230; break;
                case 181: shift = 232; break;
                case 182: shift = 20; break;
                case 183: shift = 226; break;
                case 184: shift = 229; break;
                case 185: shift = 241; break;
                case 186: shift = 102; break;
                case 187: shift = 89; break;
                case 188: shift = 1; break;
                case 189: shift = 34; break;
                case 190: shift = 225; break;
                case 191: shift = 8; break;
                case 192: shift = 75; break;
                case 193: shift = 0; break;
                case 194: shift = 43; break;
                case 195: shift = 253; break;
                case 196: shift = 219; break;
                case 197: shift = 234; break;
                case 198: shift = 66; break;
                case 199: shift = 227; break;
                case 200: shift = 134; break;
                case 201: shift = 215; break;
                case 202: shift = 114; break;
                case 203: shift = 126; break;
                case 204: shift = 175; break;
                case 205: shift = 186; break;
                case 206: shift = 54; break;
                case 207: shift = 62; break;
                case 208: shift = 88; break;
                case 209: shift = 183; break;
                case 210: shift = 221; break;
                case 211: shift = 174; break;
                case 212: shift = 239; break;
                case 213: shift = 144; break;
                case 214: shift = 30; break;
                case 215: shift = 79; break;
                case 216: shift = 123; break;
                case 217: shift = 158; break;
                case 218: shift = 236; break;
                case 219: shift = 244; break;
                case 220: shift = 254; break;
                case 221: shift = 116; break;
                case 222: shift = 132; break;
                case 223: shift = 210; break;
                case 224: shift = 19; break;
                case 225: shift = 23; break;
                case 226: shift = 173; break;
                case 227: shift = 2; break;
                case 228: shift = 167; break;
                case 229: shift = 9; break;
                case 230: shift = 64; break;
                case 231: shift = 6; break;
                case 232: shift = 255; break;
                case 233: shift = 48; break;
                case 234: shift = 213; break;
                case 235: shift = 145; break;
                case 236: shift = 195; break;
                case 237: shift = 63; break;
                case 238: shift = 3; break;
                case 239: shift = 148; break;
                case 240: shift = 159; break;
                case 241: shift = 82; break;
                case 242: shift = 117; break;
                case 243: shift = 218; break;
                case 244: shift = 24; break;
                case 245: shift = 32; break;
                case 246: shift = 248; break;
                case 247: shift = 127; break;
                case 248: shift = 112; break;
                case 249: shift = 166; break;
                case 250: shift = 199; break;
                case 251: shift = 198; break;
                case 252: shift = 50; break;
                case 253: shift = 40; break;
                case 254: shift = 80; break;
                default: shift = 115; break;
            }
            int mask = seed ^ key;
            int even = (mask & 0xff) - shift;
            if (even < 0) {
                even += 256;
            }
            int odd = ((mask & 0xffff) >>> 8) - shift;
            if (odd < 0) {
                odd += 256;
            }
            for (int j = 0; j < chars.length; j++) {
                if (j % 2 == 0) {
                    chars[j] = (char) (chars[j] ^ even);
                    even = ((even >>> 3 | even << 5) ^ chars[j]) & 0xff;
                } else {
                    chars[j] = (char) (chars[j] ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[j]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }
}
