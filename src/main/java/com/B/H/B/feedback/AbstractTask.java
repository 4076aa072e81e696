package com.B.H.B.feedback;

import com.account.session.TaskResult;
import com.app.notify.NameSource;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.login.ui.LoginClient;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * A login task run on the pooled executor, with listeners for its results; the login panel drives it as its
 * {@link LoginClient}.
 */
public abstract class AbstractTask implements LoginClient {
  protected final Context context;
  protected final List<TaskListener> listeners = new CopyOnWriteArrayList<>();
  protected final List<ErrorListener> errorListeners = new CopyOnWriteArrayList<>();

  protected AbstractTask(Context context) {
    this.context = context;
  }

  public void addListener(TaskListener listener) {
    listeners.add(listener);
  }

  protected abstract void onComplete(TaskResult<NameSource> result);

  public abstract boolean isFinished(long key);

  public abstract void cancel(char keyHigh, long keyLow);

  public abstract void start(String input, char keyHigh, long keyLow);

  abstract void notifyListeners(long key);

  Future<?> submit(char keyHigh, long keyLow, Callable<TaskResult<NameSource>> task) {
    notifyListeners((long) keyHigh << 48 | keyLow << 16 >>> 16);
    return AppExecutorUtil.getAppExecutorService().submit(() -> {
      TaskResult<NameSource> result;
      try {
        result = task.call();
      }
      catch (Exception e) {
        result = TaskResult.failure(e);
      }
      onComplete(result);
    });
  }

  @Override
  public void submitToken(long key, String input) {
    start(input, (char) (key >>> 48), key);
  }

  @Override
  public void cancel(long key) {
    cancel((char) (key >>> 48), key);
  }

  @Override
  public boolean isCompleted(long key) {
    return isFinished(key);
  }
}
