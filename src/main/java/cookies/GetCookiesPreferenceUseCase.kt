package cookies

import android.content.SharedPreferences
import dataconsent.ConsentLevel
import dataconsent.ConsentViewModel

/** Whether the customer accepted all cookies on the data consent page (not only the required ones). */
class GetCookiesPreferenceUseCase(private val consentPreferences: SharedPreferences) {
    operator fun invoke(): Boolean =
        consentPreferences.getString(ConsentViewModel.KEY_CONSENT, null) == ConsentLevel.ALL.name
}
