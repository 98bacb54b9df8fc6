/*
 * Exposes flag lookups either as a nullable boolean or as a three-state FlagValue. The companion
 * factory returns a preferences-backed implementation for debug builds and the ReleaseFeatureFlags
 * object otherwise.
 */
package app.featureflags

import android.app.Application
import flagresources.R

public interface FeatureFlags {

    @Deprecated("Blocking call")
    public fun getValue(key: String): FlagValue

    public fun getBoolean(key: String): Boolean?

    public companion object {
        public fun create(
            isDebug: Boolean,
            application: Application
        ): FeatureFlags {
            return if (isDebug) {
                SharedPreferencesFeatureFlags(application, R.string.debug_feature_flags_file_name)
            } else {
                ReleaseFeatureFlags
            }
        }
    }
}
