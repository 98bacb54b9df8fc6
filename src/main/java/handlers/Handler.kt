package handlers

import android.content.Context
import android.content.Intent
import app.routing.AppLanguage

/**
 * Opens the destinations it can handle, each with the intent of its activity.
 */
interface Handler {
    fun canHandle(destination: AppLanguage): Boolean

    fun createIntent(context: Context, destination: AppLanguage): Intent

    fun navigate(context: Context, destination: AppLanguage) {
        context.startActivity(createIntent(context, destination))
    }
}
