package app.location

import android.app.Application
import android.provider.Settings

class LocationChecker(
  private val locationEnabled: () -> Boolean
) {
  constructor(application: Application) : this({ readLocationMode(application) })

  /**
   * Calls the supplied function on every read, so a change in the setting shows up without
   * creating a new checker.
   */
  val isLocationEnabled: Boolean
    get() = locationEnabled()

  private companion object {
    // Any location mode other than off counts as enabled; a missing setting counts as disabled.
    fun readLocationMode(application: Application): Boolean {
      return try {
        val mode = Settings.Secure.getInt(application.contentResolver, Settings.Secure.LOCATION_MODE)
        mode != Settings.Secure.LOCATION_MODE_OFF
      } catch (e: Settings.SettingNotFoundException) {
        false
      }
    }
  }
}
