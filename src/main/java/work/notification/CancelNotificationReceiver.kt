/*
 * Cancels a WorkManager job and dismisses its notification when this broadcast arrives. The intent
 * must carry the job's UUID string as "work_id" and the notification id as "notification_id".
 */
package work.notification

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.WorkManager
import java.util.UUID

class CancelNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val workId = intent.getStringExtra("work_id")
        // If the extra is absent, this yields -1.
        val notificationId = intent.getIntExtra("notification_id", -1)

        // Cancel the work
        val id: UUID = UUID.fromString(workId)
        WorkManager.getInstance(context).cancelWorkById(id)

        // Cancel the notification
        val notificationManager =
            ContextCompat.getSystemService(context, NotificationManager::class.java)
        // getSystemService may return null, and then the cancel call is skipped.
        notificationManager?.cancel(notificationId)
    }
}
