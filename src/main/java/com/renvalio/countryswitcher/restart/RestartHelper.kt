package com.renvalio.countryswitcher.restart

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Process

/**
 * Starts the app afresh: its launcher in a new task, with [Uri] data handed on when given, and
 * ends the process the app ran in before, so that the new start reads the switched country.
 */
class RestartHelper {
    fun restart(activity: Activity, data: Uri?, previousPid: Int) {
        // Only another process is ended; when both run in one process its state stays.
        if (previousPid > 0 && previousPid != Process.myPid()) Process.killProcess(previousPid)
        val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(launch.setData(data).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        activity.finish()
    }
}
