package app.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * A task run by TaskQueue: doInBackground on the queue's executor, then onPostExecute on the main
 * thread, after which the attached listener is told the task has finished.
 */
public abstract class BaseTask2 {
  protected final TaskConfig config;

  private TaskListener listener;

  public BaseTask2(TaskConfig paramTaskConfig) { this.config = paramTaskConfig; }

  protected abstract Object doInBackground(Object[] paramArrayOfObject);

  protected void onPostExecute(Object paramObject) {}

  // Base handling of a task's result: nothing beyond what the subclasses add.
  protected void handleResult(String paramString) {}

  public void attachListener(TaskListener paramTaskListener) { this.listener = paramTaskListener; }

  public void executeOn(Executor paramExecutor) {
    Handler handler = new Handler(Looper.getMainLooper());
    paramExecutor.execute(() -> {
      Object result = doInBackground(new Object[0]);
      handler.post(() -> {
        onPostExecute(result);
        if (listener != null)
          listener.onTaskFinished(this);
      });
    });
  }

  public interface TaskListener {
    void onTaskFinished(BaseTask2 paramBaseTask2);
  }

  /** Shared by the tasks of one queue: the payload last flushed. */
  public static class TaskConfig {
    private JSONObject lastPayload;

    public synchronized JSONObject getLastPayload() { return lastPayload; }

    public synchronized void setLastPayload(JSONObject paramJSONObject) { this.lastPayload = paramJSONObject; }
  }
}
