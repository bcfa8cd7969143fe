/*
 * Dispatches its JSON payload to every analytics service whose id is in its label set. The
 * background step turns the payload into a string, and the post-execute step passes it to
 * handleResult, which notifies the matching services and then the superclass. Unlike the flush
 * task, nothing is skipped as a duplicate or as empty.
 */
package app.task;

import services.AnalyticsService;
import servicehub.AnalyticsManager;

import java.util.HashSet;

import org.json.JSONObject;

public class AnalyticsTask extends BaseTask {
  public AnalyticsTask(BaseTask2.TaskConfig paramTaskConfig, HashSet<String> paramHashSet, JSONObject paramJSONObject, long paramLong) { super(paramTaskConfig, paramHashSet, paramJSONObject, paramLong); }
  
  private void notifyListeners(String paramString) {
    AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
    if (analyticsManager != null)
      for (AnalyticsService analyticsService : analyticsManager.getServices()) {
        if (this.labels.contains(analyticsService.getId()))
          analyticsService.getEventSink().dispatch(paramString, this.requestId); 
      }  
  }
  
  @Override
  protected void handleResult(String paramString) {
    notifyListeners(paramString);
    super.handleResult(paramString);
  }
  
  /**
   * The varargs are ignored.
   */
  protected String buildPayload(Object... paramVarArgs) { return this.payload.toString(); }
  
  @Override
  protected Object doInBackground(Object[] paramArrayOfObject) { return buildPayload(paramArrayOfObject); }
  
  @Override
  protected void onPostExecute(Object paramObject) { handleResult((String) paramObject); }
}
