package app.data.tables;

import streams.ValueStream;

public interface ResultListener {
  ValueStream getAdapter();
  
  /**
   * Implementations receive an int, three strings and a flag. getAdapter supplies a ValueStream.
   */
  void onResultSelected(int paramInt, String paramString1, String paramString2, String paramString3, boolean paramBoolean);
}
