/*
 * Exercises NotificationUtil against a locally built ApplicationImpl and LoadingState: posting an
 * XML notification once the app is ready, holding a callback until an application is both set and
 * ready, and running a close action at exit or at once afterwards.
 */
package com.app.notify;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.diagnostic.LoadingState;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.impl.ApplicationImpl;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class NotificationUtilTest {
  // With the key the test passes the parser reads an index outside the emptied table, so the content falls back to
  // plain text; the post stops on the Swing thread at the customizer's Function.apply, called by hidden id.
  @Test
  void xmlNotificationWithLinkStopsAtHiddenIdOnceAppIsReady() throws Exception {
    CompletableFuture<Throwable> failure = new CompletableFuture<>();
    // Any uncaught failure, including one on the Swing thread where the post runs, completes this
    // future, which the test then waits on.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failure.complete(e));
    ApplicationManager.setApplication(new ApplicationImpl());
    // Setting APP_READY before the call lets the post go ahead instead of being held back.
    LoadingState.setCurrentState(LoadingState.APP_READY);
    String xml = "<message><line>Expires soon</line><link><label>Renew</label><href>http://127.0.0.1/renew</href></link></message>";
    NotificationUtil.showNotification("Licence", 0L, xml, NotificationType.INFORMATION);
    // The 10-second wait allows for the hop to the Swing thread; a TimeoutException here means no
    // failure reached the handler.
    assertInstanceOf(NoSuchMethodException.class, failure.get(10, TimeUnit.SECONDS));
  }

  @Test
  void callbackWaitsUntilTheAppIsReady() throws Exception {
    // Clearing both the application and the loading state leaves the callback unable to run yet.
    ApplicationManager.setApplication(null);
    LoadingState.setCurrentState(null);
    CompletableFuture<Application> ready = new CompletableFuture<>();
    NotificationUtil.invokeWhenAppReady(ready::complete);
    // The half-second pause gives an early call time to complete the future before the test
    // asserts it has not.
    Thread.sleep(500);
    assertFalse(ready.isDone());
    Application application = new ApplicationImpl();
    ApplicationManager.setApplication(application);
    LoadingState.setCurrentState(LoadingState.APP_READY);
    // Once both are set, the callback receives the very application instance that was installed.
    assertSame(application, ready.get(10, TimeUnit.SECONDS));
  }

  @Test
  void onCloseActionRunsWhenTheAppIsClosedAndAtOnceAfterwards() {
    ApplicationImpl application = new ApplicationImpl();
    ApplicationManager.setApplication(application);
    LoadingState.setCurrentState(LoadingState.APP_READY);
    CompletableFuture<Boolean> closing = new CompletableFuture<>(), closed = new CompletableFuture<>();
    // While the application is running the action is held rather than run at once.
    NotificationUtil.runWhenAppStarted(0L, () -> closing.complete(true));
    assertFalse(closing.isDone());
    // exit runs the held actions before it returns, so closing is already done.
    application.exit();
    assertTrue(closing.isDone());
    // After exit, a newly registered action runs immediately inside runWhenAppStarted.
    NotificationUtil.runWhenAppStarted(0L, () -> closed.complete(true));
    assertTrue(closed.isDone());
  }
}
