package preferencekeys

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/** Keys of the checkout's values in the app's preferences. */
object CheckoutPreferenceKeys {
    /** The payment method the customer chose last (the checkout offers it first again). */
    fun ellipsesCategoryKey(): Preferences.Key<String> = stringPreferencesKey("checkout_ellipses_category")
}
