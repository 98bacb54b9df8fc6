package destination

import android.os.Parcelable
import app.routing.AppLanguage
import kotlinx.parcelize.Parcelize

/** The country switcher, opened from the settings. */
data class CountrySwitchDestination(val args: Args = Args()) : AppLanguage {
    /** [source] names the screen it was opened from. */
    @Parcelize
    data class Args(val source: String = "settings") : Parcelable
}
