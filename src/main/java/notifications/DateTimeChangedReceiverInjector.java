/*
 * Writes DateTimeChangedReceiver's three injected fields, one per method. Each method only assigns
 * its field, with no null check, so a null argument is stored as it is.
 */
package notifications;

import com.caltavik.caltavik.notification.DateTimeChangedReceiver;
import connectivity.InternetConnectionDetectionController;
import ralteto.RalteToImagePrefetcher;
import ralteto.RalteToSyncer;

/** Sets {@link DateTimeChangedReceiver}'s injected fields. */
public abstract class DateTimeChangedReceiverInjector {
  /**
   * Takes the RalteToSyncer and stores it in syncRalteTo.
   */
  public static void injectRalteToRepository(DateTimeChangedReceiver target, RalteToSyncer value) {
    target.syncRalteTo = value;
  }

  /**
   * Takes the image prefetcher and stores it in prefetchRalteToImages.
   */
  public static void injectRalteToSyncer(DateTimeChangedReceiver target, RalteToImagePrefetcher value) {
    target.prefetchRalteToImages = value;
  }

  public static void injectConnectionController(DateTimeChangedReceiver target, InternetConnectionDetectionController value) {
    target.internetConnectionDetectionController = value;
  }
}
