/*
 * Runs every startup initializer from the application's component and checks that a stored
 * experiment bucket is removed while the install ID stays.
 */
package com.renvalio.di.bootstrapping

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.renvalio.app.JEApplication
import com.renvalio.app.JEApplicationComponent
import com.renvalio.menu.ui.idleUntil
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartupInitializersTest {

    @Test
    fun theStartRemovesTheExperimentsOldUserBucket() {
        val app = ApplicationProvider.getApplicationContext<JEApplication>()
        // packageName_preferences is the default shared preferences file name; both keys are
        // seeded there.
        val preferences = app.getSharedPreferences("${app.packageName}_preferences", Context.MODE_PRIVATE)
        preferences.edit().putString("PreferenceKeys.UserBucket", "B").putString("INSTALL_ID", "i").commit()

        (app.generatedComponent() as JEApplicationComponent).initializers.forEach { it.initialize() }

        // The removal may happen after initialize returns, so the test waits for it.
        idleUntil { !preferences.contains("PreferenceKeys.UserBucket") }
        assertFalse(preferences.contains("PreferenceKeys.UserBucket"))
        assertFalse(preferences.getString("INSTALL_ID", null).isNullOrEmpty())
    }
}
