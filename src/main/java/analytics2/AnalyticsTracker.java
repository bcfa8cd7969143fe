/*
 * Static helpers that send analytics through TrackingClient: events, registered properties and a
 * user profile. Each method gets the client from TrackingClient.getInstance with the token that
 * getToken reads from a string resource and the flag false. So calls that pass the same context
 * and token all go to whatever instance that factory returns. Most property and event names are
 * string resources. Dates are turned into UTC text by formatDateUtc before they reach the profile.
 */
package analytics2;

import android.content.Context;

import com.caltavik.caltavik.R;
import com.caltavik.caltavik.model.User;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import tracking.TrackingClient;

public abstract class AnalyticsTracker {
    /**
     * Property key names kept as plain strings, separate from the string-resource names that the
     * methods below look up.
     */
    public static final String[] PROPERTY_KEYS = new String[]{
            "lesson_id",
            "lesson_index",
            "site_ui_lang",
            "url_path",
            "lesson_start_source",
            "skill_name",
            "question_number",
            "skill_just_now_complete",
            "practice_method",
            "streak_length",
            "headline",
            "start_source",
            "action",
            "section",
            "list_creator",
            "is_assignment",
            "is_search_result",
            "list_id",
            "list_name",
            "textbook_id",
            "textbook_name",
            "premium_locked"
    };

    /**
     * Calls unregisterProperty with the string of msgResId as key; setUserProperty relies on it to
     * drop a property whose new value is null.
     */
    public static void showMessage(Context context, int msgResId) {
        TrackingClient.getInstance(context, getToken(context), false).unregisterProperty(context.getString(msgResId));
    }

    /**
     * Passes null straight through, which identifyUser forwards to set unchanged; otherwise gives
     * second-precision text without zone suffix or milliseconds.
     */
    public static String formatDateUtc(Date date) {
        if (date == null) {
            return null;
        }
        // A new formatter is built on each call because SimpleDateFormat holds mutable state, so
        // nothing is shared between callers; the zone is forced to UTC so the text does not depend
        // on the device zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(date);
    }

    public static String getDistinctId(Context context) {
        return TrackingClient.getInstance(context, getToken(context), false).getDistinctId();
    }

    /**
     * Every helper here calls this, so the string resource must exist or each tracking call fails
     * on lookup.
     */
    public static String getToken(Context context) {
        return context.getString(R.string.mixpanelToken);
    }

    public static void trackEvent(Context context, String eventName, JSONObject jsonObject) {
        TrackingClient.getInstance(context, getToken(context), false).track(eventName, jsonObject);
    }

    public static void flush(Context context) {
        TrackingClient.getInstance(context, getToken(context), false).flush();
    }

    public static void identifyUser(Context context, User user) {
        TrackingClient mixpanel = TrackingClient.getInstance(context, getToken(context), false);
        // Identifies with the same identifier under both flag values, before any profile field is
        // set.
        mixpanel.identify(user.getIdentifier(), false);
        mixpanel.identify(user.getIdentifier(), true);

        mixpanel.getPeople().set("$email", user.getEmail());
        mixpanel.getPeople().set("username", user.getUsername());
        mixpanel.getPeople().set("$first_name", user.getFirstName());
        mixpanel.getPeople().set("$last_name", user.getLastName());
        // The language code comes from the notification-language setting, not from the user.
        mixpanel.getPeople().set("learning_lang", NotificationLanguage.Companion.getLanguageCode(context));
        mixpanel.getPeople().set("user_id", user.getIdentifier());

        // Subscription keys come from string resources; the three dates go through formatDateUtc,
        // so a missing date is sent as null.
        mixpanel.getPeople().set(context.getString(R.string.mixpanel_user_property_subscription_platform), user.getSubscriptionPlatform());
        mixpanel.getPeople().set(context.getString(R.string.mixpanel_user_property_subscription_free_trial_used), user.getSubscriptionFreeTrialUsed());
        mixpanel.getPeople().set(context.getString(R.string.mixpanel_user_property_subscription_auto_renew), user.getSubscriptionAutoRenew());
        mixpanel.getPeople().set(context.getString(R.string.mixpanel_user_property_subscription_premium), user.isPremium());
        mixpanel.getPeople().set(context.getString(R.string.mixpanel_user_property_subscription_expires_date), formatDateUtc(user.getSubscriptionExpiresDate()));
        mixpanel.getPeople().set(context.getString(R.string.mixpanel_user_property_subscription_status), user.getSubscriptionStatus());
        mixpanel.getPeople().set(context.getString(R.string.mixpanel_user_property_subscription_term_start), formatDateUtc(user.getSubscriptionTermStart()));
        mixpanel.getPeople().set(context.getString(R.string.mixpanel_user_property_subscription_original_start), formatDateUtc(user.getSubscriptionOriginalStart()));
        mixpanel.getPeople().set(context.getString(R.string.mixpanel_user_property_subscription_renewal_count), user.getSubscriptionRenewalCount());
    }

    public static void setUserProperty(Context context, int propertyResId, Object value) {
        TrackingClient mixpanel = TrackingClient.getInstance(context, getToken(context), false);
        // A null value is routed to showMessage so the property is unregistered instead of being
        // sent.
        if (value != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(context.getString(propertyResId), value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mixpanel.registerProperties(jsonObject);
        } else {
            showMessage(context, propertyResId);
        }
    }

    /**
     * Has no null branch: JSONObject.put with a null value removes the key, so a null value sends
     * an empty object to registerProperties rather than unregistering.
     */
    public static void setUserPropertyString(Context context, int propertyResId, String value) {
        TrackingClient mixpanel = TrackingClient.getInstance(context, getToken(context), false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(context.getString(propertyResId), value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mixpanel.registerProperties(jsonObject);
    }

    /**
     * Same as trackEvent, except that the event name is read from the string resource resId.
     */
    public static void trackEventByResId(Context context, int resId, JSONObject jsonObject) {
        TrackingClient.getInstance(context, getToken(context), false).track(context.getString(resId), jsonObject);
    }

}
