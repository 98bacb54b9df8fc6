package dataconsent

import analytics.Analytics
import analytics.ConsentTrackingEvent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import events.ConsumableEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** What the consent page shows: its buttons wait while the choice is being saved. */
sealed interface ConsentUiState {
    data class Content(val isLoading: Boolean = false) : ConsentUiState
}

sealed interface ConsentEvent {
    /** The customer chose; the page that showed the consent goes on. */
    data object SelectionCompleted : ConsentEvent
}

/** The cookies the customer accepts: all of them, or only those the app needs to work. */
enum class ConsentLevel { ALL, REQUIRED }

/**
 * The data consent page: keeps the customer's choice (all cookies or the required ones only) on the
 * device and tells the page that showed it to go on.
 */
class ConsentViewModel(
    private val preferences: SharedPreferences,
    private val analytics: Analytics,
    private val cookiesPolicyUrl: String,
) : ViewModel() {

    private val _uiState = MutableStateFlow<ConsentUiState>(ConsentUiState.Content())
    val uiState: StateFlow<ConsentUiState> = _uiState.asStateFlow()

    private val _event = MutableLiveData<ConsumableEvent<ConsentEvent>?>()
    val event: LiveData<ConsumableEvent<ConsentEvent>?> = _event

    fun track(event: ConsentTrackingEvent) = analytics.log(event.name)

    fun navigateToCookiesPolicy(context: Context) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cookiesPolicyUrl)))
    }

    fun acceptAllCookies() = save(ConsentLevel.ALL, ConsentTrackingEvent.AcceptAllEvent)

    fun acceptRequiredCookies() = save(ConsentLevel.REQUIRED, ConsentTrackingEvent.AcceptRequiredEvent)

    private fun save(level: ConsentLevel, event: ConsentTrackingEvent) {
        if ((_uiState.value as ConsentUiState.Content).isLoading) return
        _uiState.value = ConsentUiState.Content(isLoading = true)
        track(event)
        preferences.edit().putString(KEY_CONSENT, level.name).apply()
        _uiState.value = ConsentUiState.Content(isLoading = false)
        _event.value = ConsumableEvent(ConsentEvent.SelectionCompleted)
    }

    companion object {
        const val PREFERENCES = "data_consent"
        const val KEY_CONSENT = "consent_level"
    }
}
