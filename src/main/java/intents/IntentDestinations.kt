package intents

import android.content.Intent
import app.routing.AppLanguage
import navigation.NavigationMetadata

/** A destination given by the intent its supplier makes. */
class IntentSupplier(val supplier: () -> Intent?)

/** The supplied intent, carried with its navigation metadata (an extra "seoName"). */
data class IntentDestination(val supplier: () -> Intent, val metadata: NavigationMetadata? = null) : AppLanguage {
    fun createIntent(): Intent = supplier().apply { metadata?.let { putExtra("seoName", it.seoName) } }
}

fun fromSupplier(supplier: () -> Intent?): IntentSupplier = IntentSupplier(supplier)

/** Fails when the supplier gives no intent. */
fun IntentSupplier.nonNull(): IntentDestination = IntentDestination({ checkNotNull(supplier()) { "No intent supplied" } })

fun IntentDestination.withMetadata(metadata: NavigationMetadata): IntentDestination = copy(metadata = metadata)
