package app.data.tables;

import kotlinx.coroutines.flow.Flow;

public interface ResultListener {
  Flow<?> getAdapter();
  
  /**
   * Implementations receive an int, three strings and a flag. getAdapter supplies a Flow.
   */
  void onResultSelected(int paramInt, String paramString1, String paramString2, String paramString3, boolean paramBoolean);
}
