/*
 * Holds a process-wide list of analytics services, which the first register call creates.
 * getInstance returns null before that call.
 */
package servicehub;

import services.AnalyticsService;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

/** The analytics services registered in this process; null until the first one registers. */
public final class AnalyticsManager {
  private static volatile AnalyticsManager instance;

  private final Collection<AnalyticsService> services = new CopyOnWriteArrayList<>();

  private AnalyticsManager() {}

  public static AnalyticsManager getInstance() { return instance; }

  /**
   * Synchronized so that concurrent first calls create only one instance. A service registered
   * twice is listed twice.
   */
  public static synchronized void register(AnalyticsService service) {
    if (instance == null)
      instance = new AnalyticsManager();
    instance.services.add(service);
  }

  public Collection<AnalyticsService> getServices() { return services; }
}
