/*
 * Flushes its JSON payload to the analytics services named in its label set, skipping repeats. The
 * background step turns the payload into a string, or into null when FlushGuard reports it as a
 * duplicate of the config's stored last payload. Otherwise the payload becomes the new stored
 * value, and the post-execute step hands the string to handleResult.
 */
package app.task;

import android.text.TextUtils;

import payloads.FlushGuard;
import services.AnalyticsService;
import servicehub.AnalyticsManager;

import java.util.HashSet;

import org.json.JSONObject;

public class AnalyticsFlushTask extends BaseTask {
  public AnalyticsFlushTask(BaseTask2.TaskConfig paramTaskConfig, HashSet<String> paramHashSet, JSONObject paramJSONObject, long paramLong) { super(paramTaskConfig, paramHashSet, paramJSONObject, paramLong); }
  
  private void flushListeners(String paramString) {
    AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
    if (analyticsManager != null)
      for (AnalyticsService analyticsService : analyticsManager.getServices()) {
        if (this.labels.contains(analyticsService.getId()))
          analyticsService.getEventSink().flush(paramString, this.requestId); 
      }  
  }
  
  @Override
  protected void handleResult(String paramString) {
    // A duplicate's null result stops here, since TextUtils.isEmpty treats null like "", yet the
    // superclass still receives it.
    if (!TextUtils.isEmpty(paramString))
      flushListeners(paramString); 
    super.handleResult(paramString);
  }
  
  // Skips the payload if it matches the last one stored.
  protected String runIfAllowed(Object... paramVarArgs) {
    if (FlushGuard.isDuplicate(this.payload, config.getLastPayload()))
      return null; 
    // The payload is stored only after the check, so each comparison is against the previously
    // accepted payload.
    config.setLastPayload(this.payload);
    return this.payload.toString();
  }
  
  @Override
  protected Object doInBackground(Object[] paramArrayOfObject) { return runIfAllowed(paramArrayOfObject); }
  
  @Override
  protected void onPostExecute(Object paramObject) { handleResult((String) paramObject); }
}
