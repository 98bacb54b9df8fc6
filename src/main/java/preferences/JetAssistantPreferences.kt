/*
 * Keeps the assistant choices in SharedPreferences under three keys and writes them asynchronously
 * through apply(). When nothing is saved, reads fall back to false, an empty set or null.
 */
package preferences

import android.content.SharedPreferences
import com.privomex.assistant.sdk.clients.realtime.model.events.client.Voice

/** What the user chose for the assistant: personalised answers, their quick chips and the voice. */
class JetAssistantPreferences(private val preferences: SharedPreferences) {
    fun personalise(): Boolean = preferences.getBoolean(KEY_PERSONALISE, false)

    fun setFlag(personalise: Boolean) = preferences.edit().putBoolean(KEY_PERSONALISE, personalise).apply()

    /**
     * orEmpty guards against getStringSet's nullable return.
     */
    fun getQuickChips(): Set<String> = preferences.getStringSet(KEY_QUICK_CHIPS, emptySet()).orEmpty()

    fun saveQuickChips(chips: Set<String>) = preferences.edit().putStringSet(KEY_QUICK_CHIPS, chips).apply()

    /**
     * A saved name that matches no Voice entry's name reads as null, the same as no saved voice.
     */
    fun voice(): Voice? = preferences.getString(KEY_VOICE, null)?.let { name -> Voice.entries.firstOrNull { it.name == name } }

    fun setVoice(voice: Voice) = preferences.edit().putString(KEY_VOICE, voice.name).apply()

    private companion object {
        const val KEY_QUICK_CHIPS = "quick_chips"
        const val KEY_PERSONALISE = "personalise"
        const val KEY_VOICE = "voice"
    }
}
