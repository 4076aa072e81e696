/*
 * Exercises the login flow and the background task classes through their listener callbacks,
 * waiting on CompletableFutures for the results that arrive asynchronously. The first test
 * registers a listener on a DefaultLoginController before calling resetState and captures the
 * LoginClient it is handed. It then feeds codes to that client through submit, which returns the
 * message of the first completed result. The second test drives a BackgroundTask directly and
 * checks that a successful run reports an uncancelled finish and counts as completed. Listeners
 * are added before submitToken in both places, so a result that arrives quickly cannot be missed.
 */
package com.login.ui;

import com.B.H.B.feedback.AbstractTask;
import com.B.H.B.feedback.BackgroundTask;
import com.B.H.B.feedback.TaskListener;
import com.account.session.Descriptor;
import com.account.session.TaskResult;
import com.app.notify.LoginInfo;
import com.app.notify.NameSource;
import com.app.startup.plugins.LoginSource;
import com.app.startup.plugins.context.AuthClient;
import com.app.startup.plugins.context.PluginContext;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.jetbrains.annotations.Nullable;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class DefaultLoginControllerTest {
    @Test
    void emptyCodeStaysHereAndCodeGoesToTheHubRequest() throws Exception {
        PluginContext context = new PluginContext(new AuthClient());
        // Any exception from setLoginInfo is swallowed, so the test goes on whether or not the
        // call succeeds.
        try {
            context.setLoginInfo(LoginInfo.create("ann", null));
        } catch (Exception hiddenEncoder) {
            // the login stays in memory
        }
        LoginController controller = new DefaultLoginController(context, LoginSource.OTHER);
        CompletableFuture<LoginClient> client = new CompletableFuture<>();
        // Null clients are skipped, and complete has no effect once the future holds a value, so
        // only the first non-null client is kept.
        controller.addListener(new LoginListener() {
            @Override
            public void clientChanged(@Nullable LoginClient started, @Nullable String message) {
                if (started != null) {
                    client.complete(started);
                }
            }
        }, 0L);
        // The test relies on this call leading to clientChanged with a client; client.get() below
        // waits with no time limit, so if that never happens the test hangs.
        controller.resetState(0L, false, null);

        // Both submit calls go to the same client, and each adds another listener; the first
        // listener's future is already done, so its later complete calls change nothing.
        assertEquals("no code entered", submit(client.get(), ""));
        // A code goes on to the hub's user-id request, which is resolved by hidden id and stops there.
        assertNotEquals("no code entered", submit(client.get(), "4711"));
    }

    @Test
    void aTaskThatSucceedsIsFinished() throws Exception {
        BackgroundTask task = new BackgroundTask(() -> null, new Descriptor<NameSource>() {
            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public boolean isCancellable() {
                return true;
            }

            @Override
            public Callable<TaskResult<NameSource>> createTask(String code) {
                // The code passed to submitToken comes back wrapped in a successful result, so
                // this task cannot fail on its own.
                return () -> TaskResult.success(NameSource.create(code, null));
            }
        }, true, null);
        CompletableFuture<Boolean> finished = new CompletableFuture<>();
        task.addListener(new TaskListener() {
            @Override
            public void taskCompleted(TaskResult<?> result, char keyHigh, long keyLow) {
            }

            @Override
            public void taskFinished(long key, boolean cancelled) {
                finished.complete(cancelled);
            }
        });
        task.submitToken(0L, "4711");

        // false means the task finished without being cancelled, even though the descriptor allows
        // cancelling; the 5-second limit turns a hang into a TimeoutException.
        assertFalse(finished.get(5, TimeUnit.SECONDS));
        // Uses the same key, 0L, that submitToken was given.
        assertTrue(task.isCompleted(0L));
    }

    private static String submit(LoginClient client, String code) throws Exception {
        CompletableFuture<String> message = new CompletableFuture<>();
        ((AbstractTask) client).addListener(new TaskListener() {
            @Override
            public void taskCompleted(TaskResult<?> result, char keyHigh, long keyLow) {
                message.complete(result.getMessage());
            }

            @Override
            public void taskFinished(long key, boolean cancelled) {
            }
        });
        client.submitToken(0L, code);
        return message.get(5, TimeUnit.SECONDS);
    }
}
