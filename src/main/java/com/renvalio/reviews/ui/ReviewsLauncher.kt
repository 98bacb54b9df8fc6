package com.renvalio.reviews.ui

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import either.Either
import functional.membershipsError
import functional.membershipsSuccessOrNull
import intents.fromSupplier
import intents.nonNull
import intents.withMetadata
import navigation.NavigationMetadata
import app.routing.IntentRouter

/**
 * Starts the app's launch intent, either as a new task stack or through the navigator with the SEO name.
 */
@Suppress("Unused")
class ReviewsLauncher internal constructor(
    private val navigator: IntentRouter,
    private val seoName: String,
    private val taskStackBuilder: (Context) -> TaskStackBuilder = { TaskStackBuilder.create(it) }
) {

    /**
     * Start the app's launch intent, or finish the activity when there is none.
     * @param context the parent activity
     */
    fun launch(context: AppCompatActivity) {
        // With no launch intent for this package, the activity just finishes.
        resolveLaunchIntent(context).fold(
            { context.finish() },
            { intent ->
                if (seoName.isBlank()) {
                    // A blank SEO name starts the launch intent as a new task stack.
                    taskStackBuilder(context).addNextIntent(intent).startActivities()
                } else {
                    // Otherwise the intent goes through the navigator, carrying the SEO name as
                    // metadata.
                    navigator.navigate(
                        context,
                        fromSupplier { intent }
                            .nonNull()
                            .withMetadata(NavigationMetadata(seoName))
                    )
                }
            }
        )
    }

    // Left(Unit) when the package manager finds no launch intent; Right with the intent otherwise.
    private fun resolveLaunchIntent(context: AppCompatActivity): Either<Unit, Intent> {
        return context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?.membershipsSuccessOrNull()
            ?: Unit.membershipsError()
    }
}
