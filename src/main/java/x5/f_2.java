package x5;

import java.util.Calendar;

/** Minified name of a Calendar wrapper: V() is getInstance, Y0 sets the time in millis, G gets a field. */
public final class f_2 {
  private final Calendar calendar;

  private f_2(Calendar calendar) {
    this.calendar = calendar;
  }

  public static f_2 V() {
    return new f_2(Calendar.getInstance());
  }

  public void Y0(long millis) {
    calendar.setTimeInMillis(millis);
  }

  public int G(int field) {
    return calendar.get(field);
  }
}
