package services;

/** An analytics back end that the analytics tasks hand their payloads to, picked by its id. */
public interface AnalyticsService {
  String getId();

  EventSink getEventSink();

  interface EventSink {
    void dispatch(String payload, long requestId);

    void flush(String payload, long requestId);
  }
}
