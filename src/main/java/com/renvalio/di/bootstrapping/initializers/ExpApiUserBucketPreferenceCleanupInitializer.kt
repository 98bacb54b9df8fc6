/*
 * Startup initializer that deletes one leftover key from the given SharedPreferences. initialize
 * only launches the work on the application coroutine scope with the io dispatcher, so it returns
 * before the removal happens.
 */
package com.renvalio.di.bootstrapping.initializers

import android.content.SharedPreferences
import androidx.core.content.edit
import com.renvalio.di.bootstrapping.Initializer
import com.renvalio.di.config.annotations.ApplicationCoroutineScope
import dispatchers.CoroutineDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExpApiUserBucketPreferenceCleanupInitializer(
    private val preferences: SharedPreferences,
    private val coroutineDispatchers: CoroutineDispatchers,
    @ApplicationCoroutineScope private val scope: CoroutineScope,
) : Initializer {

    override val name: String = "ExpApiUserBucketPreferenceCleanupInitializer"

    override fun initialize() {

        scope.launch(coroutineDispatchers.io) {
            // The KTX edit block uses apply by default, so the disk write is itself asynchronous.
            preferences.edit {
                // Removing a key that is already absent changes nothing, so running this on every
                // start is harmless.
                remove("PreferenceKeys.UserBucket")
            }
        }
    }
}
