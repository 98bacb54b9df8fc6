/*
 * Reads debug feature flags from a private SharedPreferences file whose name comes from a string
 * resource. Flags may be stored as booleans or as strings. getValue compares the text it reads
 * against texts taken from string resources.
 */
package app.featureflags

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes
import flagresources.R

public class SharedPreferencesFeatureFlags(
    context: Context,
    @StringRes stringId: Int,
) : FeatureFlags {

    private val preferences: SharedPreferences =
        context.getSharedPreferences(context.resources.getString(stringId), Context.MODE_PRIVATE)

    private val disabledValue: String =
        context.resources.getString(R.string.disabled_value)

    private val trueValue: String =
        context.resources.getString(R.string.true_value)

    private val falseValue: String =
        context.resources.getString(R.string.false_value)

    private val defaultValue: String =
        context.resources.getString(R.string.disabled_value)

    /**
     * Null means the key is absent. A stored boolean is returned directly; if that read fails, the
     * value is read as a string and parsed instead.
     */
    override fun getBoolean(key: String): Boolean? {
        return if (preferences.contains(key)) {
            runCatching {
                preferences.getBoolean(key, false)
            }.getOrElse {
                // Parsing gives true only for the text "true" in any case. If the value is not a
                // string either, the result is null.
                runCatching {
                    preferences.getString(key, null).toBoolean()
                }.getOrNull()
            }
        } else {
            null
        }
    }

    @Deprecated("Blocking call")
    public override fun getValue(key: String): FlagValue {
        // getString fails when the key holds a boolean, and the fallback turns that boolean into
        // its text. An absent key yields disabledValue, or defaultValue on the fallback path.
        val flag = runCatching {
            preferences.getString(key, disabledValue)
        }.getOrElse {
            if (preferences.contains(key)) {
                preferences.getBoolean(key, false).toString()
            } else {
                defaultValue
            }
        }

        // Any text that matches neither trueValue nor falseValue maps to DISABLED.
        return when (flag) {
            trueValue -> FlagValue.TRUE
            falseValue -> FlagValue.FALSE
            defaultValue -> FlagValue.DISABLED
            else -> FlagValue.DISABLED
        }
    }
}
