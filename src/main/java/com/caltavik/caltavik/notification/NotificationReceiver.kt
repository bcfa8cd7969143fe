/*
 * Posts the daily notification when its broadcast arrives. It queries the DAO with the current
 * date, builds the text, an optional emoji suffix and an image from the entry, records an
 * analytics event, then notifies. A missing entry or empty word yields the fallback string and a
 * tap intent without a target extra.
 */
package com.caltavik.caltavik.notification

import analytics.WotdAnalytics
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationCompat
import app.date.DateTimeProvider
import app.notification.BaseNotificationReceiver
import app.peldania.data.RalteToDao
import app.peldania.data.RalteToEntity
import com.caltavik.caltavik.R
import com.caltavik.caltavik.feature.HomeActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.theme.color02

@AndroidEntryPoint
class NotificationReceiver : BaseNotificationReceiver() {

    @Inject lateinit var ralteToDao: RalteToDao
    @Inject lateinit var dateTimeProvider: DateTimeProvider
    @Inject lateinit var ralteToAnalyticsInteractor: WotdAnalytics

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob() + Job())

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        scope.launch {
            val ralteTo: RalteToEntity? = ralteToDao.getLatest(dateTimeProvider.currentDate())
            withContext(Dispatchers.IO) {
                // hasRalteTo is false for a missing entry or an empty word; createContentIntent
                // then leaves out the target extra.
                val hasRalteTo = !ralteTo?.word.isNullOrEmpty()
                // Emojis get a leading space only when both word and emojis are non-empty: word
                // "hola" with emojis "👋" gives the text "hola 👋".
                val emojis: String =
                    if (ralteTo?.word.isNullOrEmpty() || ralteTo?.emojis.isNullOrEmpty()) {
                        ""
                    } else {
                        " " + ralteTo?.emojis
                    }
                val message: String = ralteTo?.word?.takeIf { it.isNotEmpty() }
                    ?: context.getString(R.string.fallback_notification)
                val bitmap: Bitmap? = ralteTo?.image
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
                ralteToAnalyticsInteractor.trackWotdNotification()
                // Reusing one fixed id makes each new post replace the previous notification
                // instead of stacking.
                notificationManager?.notify(
                    2016826,
                    buildNotification(context, message, emojis, bitmap, hasRalteTo),
                )
            }
        }
    }

    private fun buildNotification(
        context: Context,
        message: String,
        emojis: String,
        bitmap: Bitmap?,
        hasRalteTo: Boolean,
    ): Notification {
        // The "wotdNotification" channel must already be registered for this notification to
        // appear; auto-cancel dismisses it on tap.
        val builder = NotificationCompat.Builder(context, "wotdNotification")
            .setContentTitle(context.getString(R.string.word_of_the_day))
            .setContentText(message + emojis)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setColor(color02.toArgb())
            .setContentIntent(createContentIntent(context, message, hasRalteTo))
            .setAutoCancel(true)
        // The image becomes the large icon when collapsed and the big picture when expanded;
        // passing null to bigLargeIcon hides the icon while expanded so the image is not shown
        // twice.
        if (bitmap != null) {
            builder.setLargeIcon(bitmap)
            builder.setStyle(
                NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .bigLargeIcon(null as Bitmap?),
            )
        }
        return builder.build()
    }

    private fun createContentIntent(context: Context, message: String, hasRalteTo: Boolean): PendingIntent {
        val launchIntent = Intent(context, HomeActivity::class.java)
        // The tap opens HomeActivity as the root of a fresh task, clearing any existing one.
        launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        if (hasRalteTo) {
            // Only pass the notification target when there is a word of the day
            launchIntent.putExtra("NotificationTarget", message)
        }
        launchIntent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://com.caltavik.notification"))
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each post; FLAG_IMMUTABLE keeps them from being altered.
        return PendingIntent.getActivity(
            context,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    companion object
}
