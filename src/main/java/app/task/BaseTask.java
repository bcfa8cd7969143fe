/*
 * Holds what the analytics tasks share: a private copy of the target service ids, the JSON payload
 * and a request id.
 */
package app.task;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class BaseTask extends BaseTask2 {
  protected final HashSet<String> labels;
  
  protected final JSONObject payload;
  
  protected final long requestId;
  
  public BaseTask(BaseTask2.TaskConfig paramTaskConfig, HashSet<String> paramHashSet, JSONObject paramJSONObject, long paramLong) {
    super(paramTaskConfig);
    // Copied so that later edits to the caller's set don't change this task's targets.
    this.labels = new HashSet(paramHashSet);
    this.payload = paramJSONObject;
    this.requestId = paramLong;
  }
}
