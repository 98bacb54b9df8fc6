package intents

import android.content.Context
import android.content.Intent
import com.renvalio.serp.screen.ui.SearchResultsActivity

/** The intent that opens the search results for what [config] names. */
class IntentHandler(private val config: Config) {

    sealed interface Config {
        /** A delivery address; [isDefault] when it is a fallback rather than the customer's choice. */
        data class DeliveryAddress(val lat: Double, val lng: Double, val postcode: String, val isDefault: Boolean) : Config
    }

    fun createIntent(context: Context): Intent = Intent(context, SearchResultsActivity::class.java).apply {
        when (config) {
            is Config.DeliveryAddress -> putExtra(LAT, config.lat).putExtra(LNG, config.lng)
                .putExtra(POSTCODE, config.postcode).putExtra(IS_DEFAULT, config.isDefault)
        }
    }

    companion object {
        private const val LAT = "lat"
        private const val LNG = "lng"
        private const val POSTCODE = "postcode"
        private const val IS_DEFAULT = "isDefault"

        /** The delivery address that [intent] carries, or null when it carries none. */
        fun deliveryAddress(intent: Intent): Config.DeliveryAddress? {
            if (!intent.hasExtra(LAT) || !intent.hasExtra(LNG)) return null
            return Config.DeliveryAddress(
                intent.getDoubleExtra(LAT, 0.0), intent.getDoubleExtra(LNG, 0.0),
                intent.getStringExtra(POSTCODE).orEmpty(), intent.getBooleanExtra(IS_DEFAULT, false),
            )
        }
    }
}

/** The string extra [name] of [intent], or null when it has none. */
fun stringExtra(intent: Intent, name: String): String? = intent.getStringExtra(name)
