package com.renvalio.appsupport.version.ui

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the store page where the app of [packageName] is installed or updated.
 */
class UpgradeActionNavigator(private val context: Context, private val packageName: String) {
    fun navigate() {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
