/*
 * Keeps tasks strictly sequential through a callback loop. enqueue attaches this queue as the
 * task's listener, adds the task to pending and starts a task if none is current. Each finish
 * callback clears current and polls the next task, leaving current null when pending is empty.
 */
package app.task;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs queued tasks one at a time on a single worker thread.
public class TaskQueue implements BaseTask2.TaskListener {
  private final ArrayDeque<BaseTask2> pending = new ArrayDeque();
  
  private BaseTask2 current = null;
  
  private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue();
  
  /**
   * Uses one core thread and one maximum thread; the one-second keep-alive applies only to threads
   * beyond the core.
   */
  private final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, this.workQueue);
  
  private void startNext() {
    BaseTask2 baseTask2 = this.pending.poll();
    this.current = baseTask2;
    if (baseTask2 != null)
      baseTask2.executeOn(this.executor); 
  }
  
  @Override
  public void onTaskFinished(BaseTask2 paramBaseTask2) {
    this.current = null;
    startNext();
  }
  
  public void enqueue(BaseTask2 paramBaseTask2) {
    paramBaseTask2.attachListener(this);
    this.pending.add(paramBaseTask2);
    if (this.current == null)
      startNext(); 
  }
}
