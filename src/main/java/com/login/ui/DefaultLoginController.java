package com.login.ui;

import com.B.H.B.feedback.BackgroundTask;
import com.B.H.B.feedback.TaskListener;
import com.account.session.Descriptor;
import com.account.session.TaskException;
import com.account.session.TaskResult;
import com.app.notify.LoginInfo;
import com.app.notify.NameSource;
import com.app.startup.plugins.AccountsFuture;
import com.app.startup.plugins.LoginSource;
import com.app.startup.plugins.context.AuthResult;
import com.app.startup.plugins.context.Outcome;
import com.app.startup.plugins.context.PluginContext;
import com.app.startup.plugins.context.Promise;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.html.v;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import javax.swing.SwingUtilities;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The login controller over the account session: sign-in at the hub, or a code entered by hand.
 */
public final class DefaultLoginController implements LoginController {
    private final PluginContext manager;
    private final LoginSource source;
    private final List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Consumer<LoginState>> stateListeners = new CopyOnWriteArrayList<>();
    @Nullable
    private ResultCallback callback;
    private volatile LoginState state;

    public DefaultLoginController(@NotNull PluginContext manager, @NotNull LoginSource source) {
        this.manager = manager;
        this.source = source;
        this.state = manager.hasToken() ? LoginState.LOGGED_IN : LoginState.LOGGED_OUT;
    }

    @Override
    public void addListener(@NotNull LoginListener listener, long key) {
        listeners.add(listener);
    }

    @Override
    public void addStateListener(@NotNull Consumer<LoginState> listener, int keyHigh, int keyMiddle, short keyLow) {
        stateListeners.add(listener);
    }

    @NotNull
    @Override
    public AccountsFuture loadAccounts() {
        return manager.fetchUserList();
    }

    @Override
    public void startLogin(long key, @Nullable v account) {
        Promise<AuthResult<LoginInfo>> promise = manager.beginAuthentication(account, source);
        Future<?> wait = AppExecutorUtil.getAppExecutorService().submit(() -> {
            AuthResult<LoginInfo> result = promise.get();
            SwingUtilities.invokeLater(() -> {
                listeners.forEach(listener -> listener.sessionChanged(null));
                finish(result);
            });
        });
        LoginSession session = new LoginSession() {
            @Override
            public void cancel(long key) {
                wait.cancel(true);
                listeners.forEach(listener -> listener.sessionChanged(null));
            }

            @Override
            public boolean isCompleted(long key) {
                return wait.isDone();
            }
        };
        listeners.forEach(listener -> listener.sessionChanged(session));
    }

    @Override
    public void resetState(long key, boolean retry, @Nullable String message) {
        setState(LoginState.LOGGED_OUT);
        BackgroundTask task = new BackgroundTask(() -> this, new CodeLogin(), true, message);
        task.addListener(new TaskListener() {
            @Override
            public void taskCompleted(TaskResult<?> result, char keyHigh, long keyLow) {
                if (result.isSuccess()) {
                    SwingUtilities.invokeLater(() -> finish(new AuthResult<>(Outcome.success(manager.getToken()), null)));
                }
            }

            @Override
            public void taskFinished(long key, boolean cancelled) {
                SwingUtilities.invokeLater(() -> listeners.forEach(listener -> listener.clientChanged(null, null)));
            }
        });
        listeners.forEach(listener -> listener.clientChanged(task, message));
    }

    @Override
    public void setCallback(@NotNull ResultCallback callback, long key) {
        this.callback = callback;
    }

    @NotNull
    @Override
    public LoginState getState() {
        return state;
    }

    @NotNull
    @Override
    public LoginInfo getLoginInfo() {
        return manager.getToken();
    }

    private void finish(AuthResult<LoginInfo> result) {
        LoginInfo info = result.getResult();
        if (info != null) {
            setState(LoginState.LOGGED_IN);
            listeners.forEach(listener -> listener.loggedIn(info));
        }
        if (callback != null) {
            callback.accept(result);
        }
    }

    private void setState(LoginState state) {
        this.state = state;
        stateListeners.forEach(listener -> listener.accept(state));
    }

    private final class CodeLogin implements Descriptor<NameSource> {
        @Nullable
        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public boolean isCancellable() {
            return true;
        }

        @NotNull
        @Override
        public Callable<TaskResult<NameSource>> createTask(@NotNull String code) throws TaskException {
            if (code.isEmpty()) {
                throw new TaskException("no code entered");
            }
            return () -> {
                LoginInfo info = manager.requestSession(manager.getToken().getUserName(), code);
                return TaskResult.success(NameSource.create(info.getUserName(), null));
            };
        }
    }
}
