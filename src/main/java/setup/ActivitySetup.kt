package setup

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

/**
 * What a screen activity does before it is created: it takes the theme saved by the theme
 * switcher (light, dark or the system's) as its night mode.
 */
object ActivitySetup {
    fun prepare(activity: Activity) {
        val nightMode = activity.getSharedPreferences("theme_switcher", Context.MODE_PRIVATE)
            .getInt("night_mode", AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        (activity as? AppCompatActivity)?.delegate?.localNightMode = nightMode
    }
}
