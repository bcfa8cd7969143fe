/*
 * A task whose background step sets the config's stored last payload, the value the flush task
 * compares against, to null and then yields null.
 */
package app.task;

public class DefaultTask extends BaseTask2 {
  public DefaultTask(BaseTask2.TaskConfig paramTaskConfig) { super(paramTaskConfig); }
  
  protected String runInBackground(Object... paramVarArgs) {
    config.setLastPayload(null);
    return null;
  }
  
  @Override
  protected Object doInBackground(Object[] paramArrayOfObject) { return runInBackground(paramArrayOfObject); }
}
