/*
 * Builds the notification and ForegroundInfo that let a WorkManager job run as a foreground
 * service. createForegroundInfo calls buildNotification, which first ensures the notification
 * channel exists and then attaches two pending intents: one opens the app at its launch route, and
 * one broadcasts a cancel request carrying the work id. The notification id 1 appears both in
 * ForegroundInfo and in the cancel extras, so the two values must stay equal.
 */
package app.work2

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import app.pie.PieDrawableIds
import app.routing.IntentRouter
import icons.IconDrawableIds
import java.util.UUID
import routes.LaunchRoute
import work.notification.CancelNotificationReceiver
import work.notification.R

/**
 * [ForegroundInfo] to execute a WorkManager as a foreground service.
 *
 * Foreground services must display a Notification and
 * WorkManager provides a useful API for performing this operation.
 */
fun Context.createForegroundInfo(
    navigator: IntentRouter,
    id: UUID,
): ForegroundInfo {
    // The constructor that takes a foreground service type is used only from API 29 up; older
    // versions get the two-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        ForegroundInfo(1, buildNotification(this, navigator, id), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    } else {
        ForegroundInfo(1, buildNotification(this, navigator, id))
    }
}

/**
 * [PendingIntent] to cancel the work.
 */
private fun createCancelIntent(
    context: Context,
    id: UUID,
): PendingIntent {
    val cancelIntent = Intent(context, CancelNotificationReceiver::class.java)
    cancelIntent.putExtra("work_id", id.toString())
    cancelIntent.putExtra("notification_id", 1)
    // Request code 0 with FLAG_UPDATE_CURRENT means every cancel intent shares one slot. The
    // extras of the newest call, including its work id, replace earlier ones.
    return PendingIntent.getBroadcast(
        context, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

/**
 * [PendingIntent] to open the app.
 */
private fun createContentIntent(
    context: Context, navigator: IntentRouter
): PendingIntent {
    val intent = navigator.createIntent(context, LaunchRoute())
    return PendingIntent.getActivity(
        context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
}

private fun buildNotification(
    context: Context,
    navigator: IntentRouter,
    id: UUID,
): Notification {
    // Create channel
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Channels exist only from API 26, and this id string must match the channel id passed to
        // the builder below.
        val channel = android.app.NotificationChannel(
            "DemoNotificationChannel",
            context.getString(R.string.demo_work_notification_channel_name),
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = context.getString(
            R.string.demo_work_notification_channel_description
        )

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // The safe cast leaves the channel uncreated if the service lookup does not return a
        // NotificationManager.
        notificationManager?.createNotificationChannel(channel)
    }

    return NotificationCompat.Builder(context, "DemoNotificationChannel").setSmallIcon(
        IconDrawableIds.ic_status_bar_je
    ) // app icon in status bar
        .setContentTitle(context.getString(R.string.demo_work_notification_title))
        .setContentText(
            context.getString(R.string.demo_work_notification_message)
        )
        .setContentIntent(
            createContentIntent(
                context, navigator
            )
        )
        .setPriority(NotificationCompat.PRIORITY_HIGH)
        .addAction(
            PieDrawableIds.ic_pie_people_user_cancelled,
            context.getString(R.string.demo_work_notification_cancel),
            createCancelIntent(context, id)
        )
        .build()
}
