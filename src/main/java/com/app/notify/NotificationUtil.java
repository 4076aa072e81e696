package com.app.notify;

import com.app.core.base.BaseAction;
import com.app.core.base.Scheduler;
import com.app.core.base.common.LinkAction;
import com.app.core.base.common.ParsedNotification;
import com.app.startup.plugins.ReflectionHelper;
import com.app.core.base.common.Severity;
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
import com.jetbrains.html.L;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

public final class NotificationUtil {
    // Control-flow marker; branches throughout the class depend on whether it is set.
    private static BaseAction[] sessionState;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table in two blocks of length-prefixed chunks.
    static {
        String[] values = new String[21];
        int count = 0;
        String data = "";
        int length = data.length();
        char chunkLength = '\u000b';
        setSessionState(null);
        int key = 17;
        boolean lastBlock = false;
        int position = -1;
        while (true) {
            if (data.isEmpty()) break;
            position++;
            char[] chars = data.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 78;
                        break;
                    case 1:
                        mask = 25;
                        break;
                    case 2:
                        mask = 90;
                        break;
                    case 3:
                        mask = 23;
                        break;
                    case 4:
                        mask = 121;
                        break;
                    case 5:
                        mask = 13;
                        break;
                    default:
                        mask = 19;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            values[count++] = new String(chars).intern();
            if ((position += chunkLength) < length) {
                chunkLength = data.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            data = "";
            length = data.length();
            chunkLength = '\'';
            position = -1;
            key = 80;
            lastBlock = true;
        }
        encodedStrings = values;
        decodedStrings = new String[21];
    }

    public static void setFocusTraversalKeys(long key, JTextArea area) {
        try {
            Object[] forwardArgs = ReflectionHelper.args(
                KeyStroke.getKeyStroke(
                    str(-30539310 - 6865, 30539310 + 24025, (int) key)
                )
            );
            Method forwardMethod = ReflectionHelper.method(4950036526671274080L, key);
            Set forwardKeys;
            try {
                forwardKeys = (Set) forwardMethod.invoke(null, forwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            area.setFocusTraversalKeys(0, forwardKeys);
            Object[] backwardArgs = ReflectionHelper.args(
                KeyStroke.getKeyStroke(
                    str(-30539310 - 6866, 30539310 + 24761, (int) key)
                )
            );
            Method backwardMethod = ReflectionHelper.method(4950036526671274080L, key);
            Set backwardKeys;
            try {
                backwardKeys = (Set) backwardMethod.invoke(null, backwardArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            area.setFocusTraversalKeys(1, backwardKeys);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void showNotification(@NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent long key, @NlsContexts.NotificationContent String content,
            NotificationType type) {
        try {
            long parseKey = key ^ 0x714be52feb3eL;
            BaseAction[] state = getSessionState();
            ParsedNotification parsed = parseNotification(title, content, parseKey);
            if (state == null && parsed == null) {
                postNotification(title, content, type, notification -> notification);
                return;
            }

            Severity severity = parsed.getSeverity();
            String parsedTitle = parsed.getTitle();
            String parsedContent = parsed.getContent();
            NotificationType notificationType;
            if (state != null || severity != null) {
                notificationType = severity.toNotificationType();
            } else {
                notificationType = type;
            }

            postNotification(parsedTitle, parsedContent, notificationType, notification -> {
                try {
                    long lookupKey = 109000455197515L;
                    BaseAction[] innerState = getSessionState();
                    Collection actions = parsed.getActions();
                    Object[] iteratorArgs = ReflectionHelper.noArgs();
                    Method iteratorMethod = ReflectionHelper.method(-7819865148708344466L, lookupKey);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(actions, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    while (true) {
                        Object[] hasNextArgs = ReflectionHelper.noArgs();
                        Method hasNextMethod = ReflectionHelper.method(-7826115541571259846L, lookupKey);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        if (!hasNext) {
                            break;
                        }

                        Object[] nextArgs = ReflectionHelper.noArgs();
                        Method nextMethod = ReflectionHelper.method(-7825891404814279888L, lookupKey);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        LinkAction action = (LinkAction) next;
                        Notification withAction = notification.addAction(NotificationAction.createSimple(
                            () -> action.getText(),
                            () -> BrowserUtil.browse(action.getUrl())
                        ));
                        if (innerState != null) {
                            return withAction;
                        }
                    }

                    return notification;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static ParsedNotification parseNotification(@NlsContexts.NotificationTitle String title, String content,
            long key) {
        BaseAction @NlsSafe [] state = getSessionState();

        try {
            @NlsSafe Element root = JDOMUtil.load(content);
            if (!str(-1549640610 - -2654, -1549640610 - -2398, (int) key)
                .equals(root.getName())) {
                return null;
            }

            Namespace namespace = root.getNamespace();
            String primaryText = root.getChildText(
                str(-1549640610 - -2655, -1549640610 - -3716, (int) key), namespace);
            String secondaryText = primaryText;
            if (state == null) {
                if (secondaryText == null) {
                    return null;
                }

                secondaryText = root.getChildText(
                    str(-1549640610 - -2652, -1549640610 - -2173, (int) key), namespace);
            }

            String level = root.getChildText(
                str(-1549640610 - -2653, -1549640610 - 13568, (int) key), namespace);
            Severity severity;
            boolean matches = str(-1549640610 - -2650, -1549640610 - 7925, (int) key).equals(level);
            if (state == null && matches) {
                severity = Severity.ERR;
            } else {
                if (state == null) {
                    matches = str(-1549640610 - -2651, 1549640610 + 14076, (int) key).equals(level);
                }

                if (state == null && matches) {
                    severity = Severity.WARN;
                } else {
                    if (state == null) {
                        matches = str(-1549640610 - -2648, -1549640610 - 7791, (int) key).equals(level);
                    }

                    severity = matches && state == null ? Severity.INFO : null;
                }
            }

            Element actionsElement = root.getChild(
                str(-1549640610 - -2649, 1549640610 + 4547, (int) key), namespace);
            List actions;
            fill:
            {
                if (actionsElement != null) {
                    actions = new ArrayList<>();
                    List children = actionsElement.getChildren(
                        str(-1549640610 - -2646, 1549640610 + 12966, (int) key), namespace);
                    Object[] iteratorArgs = ReflectionHelper.noArgs();
                    Method iteratorMethod = ReflectionHelper.method(-4215733575499661101L, key);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(children, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    do {
                        Object[] hasNextArgs = ReflectionHelper.noArgs();
                        Method hasNextMethod = ReflectionHelper.method(-4222944088069020613L, key);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        if (!hasNext) {
                            break;
                        }

                        Object[] nextArgs = ReflectionHelper.noArgs();
                        Method nextMethod = ReflectionHelper.method(-4222754791275147983L, key);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        Element actionElement = (Element) next;
                        String actionText = actionElement.getChildText(
                            str(-1549640610 - -2647, -1549640610 - 14507, (int) key), namespace);
                        if (state != null) {
                            break fill;
                        }

                        String actionValue = actionText;
                        if (state == null) {
                            if (actionValue == null) {
                                continue;
                            }

                            actionValue = actionElement.getChildText(
                                str(-1549640610 - -2644, -1549640610 - 14703, (int) key), namespace);
                        }

                        if (actionValue != null) {
                            Object[] addArgs = ReflectionHelper.args(new XmlLinkAction(actionText, actionValue));
                            Method addMethod = ReflectionHelper.method(-4249006868398447250L, key);
                            try {
                                addMethod.invoke(actions, addArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } while (state == null);

                    if (state == null) {
                        break fill;
                    }
                }

                Object[] emptyArgs = ReflectionHelper.noArgs();
                Method emptyMethod = ReflectionHelper.method(-4248108337211186091L, key);
                try {
                    actions = (List) emptyMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }

            return new XmlNotification(
                severity,
                secondaryText,
                title,
                primaryText,
                actions
            );
        } catch (Throwable e) {
            return null;
        }
    }

    public static void postNotification(@NlsContexts.NotificationTitle String title,
            @NlsContexts.NotificationContent String content, NotificationType type,
            Function<? super Notification, ? extends Notification> customizer) {
        invokeWhenAppReady(application -> {
            try {
                long key = 107770315188041L;
                String notificationKey = str(-995869860 - -(char) -13996, 995869860 - (char) -3446, (int) key);
                NotificationsConfiguration.getNotificationsConfiguration()
                    .register(str(-995869860 - -(char) -13993, -995869860 - -(char) -9813, (int) key),
                        NotificationDisplayType.STICKY_BALLOON);
                Object[] arguments = ReflectionHelper.args(
                    new AppNotification(
                        str(-995869860 - -(char) -13993, -995869860 - -(char) -9813, (int) key), title,
                        content, type, notificationKey
                    )
                );
                Method applyMethod = ReflectionHelper.method(-6378200716557426023L, key);
                Object customized;
                try {
                    customized = applyMethod.invoke(customizer, arguments);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                Notifications.Bus.notify((Notification) customized);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        });
    }

    public static void runWithApplication(Consumer<? super Application> consumer, Runnable runnable) {
        invokeWhenAppReady(new ConsumerCallback(consumer, runnable));
    }

    public static void invokeWhenAppReady(@NotNull ApplicationCallback callback) {
        BaseAction[] state = getSessionState();
        if (state == null && callback == null) {
            throwArgumentError(0);
        }

        SwingUtilities.invokeLater(() -> {
            try {
                long scheduleKey = 0x6b75d3ccbcb9L ^ 0x23d03d961919L;
                int keyHigh = (int) (scheduleKey >>> 32);
                int keyMiddle = (int) (scheduleKey << 32 >>> 48);
                int keyLow = (int) (scheduleKey << 48 >>> 48);
                BaseAction[] innerState = getSessionState();
                Application application = ApplicationManager.getApplication();
                // Retry later until the application exists and has finished loading.
                if (innerState == null && (application == null || !LoadingState.APP_READY.isOccurred())) {
                    Scheduler.schedule(3000L, keyHigh, keyMiddle, () -> invokeWhenAppReady(callback), (short) keyLow);
                    return;
                }

                if (application.isDisposed()) {
                    callback.onUnavailable();
                    if (innerState == null) {
                        return;
                    }
                }

                callback.onReady(application);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        });
    }

    public static void runInBackground(@NotNull long key, @NotNull Runnable runnable) {
        try {
            BaseAction[] state = getSessionState();
            if (runnable == null) {
                throwArgumentError(1);
            }

            if (!(LoadingState.APP_READY.isOccurred() && ApplicationManager.getApplication() != null)) {
                ScheduledExecutorService scheduler = AppExecutorUtil.getAppScheduledExecutorService();
                Object[] scheduleArgs = ReflectionHelper.args(
                    (Runnable) () -> runInBackground(0x616f0d3463d2L ^ 0x3a25470545ccL, runnable),
                    3000L,
                    TimeUnit.MILLISECONDS
                );
                Method scheduleMethod = ReflectionHelper.method(2751684778716558545L, key);
                try {
                    scheduleMethod.invoke(scheduler, scheduleArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }

                if (state == null) {
                    return;
                }
            }

            ExecutorService executor = AppExecutorUtil.getAppExecutorService();
            Object[] executeArgs = ReflectionHelper.args(runnable);
            Method executeMethod = ReflectionHelper.method(2750537393375546026L, key);
            try {
                executeMethod.invoke(executor, executeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void runWhenAppStarted(@NotNull long key, @NotNull Runnable runnable) {
        try {
            long scheduleKey = key ^ 0xc2708835027L;
            int keyHigh = (int) (scheduleKey >>> 32);
            int keyMiddle = (int) (scheduleKey << 32 >>> 48);
            int keyLow = (int) (scheduleKey << 48 >>> 48);
            BaseAction[] state = getSessionState();
            if (runnable == null) {
                throwArgumentError(2);
            }

            schedule:
            {
                if (!LoadingState.APP_READY.isOccurred()) {
                    break schedule;
                }

                Application application = ApplicationManager.getApplication();
                if (state == null) {
                    if (application == null) {
                        break schedule;
                    }

                    application = ApplicationManager.getApplication();
                    if (application.isDisposed()) {
                        runnable.run();
                        return;
                    }
                }

                application.getMessageBus()
                    .simpleConnect()
                    .subscribe(
                        AppLifecycleListener.TOPIC,
                        new ClosingActionListener(runnable)
                    );
                return;
            }

            Scheduler.schedule(
                3000L, keyHigh, keyMiddle,
                () -> runWhenAppStarted(0x26445ba8444aL ^ 0x62c6bd71b1cdL, runnable),
                (short) keyLow
            );
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Runs the runnable on the EDT unless a modal dialog is showing; returns whether it was run.
    public static boolean invokeOnEdtWait(Runnable runnable, long key) {
        try {
            L result = new L<>(Boolean.TRUE);
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long lookupKey = 30233419619764L;
                    BaseAction[] state = getSessionState();
                    Application application = ApplicationManager.getApplication();
                    if (application != null && ModalityState.current().dominates(ModalityState.nonModal())) {
                        Object[] setArgs = ReflectionHelper.args(Boolean.FALSE);
                        Method setMethod = ReflectionHelper.method(-7065077538534828247L, lookupKey);
                        try {
                            setMethod.invoke(result, setArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        if (state == null) {
                            return;
                        }
                    }

                    runnable.run();
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            });
            Object[] getArgs = ReflectionHelper.noArgs();
            Method getMethod = ReflectionHelper.method(-7189218362912174017L, key);
            Object value;
            try {
                value = getMethod.invoke(result, getArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }

            return (Boolean) value;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static void throwArgumentError(int kind) {
        long key = 98761599396464L;
        BaseAction[] state = getSessionState();
        String message = str(1173600780 - (char) -20351, -1173600780 - -32059, (int) key);
        Object[] arguments = new Object[3];
        arguments[0] = str(1173600780 - (char) -20360, 1173600780 - 21481, (int) key);
        arguments[1] = str(1173600780 - (char) -20361, -1173600780 - -(char) -23261, (int) key);
        if (state == null) {
            switch (kind) {
                case 1:
                    arguments[2] = str(1173600780 - (char) -20363, -1173600780 - -(char) -26153, (int) key);
                    break;
                case 2:
                    arguments[2] = str(1173600780 - (char) -20356, 1173600780 - 30989, (int) key);
                    break;
                default:
                    arguments[2] = str(1173600780 - (char) -20362, -1173600780 - -(char) -31037, (int) key);
                    break;
            }
        }

        throw new IllegalArgumentException(String.format(message, arguments));
    }

    public static void setSessionState(BaseAction[] state) {
        sessionState = state;
    }

    public static BaseAction[] getSessionState() {
        return sessionState;
    }

    // Decodes and caches an entry of the encoded string table.
    private static String str(int first, int second, int third) {
        int index = (first ^ third ^ 0xffffa3f4) & 0xffff;
        if (decodedStrings[index] == null) {
            if (encodedStrings[index] == null) return "";
            char[] chars = encodedStrings[index].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: {
                    seed = 172;
                    break;
                }
                case 1: {
                    seed = 48;
                    break;
                }
                case 2: {
                    seed = 27;
                    break;
                }
                case 3: {
                    seed = 88;
                    break;
                }
                case 4: {
                    seed = 154;
                    break;
                }
                case 5: {
                    seed = 70;
                    break;
                }
                case 6: {
                    seed = 203;
                    break;
                }
                case 7: {
                    seed = 87;
                    break;
                }
                case 8: {
                    seed = 34;
                    break;
                }
                case 9: {
                    seed = 108;
                    break;
                }
                case 10: {
                    seed = 2;
                    break;
                }
                case 11: {
                    seed = 10;
                    break;
                }
                case 12: {
                    seed = 252;
                    break;
                }
                case 13: {
                    seed = 20;
                    break;
                }
                case 14: {
                    seed = 144;
                    break;
                }
                case 15: {
                    seed = 52;
                    break;
                }
                case 16: {
                    seed = 178;
                    break;
                }
                case 17: {
                    seed = 237;
                    break;
                }
                case 18: {
                    seed = 79;
                    break;
                }
                case 19: {
                    seed = 67;
                    break;
                }
                case 20: {
                    seed = 74;
                    break;
                }
                case 21: {
                    seed = 128;
                    break;
                }
                case 22: {
                    seed = 220;
                    break;
                }
                case 23: {
                    seed = 139;
                    break;
                }
                case 24: {
                    seed = 69;
                    break;
                }
                case 25: {
                    seed = 219;
                    break;
                }
                case 26: {
                    seed = 126;
                    break;
                }
                case 27: {
                    seed = 55;
                    break;
                }
                case 28: {
                    seed = 103;
                    break;
                }
                case 29: {
                    seed = 199;
                    break;
                }
                case 30: {
                    seed = 167;
                    break;
                }
                case 31: {
                    seed = 231;
                    break;
                }
                case 32: {
                    seed = 25;
                    break;
                }
                case 33: {
                    seed = 49;
                    break;
                }
                case 34: {
                    seed = 191;
                    break;
                }
                case 35: {
                    seed = 166;
                    break;
                }
                case 36: {
                    seed = 209;
                    break;
                }
                case 37: {
                    seed = 75;
                    break;
                }
                case 38: {
                    seed = 106;
                    break;
                }
                case 39: {
                    seed = 58;
                    break;
                }
                case 40: {
                    seed = 50;
                    break;
                }
                case 41: {
                    seed = 174;
                    break;
                }
                case 42: {
                    seed = 0;
                    break;
                }
                case 43: {
                    seed = 200;
                    break;
                }
                case 44: {
                    seed = 233;
                    break;
                }
                case 45: {
                    seed = 248;
                    break;
                }
                case 46: {
                    seed = 224;
                    break;
                }
                case 47: {
                    seed = 38;
                    break;
                }
                case 48: {
                    seed = 36;
                    break;
                }
                case 49: {
                    seed = 97;
                    break;
                }
                case 50: {
                    seed = 78;
                    break;
                }
                case 51: {
                    seed = 62;
                    break;
                }
                case 52: {
                    seed = 12;
                    break;
                }
                case 53: {
                    seed = 158;
                    break;
                }
                case 54: {
                    seed = 4;
                    break;
                }
                case 55: {
                    seed = 9;
                    break;
                }
                case 56: {
                    seed = 129;
                    break;
                }
                case 57: {
                    seed = 102;
                    break;
                }
                case 58: {
                    seed = 181;
                    break;
                }
                case 59: {
                    seed = 82;
                    break;
                }
                case 60: {
                    seed = 101;
                    break;
                }
                case 61: {
                    seed = 185;
                    break;
                }
                case 62: {
                    seed = 240;
                    break;
                }
                case 63: {
                    seed = 164;
                    break;
                }
                case 64: {
                    seed = 152;
                    break;
                }
                case 65: {
                    seed = 251;
                    break;
                }
                case 66: {
                    seed = 99;
                    break;
                }
                case 67: {
                    seed = 140;
                    break;
                }
                case 68: {
                    seed = 196;
                    break;
                }
                case 69: {
                    seed = 250;
                    break;
                }
                case 70: {
                    seed = 177;
                    break;
                }
                case 71: {
                    seed = 26;
                    break;
                }
                case 72: {
                    seed = 194;
                    break;
                }
                case 73: {
                    seed = 255;
                    break;
                }
                case 74: {
                    seed = 186;
                    break;
                }
                case 75: {
                    seed = 53;
                    break;
                }
                case 76: {
                    seed = 216;
                    break;
                }
                case 77: {
                    seed = 246;
                    break;
                }
                case 78: {
                    seed = 127;
                    break;
                }
                case 79: {
                    seed = 150;
                    break;
                }
                case 80: {
                    seed = 73;
                    break;
                }
                case 81: {
                    seed = 160;
                    break;
                }
                case 82: {
                    seed = 84;
                    break;
                }
                case 83: {
                    seed = 247;
                    break;
                }
                case 84: {
                    seed = 235;
                    break;
                }
                case 85: {
                    seed = 1;
                    break;
                }
                case 86: {
                    seed = 228;
                    break;
                }
                case 87: {
                    seed = 122;
                    break;
                }
                case 88: {
                    seed = 254;
                    break;
                }
                case 89: {
                    seed = 227;
                    break;
                }
                case 90: {
                    seed = 229;
                    break;
                }
                case 91: {
                    seed = 159;
                    break;
                }
                case 92: {
                    seed = 230;
                    break;
                }
                case 93: {
                    seed = 183;
                    break;
                }
                case 94: {
                    seed = 212;
                    break;
                }
                case 95: {
                    seed = 213;
                    break;
                }
                case 96: {
                    seed = 173;
                    break;
                }
                case 97: {
                    seed = 109;
                    break;
                }
                case 98: {
                    seed = 175;
                    break;
                }
                case 99: {
                    seed = 33;
                    break;
                }
                case 100: {
                    seed = 207;
                    break;
                }
                case 101: {
                    seed = 6;
                    break;
                }
                case 102: {
                    seed = 214;
                    break;
                }
                case 103: {
                    seed = 105;
                    break;
                }
                case 104: {
                    seed = 5;
                    break;
                }
                case 105: {
                    seed = 83;
                    break;
                }
                case 106: {
                    seed = 89;
                    break;
                }
                case 107: {
                    seed = 116;
                    break;
                }
                case 108: {
                    seed = 66;
                    break;
                }
                case 109: {
                    seed = 98;
                    break;
                }
                case 110: {
                    seed = 249;
                    break;
                }
                case 111: {
                    seed = 169;
                    break;
                }
                case 112: {
                    seed = 30;
                    break;
                }
                case 113: {
                    seed = 232;
                    break;
                }
                case 114: {
                    seed = 197;
                    break;
                }
                case 115: {
                    seed = 45;
                    break;
                }
                case 116: {
                    seed = 21;
                    break;
                }
                case 117: {
                    seed = 68;
                    break;
                }
                case 118: {
                    seed = 76;
                    break;
                }
                case 119: {
                    seed = 114;
                    break;
                }
                case 120: {
                    seed = 24;
                    break;
                }
                case 121: {
                    seed = 162;
                    break;
                }
                case 122: {
                    seed = 189;
                    break;
                }
                case 123: {
                    seed = 217;
                    break;
                }
                case 124: {
                    seed = 43;
                    break;
                }
                case 125: {
                    seed = 195;
                    break;
                }
                case 126: {
                    seed = 165;
                    break;
                }
                case 127: {
                    seed = 226;
                    break;
                }
                case 128: {
                    seed = 132;
                    break;
                }
                case 129: {
                    seed = 17;
                    break;
                }
                case 130: {
                    seed = 210;
                    break;
                }
                case 131: {
                    seed = 35;
                    break;
                }
                case 132: {
                    seed = 148;
                    break;
                }
                case 133: {
                    seed = 61;
                    break;
                }
                case 134: {
                    seed = 156;
                    break;
                }
                case 135: {
                    seed = 118;
                    break;
                }
                case 136: {
                    seed = 81;
                    break;
                }
                case 137: {
                    seed = 135;
                    break;
                }
                case 138: {
                    seed = 238;
                    break;
                }
                case 139: {
                    seed = 243;
                    break;
                }
                case 140: {
                    seed = 41;
                    break;
                }
                case 141: {
                    seed = 192;
                    break;
                }
                case 142: {
                    seed = 241;
                    break;
                }
                case 143: {
                    seed = 80;
                    break;
                }
                case 144: {
                    seed = 239;
                    break;
                }
                case 145: {
                    seed = 204;
                    break;
                }
                case 146: {
                    seed = 208;
                    break;
                }
                case 147: {
                    seed = 111;
                    break;
                }
                case 148: {
                    seed = 190;
                    break;
                }
                case 149: {
                    seed = 142;
                    break;
                }
                case 150: {
                    seed = 188;
                    break;
                }
                case 151: {
                    seed = 121;
                    break;
                }
                case 152: {
                    seed = 37;
                    break;
                }
                case 153: {
                    seed = 3;
                    break;
                }
                case 154: {
                    seed = 11;
                    break;
                }
                case 155: {
                    seed = 110;
                    break;
                }
                case 156: {
                    seed = 149;
                    break;
                }
                case 157: {
                    seed = 42;
                    break;
                }
                case 158: {
                    seed = 93;
                    break;
                }
                case 159: {
                    seed = 198;
                    break;
                }
                case 160: {
                    seed = 65;
                    break;
                }
                case 161: {
                    seed = 136;
                    break;
                }
                case 162: {
                    seed = 7;
                    break;
                }
                case 163: {
                    seed = 32;
                    break;
                }
                case 164: {
                    seed = 107;
                    break;
                }
                case 165: {
                    seed = 77;
                    break;
                }
                case 166: {
                    seed = 16;
                    break;
                }
                case 167: {
                    seed = 39;
                    break;
                }
                case 168: {
                    seed = 56;
                    break;
                }
                case 169: {
                    seed = 201;
                    break;
                }
                case 170: {
                    seed = 44;
                    break;
                }
                case 171: {
                    seed = 218;
                    break;
                }
                case 172: {
                    seed = 234;
                    break;
                }
                case 173: {
                    seed = 96;
                    break;
                }
                case 174: {
                    seed = 60;
                    break;
                }
                case 175: {
                    seed = 163;
                    break;
                }
                case 176: {
                    seed = 147;
                    break;
                }
                case 177: {
                    seed = 155;
                    break;
                }
                case 178: {
                    seed = 120;
                    break;
                }
                case 179: {
                    seed = 117;
                    break;
                }
                case 180: {
                    seed = 236;
                    break;
                }
                case 181: {
                    seed = 137;
                    break;
                }
                case 182: {
                    seed = 115;
                    break;
                }
                case 183: {
                    seed = 91;
                    break;
                }
                case 184: {
                    seed = 113;
                    break;
                }
                case 185: {
                    seed = 95;
                    break;
                }
                case 186: {
                    seed = 130;
                    break;
                }
                case 187: {
                    seed = 22;
                    break;
                }
                case 188: {
                    seed = 46;
                    break;
                }
                case 189: {
                    seed = 170;
                    break;
                }
                case 190: {
                    seed = 51;
                    break;
                }
                case 191: {
                    seed = 23;
                    break;
                }
                case 192: {
                    seed = 54;
                    break;
                }
                case 193: {
                    seed = 223;
                    break;
                }
                case 194: {
                    seed = 253;
                    break;
                }
                case 195: {
                    seed = 131;
                    break;
                }
                case 196: {
                    seed = 138;
                    break;
                }
                case 197: {
                    seed = 245;
                    break;
                }
                case 198: {
                    seed = 64;
                    break;
                }
                case 199: {
                    seed = 18;
                    break;
                }
                case 200: {
                    seed = 31;
                    break;
                }
                case 201: {
                    seed = 19;
                    break;
                }
                case 202: {
                    seed = 244;
                    break;
                }
                case 203: {
                    seed = 85;
                    break;
                }
                case 204: {
                    seed = 151;
                    break;
                }
                case 205: {
                    seed = 206;
                    break;
                }
                case 206: {
                    seed = 221;
                    break;
                }
                case 207: {
                    seed = 71;
                    break;
                }
                case 208: {
                    seed = 90;
                    break;
                }
                case 209: {
                    seed = 225;
                    break;
                }
                case 210: {
                    seed = 100;
                    break;
                }
                case 211: {
                    seed = 104;
                    break;
                }
                case 212: {
                    seed = 143;
                    break;
                }
                case 213: {
                    seed = 184;
                    break;
                }
                case 214: {
                    seed = 92;
                    break;
                }
                case 215: {
                    seed = 86;
                    break;
                }
                case 216: {
                    seed = 179;
                    break;
                }
                case 217: {
                    seed = 202;
                    break;
                }
                case 218: {
                    seed = 133;
                    break;
                }
                case 219: {
                    seed = 29;
                    break;
                }
                case 220: {
                    seed = 211;
                    break;
                }
                case 221: {
                    seed = 215;
                    break;
                }
                case 222: {
                    seed = 94;
                    break;
                }
                case 223: {
                    seed = 222;
                    break;
                }
                case 224: {
                    seed = 157;
                    break;
                }
                case 225: {
                    seed = 182;
                    break;
                }
                case 226: {
                    seed = 124;
                    break;
                }
                case 227: {
                    seed = 125;
                    break;
                }
                case 228: {
                    seed = 8;
                    break;
                }
                case 229: {
                    seed = 40;
                    break;
                }
                case 230: {
                    seed = 171;
                    break;
                }
                case 231: {
                    seed = 187;
                    break;
                }
                case 232: {
                    seed = 13;
                    break;
                }
                case 233: {
                    seed = 47;
                    break;
                }
                case 234: {
                    seed = 161;
                    break;
                }
                case 235: {
                    seed = 59;
                    break;
                }
                case 236: {
                    seed = 134;
                    break;
                }
                case 237: {
                    seed = 153;
                    break;
                }
                case 238: {
                    seed = 193;
                    break;
                }
                case 239: {
                    seed = 72;
                    break;
                }
                case 240: {
                    seed = 176;
                    break;
                }
                case 241: {
                    seed = 112;
                    break;
                }
                case 242: {
                    seed = 123;
                    break;
                }
                case 243: {
                    seed = 180;
                    break;
                }
                case 244: {
                    seed = 57;
                    break;
                }
                case 245: {
                    seed = 242;
                    break;
                }
                case 246: {
                    seed = 14;
                    break;
                }
                case 247: {
                    seed = 205;
                    break;
                }
                case 248: {
                    seed = 119;
                    break;
                }
                case 249: {
                    seed = 15;
                    break;
                }
                case 250: {
                    seed = 141;
                    break;
                }
                case 251: {
                    seed = 168;
                    break;
                }
                case 252: {
                    seed = 28;
                    break;
                }
                case 253: {
                    seed = 63;
                    break;
                }
                case 254: {
                    seed = 146;
                    break;
                }
                default: {
                    seed = 145;
                    break;
                }
            }
            int mixed = second ^ third;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int position = 0; position < chars.length; position++) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
                } else {
                    chars[position] = (char) (chars[position] ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
                }
            }
            decodedStrings[index] = new String(chars).intern();
        }
        return decodedStrings[index];
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
