package payloads;

import org.json.JSONObject;

public final class FlushGuard {
  private FlushGuard() {}

  /** A payload is a duplicate when it has the same JSON text as the last one flushed. */
  public static boolean isDuplicate(JSONObject payload, JSONObject lastPayload) {
    return payload != null && lastPayload != null && payload.toString().equals(lastPayload.toString());
  }
}
